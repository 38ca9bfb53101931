/*
 * Scheduled task that resumes a dispatched continuation with a state that the subclass supplies.
 * run installs the continuation's thread context and chooses between cancellation, failure and a
 * normal value. It resumes the continuation, then restores the thread context unless an
 * undispatched completion has already cleared it. Subclasses provide the state and the delegate,
 * and may override how failures and values are unwrapped. Any throwable escaping run is wrapped as
 * an internal error and passed to the context's exception handler.
 */
package app.coroutines;

import contexts.ExecutionContext;
import contexts.Resumable;
import dispatch.DispatchedStep;
import dispatch.ThreadContexts;
import errors.InternalCoroutineError;
import frames.StackFrame;
import results.FailureResult;
import scheduling.ScheduledTask;

import java.util.concurrent.CancellationException;

public abstract class ResumableTask extends ScheduledTask {

    /**
     * Only modes 1 and 2 make run check the job for cancellation before resuming.
     */
    public int resumeMode = 0;

    public ResumableTask(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    // State the delegate is resumed with.
    public abstract Object takeState();

    public void onCancellation(CancellationException cause) {
    }

    public Throwable exceptionalResult(Object state) {
        // Only a FailedState carries an exception; any other state, null included, yields null and
        // is treated as success.
        FailedState cause = state instanceof FailedState ? (FailedState) state : null;
        return cause != null ? cause.cause : null;
    }

    public Object unwrapResult(Object state) {
        return state;
    }

    public abstract Resumable getDelegate();

    public final void handleFatalException(Throwable exception) {
        Throwable finalException = new InternalCoroutineError("Fatal exception in coroutines machinery for " + this +
                ". " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        // Reports through the delegate's context, so getDelegate must still work when this is
        // called from run's outer catch.
        CoroutineUtils.handleException(finalException, this.getDelegate().getContext());
    }

    @Override
    public final void run() {
        try {
            Resumable delegateCont = this.getDelegate();
            // The delegate must be a DispatchedStep; any other type throws ClassCastException
            // here, which the outer catch turns into a fatal exception.
            DispatchedStep dispatchedCont = (DispatchedStep) delegateCont;
            StackFrame continuation = dispatchedCont.continuation;
            Object countOrElement = dispatchedCont.countOrElement;
            ExecutionContext context = continuation.getContext();
            Object updatedContext = ThreadContexts.update(context, countOrElement);

            Job job = null;
            // An undispatched completion is looked up only when update installed something; with
            // NO_ELEMENTS there is nothing to coordinate.
            ScopedThreadContext dispatchedContinuation = updatedContext != ThreadContexts.NO_ELEMENTS
                    ? CoroutineUtils.undispatchedCompletion(continuation, context, updatedContext) : null;

            try {
                ExecutionContext continuationContext = continuation.getContext();
                Object state = takeState();
                Throwable throwable = exceptionalResult(state);

                // The job is fetched only for a successful state in mode 1 or 2; for example a
                // failed state in mode 1 is delivered as that failure even if the job is already
                // cancelled.
                if (throwable == null && (resumeMode == 1 || resumeMode == 2)) {
                    job = (Job) continuationContext.get(JobKey.INSTANCE);
                }

                // An inactive job takes precedence over the state: the subclass hook sees the
                // cancellation first, then the continuation fails with that same exception.
                if (job != null && !job.isActive()) {
                    CancellationException exception = job.getCancellationException();
                    onCancellation(exception);
                    continuation.resumeWith(new FailureResult(exception));
                } else if (throwable != null) {
                    continuation.resumeWith(new FailureResult(throwable));
                } else {
                    continuation.resumeWith(unwrapResult(state));
                }

            } catch (Throwable throwable) {
                // On failure the context is restored unless the completion reports that it was
                // already cleared, and the throwable is rethrown to the outer handler.
                if (dispatchedContinuation == null || dispatchedContinuation.isNotCleared()) {
                    ThreadContexts.restore(context, updatedContext);
                }
                throw throwable;
            }
            // A cleared completion has already restored the thread context, so the restore is
            // skipped to avoid doing it twice.
            if (dispatchedContinuation != null && !dispatchedContinuation.isNotCleared()) {
                return;
            }
            ThreadContexts.restore(context, updatedContext);
        } catch (Throwable throwable) {
            handleFatalException(throwable);
        }
    }

}
