package measurement;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

import app.coroutines.Dispatchers;
import app.coroutines.w_2;

import q0.o_2;

/**
 * Every call except the three that throw hands its work to the same wrapper chain and returns what
 * that chain produces. Only registerClick overrides the base class.
 */
public final class MeasurementFutures extends MeasurementManagerFactory
{
    public final j1.c_2 measurementManager;

    /**
     * create always passes a non-null manager here.
     */
    public MeasurementFutures(j1.c_2 measurementManager)
    {
        this.measurementManager = measurementManager;
    }

    public ListenableFuture getMeasurementStatus()
    {
        return a.a_2.d(w_2.b(w_2.a(Dispatchers.defaultDispatcher), new o_2(this, null, 3)));
    }

    @Override
    public ListenableFuture registerClick(Uri uri, InputEvent inputEvent)
    {
        return a.a_2.d(w_2.b(w_2.a(Dispatchers.defaultDispatcher), new RegisterClickTask(this, uri, inputEvent, null)));
    }

    public ListenableFuture insertSources(j1.a_2 sourceRequest)
    {
        throw null;
    }

    public ListenableFuture registerWebSource(j1.d_2 webSourceRequest)
    {
        throw null;
    }

    public ListenableFuture registerWebTrigger(j1.e_2 webTriggerRequest)
    {
        throw null;
    }

    public ListenableFuture deleteRegistrations(Uri uri)
    {
        return a.a_2.d(w_2.b(w_2.a(Dispatchers.defaultDispatcher), new UriRequestTask(this, uri, null, 0)));
    }

}
