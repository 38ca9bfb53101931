package androidx.activity;

import elementare.rimas.presentation.splash.SplashActivity;

/**
 * The splash's timeout: waiting for the app-open ad ends and the main screen opens.
 */
public final class j_2 implements Runnable {

    public final SplashActivity splash;

    public j_2(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.canShowAd = true;
        splash.navigateToMain();
    }
}
