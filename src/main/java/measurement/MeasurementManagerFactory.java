/*
 * Factory that logs the AdServices version and returns a MeasurementFutures only when that version
 * is at least 5. Otherwise create returns null, so callers must check the result.
 */
package measurement;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class MeasurementManagerFactory
{
    public static final MeasurementFutures create(Context context)
    {
        StringBuilder builder = new StringBuilder("AdServicesInfo.version=");
        AdServicesInfo info = AdServicesInfo.INSTANCE;

        // Below API 30 the version is never read and counts as 0, so such devices always get null.
        // For example, API 33 with version 4 also returns null.
        int sdkInt = Build.VERSION.SDK_INT;
        // info.version() is read only on API 30 and up. Older releases log 0.
        builder.append(sdkInt >= 30 ? info.version() : 0);

        Log.d("MeasurementManager", builder.toString());

        // The manager is only available from AdServices version 5 on
        PlatformMeasurementManager manager = null;
        sdkInt = Build.VERSION.SDK_INT;
        if ((sdkInt >= 30 ? info.version() : 0) >= 5)
        {
            manager = new PlatformMeasurementManager(context);
        }

        if (manager != null)
        {
            return new MeasurementFutures(manager);
        }

        return null;
    }

    public abstract ListenableFuture registerClick(Uri uri, InputEvent inputEvent);
}
