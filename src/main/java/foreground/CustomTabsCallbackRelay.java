/*
 * Relays a resize event from the browser onto the main looper: onActivityResized posts a
 * ForegroundRunnable carrying this relay and the event's height, width and extras, so the event is
 * handled on the main thread rather than the calling one.
 */
package foreground;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsCallback;

/**
 * Hands the browser's events on to a CustomTabsCallback on the main thread.
 */
public final class CustomTabsCallbackRelay {

    public final CustomTabsCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CustomTabsCallbackRelay(CustomTabsCallback callback) {
        this.callback = callback;
    }

    public void onActivityResized(int height, int width, Bundle extras) {
        handler.post(new ForegroundRunnable(this, height, width, extras));
    }
}
