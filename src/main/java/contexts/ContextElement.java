/*
 * Lets a single element serve as a whole ExecutionContext, so a context of one element needs no
 * wrapper.
 */
package contexts;

import functions.BinaryFunction;
import intrinsics.IntrinsicsJvm;

/**
 * A context that holds only itself, under its key.
 */
public interface ContextElement extends ExecutionContext {

    ContextKey getKey();

    @Override
    default ContextElement get(ContextKey key) {
        return IntrinsicsJvm.getElement(this, key);
    }

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        // Folding a single element applies operation once, to initial and this element.
        return operation.invoke(initial, this);
    }

    @Override
    default ExecutionContext minus(ContextKey key) {
        return IntrinsicsJvm.minusElement(this, key);
    }
}
