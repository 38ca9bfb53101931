/*
 * Banner size helpers: two fixed AdMob sizes and the screen width in dp.
 */
package proxy;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/**
 * Sizes of the app's banners.
 */
public final class AdSizes {

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width in dp is pixels over density, truncated: 1080 px at density 2.75 gives 392.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static AdSize getBannerAdSize(Context context) {
        return AdSize.MEDIUM_RECTANGLE;
    }

    public static AdSize fixedBannerSize(Context context) {
        return AdSize.LARGE_BANNER;
    }
}
