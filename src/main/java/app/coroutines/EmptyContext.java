/*
 * Singleton context element that is also its own key, so a context can be tagged with it and
 * checked for it by key.
 */
package app.coroutines;

import contexts.ContextElement;
import contexts.ContextKey;
import contexts.ExecutionContext;
import contexts.NoContext;
import functions.BinaryFunction;
import intrinsics.IntrinsicsJvm;

public final class EmptyContext implements ContextElement, ContextKey {

    public static final EmptyContext INSTANCE;

    @Override
    public final ExecutionContext minus(ContextKey key) {
        return IntrinsicsJvm.minusElement(this, key);
    }


    @Override
    public final ContextElement get(ContextKey key) {
        return IntrinsicsJvm.getElement(this, key);
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        // A single element folds by applying the operation once, to the initial value and this
        // element.
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        // Adding NoContext leaves this element unchanged; any other context is folded into this
        // one, with this element as the starting accumulator.
        if (context == NoContext.INSTANCE) {
            return this;
        }
        return (ExecutionContext) context.fold(this, new ContextFold(8));
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    static {
        EmptyContext instance = new EmptyContext();
        INSTANCE = instance;
    }
}
