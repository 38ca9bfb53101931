/*
 * RecyclerView adapter for a mixed list of phrase strings and AdView objects, shown as phrase rows
 * with a favorite heart or as ad rows. The object at each position sets its type: an AdView gives
 * view type 1, anything else 0, and onCreateViewHolder and onBindViewHolder switch on that type.
 * The kind code set by the constructor chooses between two pairs of view-holder classes; the two
 * branches otherwise behave the same. Favorites are loaded from FavoritesStore at construction and
 * shared with FavoriteClickListener, which reloads and saves them on each click.
 */
package app.frases.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import elementare.rimas.R;
import elementare.rimas.presentation.frases.FrasesActivity;

import java.util.ArrayList;

import vellavio.ui.lists.PhraseViewHolder;
import vellavio.ui.lists.PlaceholderViewHolder;

public final class FraseAdapter extends RecyclerView.Adapter {

    // 0: built for FrasesActivity; 1: built from any other Context.
    public final int kind;

    public final Context context;
    /**
     * Elements are either String phrases or AdView instances; any other type is treated as a
     * phrase and fails the String cast when bound.
     */
    public final ArrayList items;
    public final FavoritesStore favoriteStore;
    /**
     * Favorite phrase texts; binding reads this list to color each heart, and
     * FavoriteClickListener refills and edits it in place, so rows bound later see the latest
     * toggle.
     */
    public final ArrayList favorites;

    public int adStep = 1;
    public int batchSize = 12;
    public boolean showAds = true;
    public RecyclerView recyclerView;
    public Object nextPageCallback;

    /**
     * Kind 1 constructor: rows use PhraseViewHolder and PlaceholderViewHolder.
     */
    public FraseAdapter(Context context, ArrayList items) {
        kind = 1;
        this.context = context;
        this.items = items;
        this.favoriteStore = FavoritesStore.open(context);
        this.favorites = FavoritesStore.load();
    }

    /**
     * Kind 0 constructor: rows use FraseViewHolder and AdViewHolder; overload resolution picks it
     * when the argument's static type is FrasesActivity.
     */
    public FraseAdapter(FrasesActivity activity, ArrayList items) {
        kind = 0;
        this.context = activity;
        this.items = items;
        this.favoriteStore = FavoritesStore.open(activity);
        this.favorites = FavoritesStore.load();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0:
                RecyclerView.ViewHolder viewHolder;

                // Any viewType other than 0 is inflated as an ad row, matching the 0 or 1 that
                // getItemViewType returns.
                if (viewType == 0) {
                    // Inflated with the parent for layout parameters but not attached, since
                    // RecyclerView attaches rows itself.
                    View view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_frases, parent, false);
                    viewHolder = new FraseViewHolder(view);
                } else {
                    View view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_ads, parent, false);
                    viewHolder = new AdViewHolder(view);
                }
                return viewHolder;
            default:
                RecyclerView.ViewHolder viewHolder1;

                if (viewType == 0) {
                    View view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_frases, parent, false);
                    viewHolder1 = new PhraseViewHolder(view);
                } else {
                    View view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_ads, parent, false);
                    viewHolder1 = new PlaceholderViewHolder(view);
                }

                return viewHolder1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        switch (kind) {
            case 0:
                // The type is recomputed from the item, so the holder cast below matches what
                // onCreateViewHolder built for that type.
                int type = getItemViewType(index);

                if (type == 0) {
                    FraseViewHolder viewHolder = (FraseViewHolder) holder;
                    String text = (String) items.get(index);

                    final TextView textView = viewHolder.textView;
                    final ImageView favoriteView = viewHolder.favoriteView;

                    textView.setText(text);
                    // Listeners are replaced on every bind, so a recycled row acts on the text it
                    // now shows.
                    viewHolder.textView.setOnClickListener(new PhraseClickListener(2, this, text));

                    // The heart is set in both branches because a recycled row keeps the previous
                    // row's image.
                    if (!favorites.contains(text)) {
                        favoriteView.setImageResource(R.drawable.ic_heart_grey_24dp);
                    } else {
                        favoriteView.setImageResource(R.drawable.ic_heart_red_24dp);
                    }
                    // Passes this adapter's kind so the listener casts the holder to the class
                    // created for that kind.
                    favoriteView.setOnClickListener(new FavoriteClickListener(
                            this, text, viewHolder, FraseAdapter.this.kind));
                } else {
                    // Any exception while moving the ad is caught, so binding of the other rows
                    // goes on.
                    try {
                        AdViewHolder viewHolder = (AdViewHolder) holder;
                        AdView adView = (AdView) items.get(index);
                        ViewGroup frameLayout = (ViewGroup) viewHolder.itemView;

                        // An AdView can have only one parent: the row is emptied and the ad
                        // detached from any earlier row first, otherwise addView would throw.
                        if (frameLayout.getChildCount() > 0) {
                            frameLayout.removeAllViews();
                        }
                        if (adView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) adView.getParent();
                            parent.removeView(adView);
                        }
                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        // the ad row stays empty
                    }
                }
                break;
            default:
                // Kind 1 binding mirrors kind 0 with PhraseViewHolder's phraseText and
                // favoriteIcon; phrase clicks get code 3 instead of 2.
                int intViewType = getItemViewType(index);
                if (intViewType == 0) {
                    PhraseViewHolder viewHolder = (PhraseViewHolder) holder;
                    String text = (String) items.get(index);
                    final TextView textView = viewHolder.phraseText;
                    final ImageView favoriteView = viewHolder.favoriteIcon;
                    textView.setText(text);
                    viewHolder.phraseText.setOnClickListener(new PhraseClickListener(3, this, text));
                    if (!favorites.contains(text)) {
                        favoriteView.setImageResource(R.drawable.ic_heart_grey_24dp);
                    } else {
                        favoriteView.setImageResource(R.drawable.ic_heart_red_24dp);
                    }
                    favoriteView.setOnClickListener(new FavoriteClickListener(
                            this, text, viewHolder, FraseAdapter.this.kind));
                } else {
                    try {
                        // Same detach-then-add sequence as the kind 0 ad row.
                        PlaceholderViewHolder viewHolderExt = (PlaceholderViewHolder) holder;
                        AdView adView = (AdView) items.get(index);
                        ViewGroup frameLayout = (ViewGroup) viewHolderExt.itemView;

                        if (frameLayout.getChildCount() > 0) {
                            frameLayout.removeAllViews();
                        }
                        if (adView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) adView.getParent();
                            parent.removeView(adView);
                        }

                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        // the ad row stays empty
                    }
                }
                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (kind) {
            case 0:
                Object item = items.get(position);
                // An AdView marks an ad row (1); strings and any other object give a phrase row
                // (0).
                return item instanceof AdView ? 1 : 0;
            default:
                Object itemSv = items.get(position);
                return itemSv instanceof AdView ? 1 : 0;
        }
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                // A null list reports zero rows instead of throwing.
                return items != null ? items.size() : 0;
            default:
                return items != null ? items.size() : 0;
        }
    }
}
