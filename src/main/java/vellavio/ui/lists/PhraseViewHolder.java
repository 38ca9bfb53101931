/*
 * Holds one phrase row, caching the phrase text view and the favourite icon found in the row's
 * layout so binding does not search the view tree again.
 */
package vellavio.ui.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import elementare.rimas.R;

public final class PhraseViewHolder extends RecyclerView.ViewHolder {
    
    public final TextView phraseText;
    public final ImageView favoriteIcon;

    public PhraseViewHolder(View itemView) {
        super(itemView);
        
        phraseText = itemView.findViewById(R.id.tv_frase);
        favoriteIcon = itemView.findViewById(R.id.iv_favoritar);
    }
    
}
