package measurement;

import android.net.Uri;
import android.view.InputEvent;

import contexts.Resumable;
import functions.BinaryFunction;
import results.NoValue;

/**
 * Registers a click as an attribution source; started by app.coroutines.CoroutineScopes.launch.
 */
public final class RegisterClickTask implements BinaryFunction {

    public final MeasurementFutures owner;
    public final Uri uri;
    public final InputEvent inputEvent;

    /**
     * completion is the one CoroutineScopes.launch hands to invoke; the one given here is not
     * used.
     */
    public RegisterClickTask(MeasurementFutures owner, Uri uri, InputEvent inputEvent, Resumable completion) {
        this.owner = owner;
        this.uri = uri;
        this.inputEvent = inputEvent;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        owner.measurementManager.registerClick(uri, inputEvent, (Resumable) completion);
        return NoValue.INSTANCE;
    }
}
