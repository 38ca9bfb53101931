/*
 * Runnable that carries one of two deferred calls, chosen by which constructor is used. Kind 0
 * puts a SystemForegroundService into the foreground with a notification. Kind 1 forwards an
 * activity-resize event to the callback held by a CustomTabsCallbackRelay. Both kinds share the
 * same three fields, so what those fields mean depends on kind.
 */
package foreground;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;


public final class ForegroundRunnable implements Runnable {
    public final int mNotificationId;
    public final Parcelable payload;
    public final int mServiceType;

    public final Object target;
    public final int kind;

    public ForegroundRunnable(SystemForegroundService service, int notificationId, Notification notification, int serviceType) {
        kind = 0;
        target = service;
        mNotificationId = notificationId;
        payload = notification;
        mServiceType = serviceType;
    }

    /**
     * For kind 1, mNotificationId holds the height, mServiceType holds the width and payload holds
     * the Bundle.
     */
    public ForegroundRunnable(CustomTabsCallbackRelay callbackWrapper, int height, int width, Bundle bundle) {
        kind = 1;
        target = callbackWrapper;
        mNotificationId = height;
        mServiceType = width;
        payload = bundle;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                Notification notification;
                notification = (Notification) this.payload;
                // The service type can only be passed from API 29 on
                if (Build.VERSION.SDK_INT >= 29) {
                    ((SystemForegroundService) this.target).startForeground(this.mNotificationId, notification, mServiceType);
                } else {
                    ((SystemForegroundService) this.target).startForeground(this.mNotificationId, notification);
                }
                return;
            // Any nonzero kind is treated as the resize relay and passes height, width and bundle
            // in that order.
            default:
                ((CustomTabsCallbackRelay) target).callback.onActivityResized(mNotificationId, mServiceType, (Bundle) payload);
        }
    }
}
