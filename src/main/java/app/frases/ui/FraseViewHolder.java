/*
 * View holder for a phrase row that finds the phrase text and favorite heart views once, when the
 * row is created, so binding can reuse them.
 */
package app.frases.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import elementare.rimas.R;

public final class FraseViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;
    public final ImageView favoriteView;

    public FraseViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout lacks these ids, and binding would then
        // fail on first use.
        textView = itemView.findViewById(R.id.tv_frase);
        favoriteView = itemView.findViewById(R.id.iv_favoritar);
    }
}
