/*
 * LiveData observer that fills one of three fragments once the shared data arrives. It casts
 * fragment according to kind. It then builds a category adapter, rebuilds the paged phrase list
 * with ad rows, or picks a random phrase.
 */
package vellavio.ui.lists;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdView;

import ads.AdConfig;

import elementare.rimas.R;

import java.util.ArrayList;

/**
 * Shows the shared data once loaded. 8: CategoriesFragment's categories; 10: PhrasesFragment's
 * phrases, an ad row after every 8th from the 4th, from page 1; 11: RandomPhraseFragment's phrases.
 */
public final class ListDataObserver implements Observer {

    public final Object fragment;
    public final int kind;

    public ListDataObserver(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 8: {
                CategoriesFragment categories = (CategoriesFragment) fragment;
                // The adapter gets a copy, so it never shares the posted list with other
                // observers; the loading spinner then gives way to the list and the ad container.
                categories.recyclerView.setAdapter(new CategoryAdapter(categories.context, new ArrayList<>((ArrayList) data)));
                categories.progressBar.setVisibility(View.GONE);
                categories.recyclerView.setVisibility(View.VISIBLE);
                categories.adContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 10: {
                PhrasesFragment phrases = (PhrasesFragment) fragment;
                // A recreated view delivers the data again; the ad rows it replaces are destroyed.
                for (Object item : phrases.items)
                    if (item instanceof AdView)
                        ((AdView) item).destroy();
                phrases.items.clear();
                for (Object phrase : (ArrayList) data) {
                    // Checked before each phrase, so ad rows sit at positions 3, 11, 19 and so on,
                    // with seven phrases between them.
                    if (AdConfig.shouldShowAds() && phrases.items.size() % 8 == 3) {
                        AdView adView = new AdView(phrases.context);
                        adView.setAdUnitId(phrases.context.getString(R.string.admob_banner_pequeno));
                        phrases.items.add(adView);
                    }
                    phrases.items.add(phrase);
                }
                // The first page is shown before the ad row at position 3 starts loading.
                phrases.showPage(1);
                phrases.loadAdAt(3);
                break;
            }
            default: {
                RandomPhraseFragment random = (RandomPhraseFragment) fragment;
                // Keeps the posted list itself, not a copy.
                random.phrases = (ArrayList<String>) data;
                random.showRandomPhrase();
            }
        }
    }
}
