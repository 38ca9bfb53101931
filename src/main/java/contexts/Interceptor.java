package contexts;

import frames.StackFrame;

/**
 * Element that wraps continuations, under KEY; a dispatcher is one.
 */
public interface Interceptor extends ContextElement {

    ContextKey KEY = new ContextKey() {
    };

    Resumable interceptContinuation(StackFrame continuation);
}
