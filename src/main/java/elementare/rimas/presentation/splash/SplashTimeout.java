package elementare.rimas.presentation.splash;

/**
 * The splash's timeout: waiting for the app-open ad ends and the main screen opens.
 */
public final class SplashTimeout implements Runnable {

    public final SplashActivity splash;

    public SplashTimeout(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.canShowAd = true;
        splash.navigateToMain();
    }
}
