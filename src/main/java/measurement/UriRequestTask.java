package measurement;

import android.net.Uri;

import contexts.Resumable;
import functions.BinaryFunction;
import results.NoValue;

/**
 * Measurement request about one Uri; kind 0 deletes its registrations. Started by
 * app.coroutines.CoroutineScopes.launch.
 */
public final class UriRequestTask implements BinaryFunction {

    public final MeasurementFutures owner;
    public final Uri uri;
    public final int kind;

    /**
     * completion is the one CoroutineScopes.launch hands to invoke; the one given here is not
     * used.
     */
    public UriRequestTask(MeasurementFutures owner, Uri uri, Resumable completion, int kind) {
        this.owner = owner;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        owner.measurementManager.deleteRegistrations(uri, (Resumable) completion);
        return NoValue.INSTANCE;
    }
}
