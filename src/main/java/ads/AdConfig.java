package ads;

/**
 * The app's one switch for ads.
 */
public final class AdConfig {

    public static boolean showAds = true;

    public static boolean shouldShowAds() {
        return showAds;
    }
}
