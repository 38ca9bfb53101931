package measurement;

import android.net.Uri;
import android.view.InputEvent;

import app.coroutines.d0_2;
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

    public v2.a_2 getMeasurementStatus()
    {
        return a.a_2.d(w_2.b(w_2.a(d0_2.a), new o_2(this, null, 3)));
    }

    @Override
    public v2.a_2 registerClick(Uri uri, InputEvent inputEvent)
    {
        return a.a_2.d(w_2.b(w_2.a(d0_2.a), new RegisterClickTask(this, uri, inputEvent, null)));
    }

    public v2.a_2 insertSources(j1.a_2 sourceRequest)
    {
        throw null;
    }

    public v2.a_2 registerWebSource(j1.d_2 webSourceRequest)
    {
        throw null;
    }

    public v2.a_2 registerWebTrigger(j1.e_2 webTriggerRequest)
    {
        throw null;
    }

    public v2.a_2 deleteRegistrations(Uri uri)
    {
        return a.a_2.d(w_2.b(w_2.a(d0_2.a), new UriRequestTask(this, uri, null, 0)));
    }

}
