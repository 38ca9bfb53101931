/*
 * Scoped coroutine that keeps a thread-context snapshot in a thread local so a coroutine resumed
 * in place can restore the caller's thread elements. saveThreadContext records the context and the
 * value to restore. afterResume restores that pair first, then installs the completion's own
 * context around resumeWith and restores it afterwards. isNotCleared lets callers such as
 * ResumableTask tell whether afterResume already used the saved pair, so they skip a second
 * restore.
 */
package app.coroutines;

import contexts.ExecutionContext;
import contexts.Interceptor;
import dispatch.ScopedCoroutine;
import dispatch.ThreadContexts;
import frames.StackFrame;
import results.ValuePair;

public final class ScopedThreadContext extends ScopedCoroutine {

    private volatile boolean threadLocalIsSet;
    public final ThreadLocal threadLocalValue = new ThreadLocal();

    public ScopedThreadContext(ExecutionContext context, StackFrame continuation) {
        // EmptyContext is added only when absent, so the marker appears at most once in the
        // context.
        super(context.get(EmptyContext.INSTANCE) == null ?
                context.plus(EmptyContext.INSTANCE) : context, continuation);
        // Without a dispatcher the thread context is saved right away.
        if (!(continuation.getContext().get(Interceptor.KEY) instanceof Dispatcher)) {
            // update followed at once by restore captures the value update returns without leaving
            // the context installed; that value is saved for afterResume.
            Object value = ThreadContexts.update(context, null);
            ThreadContexts.restore(context, value);
            saveThreadContext(context, value);
        }
    }

    public final boolean isNotCleared() {
        // we shall call remove after read
        boolean isSet = this.threadLocalIsSet;
        ThreadLocal<?> threadLocal = this.threadLocalValue;
        // Reports cleared only when a save happened and this thread's value is now gone; the flag
        // alone stays true, so the thread local is the per-thread signal. The value is removed on
        // every call, so a second call on the same thread reports cleared.
        boolean isUnset = isSet && threadLocal.get() == null;
        threadLocal.remove();
        return !isUnset;
    }

    public final void saveThreadContext(ExecutionContext context, Object oldValue) {
        // The flag is set before the value, and readers check the flag first and ignore the thread
        // local while it is false.
        this.threadLocalIsSet = true;
        this.threadLocalValue.set(new ValuePair(context, oldValue));
    }

    @Override
    public final void afterResume(Object state) {
        // Restores the snapshot saved on this thread, then removes it, which makes isNotCleared on
        // this thread report cleared.
        if (this.threadLocalIsSet) {
            ValuePair pair = (ValuePair) this.threadLocalValue.get();
            if (pair != null) {
                ThreadContexts.restore((ExecutionContext) pair.first, pair.second);
            }
            this.threadLocalValue.remove();
        }

        Object resumeValue = CoroutineUtils.toState(state);
        StackFrame completion = this.continuation;
        ExecutionContext context = completion.getContext();
        ScopedThreadContext updateThreadContext = null;

        // The completion's own context is installed for the resume; undispatchedCompletion is
        // consulted only when there were elements to install.
        Object value = ThreadContexts.update(context, null);
        if (value != ThreadContexts.NO_ELEMENTS) {
            updateThreadContext = CoroutineUtils.undispatchedCompletion(completion, context, value);
        }

        try {
            this.continuation.resumeWith(resumeValue);
        } catch (Throwable throwable) {
            // Same restore rule as after a normal return, applied before rethrowing.
            if (updateThreadContext == null || updateThreadContext.isNotCleared()) {
                ThreadContexts.restore(context, value);
            }
            throw throwable;
        }
        if (updateThreadContext != null && !updateThreadContext.isNotCleared()) {
            return;
        }
        ThreadContexts.restore(context, value);
    }
}
