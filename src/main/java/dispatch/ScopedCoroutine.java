package dispatch;

import app.coroutines.CoroutineUtils;
import app.coroutines.JobSupportBase;

import contexts.ExecutionContext;
import frames.StackFrame;

/**
 * A coroutine that, once resumed, resumes the continuation that started it.
 */
public class ScopedCoroutine extends JobSupportBase implements StackFrame {

    public final StackFrame continuation;

    public ScopedCoroutine(ExecutionContext context, StackFrame continuation) {
        super(context);
        this.continuation = continuation;
    }

    @Override
    public StackFrame getCallerFrame() {
        return continuation;
    }

    /**
     * Completes and resumes the continuation once; a second resume is refused.
     */
    @Override
    public void resumeWith(Object result) {
        Object state;
        synchronized (this) {
            if (!isActive()) {
                throw new IllegalStateException("Already resumed");
            }
            state = complete(result);
        }
        afterResume(state);
    }

    public void afterResume(Object state) {
        continuation.resumeWith(CoroutineUtils.toState(state));
    }

    /**
     * For a completion that comes after the resume, once children are done.
     */
    public void afterCompletion(Object state) {
        afterResume(state);
    }
}
