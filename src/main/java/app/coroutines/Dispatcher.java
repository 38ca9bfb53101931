package app.coroutines;

import contexts.ContextKey;
import contexts.Interceptor;
import contexts.Resumable;
import dispatch.DispatchedStep;
import frames.StackFrame;

/**
 * Interceptor that runs each resume of a continuation as a task of its own.
 */
public abstract class Dispatcher implements Interceptor {

    public abstract void dispatch(contexts.ExecutionContext context, Runnable block);

    @Override
    public final ContextKey getKey() {
        return Interceptor.KEY;
    }

    @Override
    public final Resumable interceptContinuation(StackFrame continuation) {
        return new DispatchedStep(this, continuation);
    }
}
