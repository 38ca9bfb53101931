/*
 * Tests the futures API that MeasurementManagerFactory.create builds. Platform replaces
 * MeasurementManager's methods. Each method records its arguments in the static call field and
 * replies through the caller's executor, with error if one is set or else answer. Each test sets
 * these statics and the ad-services extension version before calling, and reset() puts them back
 * afterwards.
 */
package measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.OutcomeReceiver;
import android.os.SystemClock;
import android.os.ext.SdkExtensions;
import android.view.InputEvent;
import android.view.MotionEvent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Through this config, every MeasurementManager in these tests runs Platform's methods in place of
 * the framework's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasurementFuturesTest.Platform.class)
public class MeasurementFuturesTest {

    /** The platform's measurement service: records each call, answers with `answer` or fails. */
    @Implements(MeasurementManager.class)
    public static class Platform {
        static Object answer;
        static Exception error;
        /**
         * call is overwritten by each platform call, and reset() does not clear it, so it only
         * shows the latest call of the current test.
         */
        static Object[] call;

        /**
         * The reply runs on whatever executor the code under test passed in. error takes
         * precedence over answer, and answer is cast unchecked to the receiver's result type.
         */
        static <T> void reply(Executor executor, OutcomeReceiver<T, Exception> receiver) {
            executor.execute(() -> {
                if (error != null) receiver.onError(error);
                else receiver.onResult((T) answer);
            });
        }

        @Implementation
        protected void registerSource(Uri uri, InputEvent event, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            call = new Object[]{uri, event};
            reply(executor, receiver);
        }

        @Implementation
        protected void deleteRegistrations(DeletionRequest request, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            // The request itself is not kept, only its origin URIs, so the test can check which
            // URIs the deletion carried.
            call = new Object[]{request.getOriginUris()};
            reply(executor, receiver);
        }

        @Implementation
        protected void getMeasurementApiStatus(Executor executor, OutcomeReceiver<Integer, Exception> receiver) {
            call = new Object[0];
            reply(executor, receiver);
        }
    }

    private static final Uri URI = Uri.parse("https://ads.example/click");

    /**
     * Writes SdkExtensions' static field by reflection to simulate the device's ad-services
     * extension version.
     */
    private static void adServicesVersion(int version) {
        ReflectionHelpers.setStaticField(SdkExtensions.class, "AD_SERVICES_EXTENSION_INT", version);
    }

    private static MeasurementFutures futures() {
        // Version 5 is the lowest value that createNeedsAdServicesVersion5OnApi30AndUp shows
        // producing a non-null result.
        adServicesVersion(5);
        return MeasurementManagerFactory.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() {
        adServicesVersion(0);
        Platform.answer = null;
        Platform.error = null;
        // Restores API 35, since createNeedsAdServicesVersion5OnApi30AndUp lowers SDK_INT to 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void createNeedsAdServicesVersion5OnApi30AndUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Worked cases: extension 4 on API 35 gives null, extension 5 on API 35 gives an instance,
        // and extension 5 on API 29 gives null again.
        adServicesVersion(4);
        assertNull(MeasurementManagerFactory.create(context));
        adServicesVersion(5);
        assertNotNull(MeasurementManagerFactory.create(context));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        assertNull(MeasurementManagerFactory.create(context));
    }

    @Test
    public void registerClickReachesPlatformAndGivesItsAnswer() throws Exception {
        MotionEvent click = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0);
        Platform.answer = "registered";
        // The five-second timeout makes a reply that never comes fail the test instead of hanging
        // it.
        assertEquals("registered", futures().registerClick(URI, click).get(5, TimeUnit.SECONDS));
        assertSame(URI, Platform.call[0]);
        assertSame(click, Platform.call[1]);
    }

    @Test
    public void deleteRegistrationsFailsWithPlatformsError() throws Exception {
        Platform.error = new IllegalStateException("denied");
        try {
            futures().deleteRegistrations(URI).get(5, TimeUnit.SECONDS);
            // This line is reached only if the future completed normally, which would mean the
            // platform's error was lost.
            fail();
        } catch (ExecutionException e) {
            // The future wraps the platform's exception, the same instance, as the cause of the
            // ExecutionException.
            assertSame(Platform.error, e.getCause());
        }
        // The single URI must reach the platform as a one-element origin list.
        assertEquals(java.util.Collections.singletonList(URI), Platform.call[0]);
    }

    @Test
    public void measurementStatusComesFromPlatform() throws Exception {
        Platform.answer = MeasurementManager.MEASUREMENT_API_STATE_ENABLED;
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_ENABLED, futures().getMeasurementStatus().get(5, TimeUnit.SECONDS));
    }
}
