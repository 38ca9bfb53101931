package app.coroutines;

import contexts.ExecutionContext;
import frames.StackFrame;
import results.FailureResult;

public final class CoroutineUtils {

    /**
     * Job state to the result a continuation is resumed with: a FailedState becomes a
     * FailureResult.
     */
    public static Object toState(Object state) {
        return state instanceof FailedState ? new FailureResult(((FailedState) state).cause) : state;
    }

    /**
     * The reverse of toState.
     */
    public static Object toJobState(Object result) {
        return result instanceof FailureResult ? new FailedState(((FailureResult) result).exception) : result;
    }

    /**
     * Hands an exception that nothing caught to the current thread's uncaught-exception handler.
     */
    public static void handleException(Throwable exception, ExecutionContext context) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    /**
     * In a context marked by EmptyContext, the first ScopedThreadContext among the callers of
     * completion (up to a CancellableResume) saves oldValue and is returned; else null.
     */
    public static ScopedThreadContext undispatchedCompletion(StackFrame completion, ExecutionContext context, Object oldValue) {
        if (context.get(EmptyContext.INSTANCE) == null) {
            return null;
        }
        StackFrame frame = completion;
        while (!(frame instanceof CancellableResume)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                return null;
            }
            if (frame instanceof ScopedThreadContext) {
                ((ScopedThreadContext) frame).saveThreadContext(context, oldValue);
                return (ScopedThreadContext) frame;
            }
        }
        return null;
    }
}
