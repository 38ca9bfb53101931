package measurement;

import contexts.Resumable;
import functions.BinaryFunction;
import results.NoValue;

/**
 * Measurement task started by app.coroutines.CoroutineScopes.launch; kind 3 asks for the
 * measurement API status.
 */
public final class ApiStatusTask implements BinaryFunction {

    public final MeasurementFutures owner;
    public final int kind;

    /**
     * completion is the one CoroutineScopes.launch hands to invoke; the one given here is not
     * used.
     */
    public ApiStatusTask(MeasurementFutures owner, Resumable completion, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        owner.measurementManager.getMeasurementApiStatus((Resumable) completion);
        return NoValue.INSTANCE;
    }
}
