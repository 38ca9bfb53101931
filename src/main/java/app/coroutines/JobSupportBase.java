package app.coroutines;

import contexts.ContextKey;
import contexts.ExecutionContext;
import contexts.NoContext;
import contexts.Resumable;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * A job that is active until its first resume, then holds the value or a FailedState.
 */
public class JobSupportBase implements Job, Resumable {

    private static final Object ACTIVE = new Object();

    private final ExecutionContext context;
    private final ArrayList<Runnable> completionHandlers = new ArrayList<>();
    private volatile Object state = ACTIVE;

    public JobSupportBase() {
        this(NoContext.INSTANCE);
    }

    public JobSupportBase(ExecutionContext parentContext) {
        this.context = parentContext.plus(this);
    }

    @Override
    public final ContextKey getKey() {
        return JobKey.INSTANCE;
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }

    @Override
    public final boolean isActive() {
        return state == ACTIVE;
    }

    public final Object getState() {
        return state;
    }

    @Override
    public void resumeWith(Object result) {
        complete(result);
    }

    /**
     * Completes with result unless already complete; gives the final state.
     */
    public final Object complete(Object result) {
        ArrayList<Runnable> handlers;
        synchronized (this) {
            if (state != ACTIVE) {
                return state;
            }
            state = CoroutineUtils.toJobState(result);
            handlers = new ArrayList<>(completionHandlers);
            completionHandlers.clear();
        }
        for (Runnable handler : handlers) {
            handler.run();
        }
        return state;
    }

    /**
     * Runs handler once the job completes, at once if it already has.
     */
    public final void invokeOnCompletion(Runnable handler) {
        synchronized (this) {
            if (state == ACTIVE) {
                completionHandlers.add(handler);
                return;
            }
        }
        handler.run();
    }

    @Override
    public final CancellationException getCancellationException() {
        Object current = state;
        if (current == ACTIVE) {
            throw new IllegalStateException("Job is still active");
        }
        Throwable cause = current instanceof FailedState ? ((FailedState) current).cause : null;
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        CancellationException exception = new CancellationException(
                cause == null ? "Job has completed normally" : "Job has failed");
        exception.initCause(cause);
        return exception;
    }

    /**
     * Whether this job handles a failure itself; by default it only keeps it in its state.
     */
    public boolean canHandle(Throwable exception) {
        return false;
    }
}
