/*
 * Holds one category row, looking up its title text view once when the holder is created so each
 * bind reuses it.
 */
package vellavio.ui.lists;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import elementare.rimas.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    
    public final TextView title;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_categoria);
    }
    
}
