/*
 * View holder for an ad row; it adds nothing to the base holder, and FraseAdapter fills its item
 * view with an AdView.
 */
package app.frases.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    public AdViewHolder(View itemView) {
        super(itemView);
    }
}
