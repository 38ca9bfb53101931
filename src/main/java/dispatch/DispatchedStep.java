/*
 * Wraps a continuation so that each resume becomes a task on its Dispatcher. resume converts the
 * result with CoroutineUtils.toJobState, so a FailureResult becomes a FailedState. It then records
 * the mode and dispatches itself, and takeState hands the stored state out once.
 */
package dispatch;

import app.coroutines.CoroutineUtils;
import app.coroutines.DispatchModes;
import app.coroutines.Dispatcher;
import app.coroutines.ResumableTask;

import contexts.ExecutionContext;
import contexts.Resumable;
import frames.StackFrame;

/**
 * A continuation whose resumes run as tasks on its dispatcher.
 */
public final class DispatchedStep extends ResumableTask implements Resumable {

    public final Dispatcher dispatcher;
    public final StackFrame continuation;
    /**
     * Hint for ThreadContexts.update; null lets it look the elements up.
     */
    public final Object countOrElement = null;
    /**
     * Pending resume result between resume and takeState; null once taken.
     */
    private Object state;

    public DispatchedStep(Dispatcher dispatcher, StackFrame continuation) {
        super(DispatchModes.defaultMode);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        resume(result, DispatchModes.defaultMode);
    }

    /**
     * ThreadContexts.resumeDispatched passes mode 1, while resumeWith passes
     * DispatchModes.defaultMode.
     */
    public void resume(Object result, int mode) {
        this.state = CoroutineUtils.toJobState(result);
        this.resumeMode = mode;
        dispatcher.dispatch(getContext(), this);
    }

    @Override
    public Object takeState() {
        Object taken = state;
        // Cleared so that a second takeState returns null rather than the same state again.
        state = null;
        return taken;
    }

    @Override
    public Resumable getDelegate() {
        return this;
    }
}
