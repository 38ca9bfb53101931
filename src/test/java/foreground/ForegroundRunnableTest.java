/*
 * Tests two wrappers. CustomTabsCallbackRelay must pass onActivityResized on to the wrapped
 * callback with the height and width in their own places and the same Bundle. ForegroundRunnable
 * must put a service in the foreground with the given id and notification. The service type must
 * be 1 on the default SDK level and 0 when SDK_INT is 28.
 */
package foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.work.impl.foreground.SystemForegroundService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ForegroundRunnableTest {

    @Test
    public void resizeReachesCallbackHeightThenWidth() {
        // One-element arrays let the anonymous callback write values back, since captured locals
        // must be effectively final.
        int[] got = new int[2];
        Bundle[] extras = new Bundle[1];
        Bundle bundle = new Bundle();
        new CustomTabsCallbackRelay(new CustomTabsCallback() {
            @Override
            public void onActivityResized(int height, int width, Bundle b) {
                got[0] = height;
                got[1] = width;
                extras[0] = b;
            }
        }).onActivityResized(800, 400, bundle);
        // Idling the main looper lets the checks pass whether the relay calls the callback at once
        // or posts the call to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(800, got[0]);
        assertEquals(400, got[1]);
        assertSame(bundle, extras[0]);
    }

    private SystemForegroundService startInForeground() {
        SystemForegroundService service = Robolectric.buildService(SystemForegroundService.class).get();
        Notification notification = new Notification();
        new ForegroundRunnable(service, 7, notification, 1).run();
        assertEquals(7, shadowOf(service).getLastForegroundNotificationId());
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
        return service;
    }

    @Test
    public void startsServiceInForegroundWithType() {
        assertEquals(1, startInForeground().getForegroundServiceType());
    }

    @Test
    public void startsServiceInForegroundBeforeApi29() {
        // SDK_INT is a static field, so the change lasts until it is reset; the finally block
        // restores 35 even if the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals(0, startInForeground().getForegroundServiceType());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
