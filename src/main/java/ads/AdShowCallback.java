package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

import elementare.rimas.presentation.selecionada.SelecionadaActivity;
import elementare.rimas.presentation.share.ShareActivity;
import elementare.rimas.presentation.splash.SplashActivity;

/**
 * What follows a full-screen ad. 0: SelecionadaActivity and 1: ShareActivity drop the shown
 * interstitial and close when back or up asked for it; 2: SplashActivity goes on to the main
 * screen.
 */
public final class AdShowCallback extends FullScreenContentCallback {

    public final Object activity;
    public final int kind;

    public AdShowCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                SelecionadaActivity selecionada = (SelecionadaActivity) activity;
                selecionada.interstitialAd = null;
                selecionada.adShowing = false;
                if (selecionada.finishAfterAd) {
                    selecionada.finish();
                }
                break;
            case 1:
                ShareActivity share = (ShareActivity) activity;
                share.interstitialAd = null;
                share.adShowing = false;
                if (share.finishAfterAd) {
                    share.finish();
                }
                break;
            default:
                ((SplashActivity) activity).navigateToMain();
        }
    }
}
