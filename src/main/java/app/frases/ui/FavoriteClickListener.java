/*
 * Click handler for a phrase's heart icon that toggles the phrase in the favorites list and saves
 * the result. It first reloads the adapter's favorites from FavoritesStore, then adds or removes
 * the phrase. It sets the icon to red or grey to match, and saves the whole list back. The kind
 * code picks which view-holder type holds the icon; both branches expect a FraseAdapter.
 */
package app.frases.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import elementare.rimas.R;

import vellavio.ui.lists.PhraseViewHolder;

public final class FavoriteClickListener implements View.OnClickListener {

    // 0: row of a FraseViewHolder; otherwise a PhraseViewHolder row.
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final String text;
    /**
     * Must be a FraseViewHolder when kind is 0 and a PhraseViewHolder otherwise, or onClick throws
     * ClassCastException.
     */
    public final RecyclerView.ViewHolder viewHolder;

    public FavoriteClickListener(RecyclerView.Adapter adapter, String text, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.text = text;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                FraseAdapter adapterExtended = (FraseAdapter) adapter;
                FraseViewHolder viewHolderExtended = (FraseViewHolder) viewHolder;
                // Refilled from FavoritesStore.load() before the check, so the toggle acts on that
                // list rather than on what the adapter held before.
                adapterExtended.favorites.clear();
                adapterExtended.favorites.addAll(FavoritesStore.load());
                // A phrase not yet in the list turns the heart red and is appended; one already
                // present turns it grey and is removed.
                if (!adapterExtended.favorites.contains(text)) {
                    viewHolderExtended.favoriteView.setImageResource(R.drawable.ic_heart_red_24dp);
                    adapterExtended.favorites.add(text);
                } else {
                    viewHolderExtended.favoriteView.setImageResource(R.drawable.ic_heart_grey_24dp);
                    adapterExtended.favorites.remove(text);
                }
                // The full list is saved after every click, so the store and the adapter's shared
                // list agree when onClick returns.
                FavoritesStore.save(adapterExtended.favorites);
                break;
            default:
                FraseAdapter adapterExtended1 = (FraseAdapter) adapter;
                PhraseViewHolder viewHolderExtended1 = (PhraseViewHolder) viewHolder;
                // Same reload-toggle-save sequence as kind 0, applied to the PhraseViewHolder's
                // favoriteIcon.
                adapterExtended1.favorites.clear();
                adapterExtended1.favorites.addAll(FavoritesStore.load());
                if (!adapterExtended1.favorites.contains(text)) {
                    viewHolderExtended1.favoriteIcon.setImageResource(R.drawable.ic_heart_red_24dp);
                    adapterExtended1.favorites.add(text);
                } else {
                    viewHolderExtended1.favoriteIcon.setImageResource(R.drawable.ic_heart_grey_24dp);
                    adapterExtended1.favorites.remove(text);
                }
                FavoritesStore.save(adapterExtended1.favorites);
                break;
        }
    }
}
