package o;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsCallback;

import foreground.ForegroundRunnable;

/**
 * Hands the browser's events on to a CustomTabsCallback on the main thread.
 */
public final class f_2 {

    public final CustomTabsCallback h;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public f_2(CustomTabsCallback callback) {
        this.h = callback;
    }

    public void onActivityResized(int height, int width, Bundle extras) {
        handler.post(new ForegroundRunnable(this, height, width, extras));
    }
}
