/*
 * AdMob app-open load callback for SplashActivity: shows the ad when it arrives in time, otherwise
 * lets the splash go on to the main screen.
 */
package startup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import elementare.rimas.presentation.splash.SplashActivity;

/**
 * Shows the app-open ad once loaded; without one, the splash goes on to the main screen.
 */
public final class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final SplashActivity splash;

    public SplashAdLoadCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Stored and flagged before the check, so an ad that arrives while the splash is in the
        // background, or after main has started, is kept but not shown.
        splash.appOpenAd = ad;
        splash.adLoaded = true;
        if (splash.inBackground || splash.mainStarted) {
            return;
        }
        ad.setFullScreenContentCallback(splash.openAdCallback);
        ad.show(splash);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        splash.canShowAd = true;
        splash.navigateToMain();
    }
}
