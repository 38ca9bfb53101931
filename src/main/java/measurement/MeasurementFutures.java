/*
 * Adapts PlatformMeasurementManager to ListenableFuture results. Each working call builds a task
 * object holding this instance and its arguments, launches it as a coroutine on a scope over the
 * default dispatcher, and converts the running job into a ListenableFuture. Callers get the future
 * at once while the work runs in the background.
 */
package measurement;

import android.adservices.measurement.SourceRegistrationRequest;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

import app.coroutines.CoroutineScopes;
import app.coroutines.Dispatchers;
import app.coroutines.JobFutures;


public final class MeasurementFutures extends MeasurementManagerFactory
{
    public final PlatformMeasurementManager measurementManager;

    public MeasurementFutures(PlatformMeasurementManager measurementManager)
    {
        this.measurementManager = measurementManager;
    }

    public ListenableFuture getMeasurementStatus()
    {
        // A fresh scope is made per call, and nothing here keeps the job, so the returned future
        // is how callers follow it.
        return JobFutures.asListenableFuture(CoroutineScopes.launch(CoroutineScopes.scope(Dispatchers.defaultDispatcher), new ApiStatusTask(this, null, 3)));
    }

    @Override
    public ListenableFuture registerClick(Uri uri, InputEvent inputEvent)
    {
        return JobFutures.asListenableFuture(CoroutineScopes.launch(CoroutineScopes.scope(Dispatchers.defaultDispatcher), new RegisterClickTask(this, uri, inputEvent, null)));
    }

    public ListenableFuture insertSources(SourceRegistrationRequest sourceRequest)
    {
        throw null;
    }

    public ListenableFuture registerWebSource(WebSourceRegistrationRequest webSourceRequest)
    {
        throw null;
    }

    public ListenableFuture registerWebTrigger(WebTriggerRegistrationRequest webTriggerRequest)
    {
        throw null;
    }

    public ListenableFuture deleteRegistrations(Uri uri)
    {
        // Follows the same launch-and-wrap path as the other calls, with UriRequestTask carrying
        // the uri.
        return JobFutures.asListenableFuture(CoroutineScopes.launch(CoroutineScopes.scope(Dispatchers.defaultDispatcher), new UriRequestTask(this, uri, null, 0)));
    }

}
