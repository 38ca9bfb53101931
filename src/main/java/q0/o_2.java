package q0;

import contexts.Resumable;
import functions.BinaryFunction;
import measurement.MeasurementFutures;
import results.NoValue;

/**
 * Measurement task started by app.coroutines.w_2.b; kind 3 asks for the measurement API status.
 */
public final class o_2 implements BinaryFunction {

    public final MeasurementFutures owner;
    public final int kind;

    /**
     * completion is the one w_2.b hands to invoke; the one given here is not used.
     */
    public o_2(MeasurementFutures owner, Resumable completion, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        owner.measurementManager.getMeasurementApiStatus((Resumable) completion);
        return NoValue.INSTANCE;
    }
}
