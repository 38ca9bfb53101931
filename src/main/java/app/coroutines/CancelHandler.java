package app.coroutines;

/**
 * Handler run when a cancellable continuation is cancelled.
 */
public interface CancelHandler {
}
