package app.coroutines;

/**
 * State of a job or step that completed with a failure.
 */
public final class FailedState {

    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
