/*
 * Receives the outcome of an interstitial ad load and keeps it on the activity that asked for it:
 * kind 0 casts activity to SelecionadaActivity, and any other kind casts it to ShareActivity. A
 * loaded ad first gets an AdShowCallback with the same activity and kind, so its dismissal clears
 * the same activity's fields.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import elementare.rimas.presentation.selecionada.SelecionadaActivity;
import elementare.rimas.presentation.share.ShareActivity;

/**
 * Keeps a loaded interstitial in its activity. 0: SelecionadaActivity; 1: ShareActivity.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Object activity;
    public final int kind;

    public InterstitialLoadCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Set before storing, so the ad the activity holds already carries its dismissal handler.
        ad.setFullScreenContentCallback(new AdShowCallback(activity, kind));
        switch (kind) {
            case 0:
                ((SelecionadaActivity) activity).interstitialAd = ad;
                break;
            default:
                ((ShareActivity) activity).interstitialAd = ad;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load clears the field, so the activity holds no ad afterwards.
        switch (kind) {
            case 0:
                ((SelecionadaActivity) activity).interstitialAd = null;
                break;
            default:
                ((ShareActivity) activity).interstitialAd = null;
        }
    }
}
