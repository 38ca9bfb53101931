/*
 * Helpers for contexts made of one element, and for intercepting continuations.
 */
package intrinsics;

import contexts.ContextElement;
import contexts.ContextKey;
import contexts.ExecutionContext;
import contexts.Interceptor;
import contexts.NoContext;
import contexts.Resumable;
import frames.StackFrame;

public final class IntrinsicsJvm {

    /**
     * A lone element serves as a context holding only itself: keys compare by identity, so it
     * answers for its own key and gives null for any other.
     */
    public static ContextElement getElement(ContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    /**
     * Removing its own key leaves the empty NoContext; any other key leaves the element unchanged.
     */
    public static ExecutionContext minusElement(ContextElement element, ContextKey key) {
        return element.getKey() == key ? NoContext.INSTANCE : element;
    }

    /**
     * The continuation as its context's interceptor wraps it, or itself without one.
     */
    public static Resumable intercepted(StackFrame continuation) {
        Interceptor interceptor = (Interceptor) continuation.getContext().get(Interceptor.KEY);
        return interceptor != null ? interceptor.interceptContinuation(continuation) : continuation;
    }
}
