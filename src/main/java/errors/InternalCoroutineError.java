package errors;

/**
 * A fault of the coroutine machinery itself, not of the code it runs.
 */
public final class InternalCoroutineError extends Error {

    public InternalCoroutineError(String message, Throwable cause) {
        super(message, cause);
    }
}
