package results;

/**
 * A continuation's result that is a failure.
 */
public final class FailureResult {

    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
