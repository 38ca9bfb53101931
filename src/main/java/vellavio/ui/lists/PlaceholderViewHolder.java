/*
 * Wraps an item view without looking up any of its children.
 */
package vellavio.ui.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
    
}
