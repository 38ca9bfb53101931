/*
 * Ad listener that asks its host screen to load the next ad position once an ad loads or fails to
 * load. Both callbacks take the same path, so loading goes on whether or not an ad arrived. The
 * only difference is that onAdLoaded first calls the base handler.
 */
package app.frases.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import elementare.rimas.presentation.frases.FrasesActivity;

import vellavio.ui.lists.PhrasesFragment;

public final class AdLoadListener extends AdListener {

    // 0: target is a FrasesActivity; otherwise a PhrasesFragment.
    public final int kind;
    public final Object target;
    /**
     * Position the next request is derived from, offset by 7 for the activity and 8 for the
     * fragment.
     */
    public final int value;

    public AdLoadListener(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onAdLoaded() {
        switch (kind) {
            case 0:
                final FrasesActivity activity = (FrasesActivity) target;
                super.onAdLoaded();
                // With value 3 the activity gets two requests, loadAdAt(7) then loadAdAt(10); any
                // other value, say 5, gives only loadAdAt(12).
                if (value == 3) {
                    activity.loadAdAt(7);
                }
                activity.loadAdAt(value + 7);
                break;
            default:
                final PhrasesFragment provider = (PhrasesFragment) target;
                super.onAdLoaded();
                // On the fragment path, value 3 yields loadAdAt(8) then loadAdAt(11).
                if (value == 3) {
                    provider.loadAdAt(8);
                }
                provider.loadAdAt(value + 8);
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0:
                final FrasesActivity activity = (FrasesActivity) target;
                // The failure path issues the same requests as a successful load, so one failed ad
                // does not stop the chain.
                if (value == 3) {
                    activity.loadAdAt(7);
                }
                activity.loadAdAt(value + 7);
                break;
            default:
                final PhrasesFragment fragment = (PhrasesFragment) target;
                if (value == 3) {
                    fragment.loadAdAt(8);
                }
                fragment.loadAdAt(value + 8);
                break;
        }
    }
}
