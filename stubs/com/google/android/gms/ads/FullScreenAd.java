// Stand-in for the Google Mobile Ads SDK: a full-screen ad whose load succeeds and whose show()
// reports shown, then dismissed, each later on the main thread.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        if (shown != null) {
            MAIN.post(shown::onAdShowedFullScreenContent);
            MAIN.post(shown::onAdDismissedFullScreenContent);
        }
    }

    protected static <T> void deliver(AdLoadCallback<T> callback, T ad) {
        MAIN.post(() -> callback.onAdLoaded(ad));
    }
}
