package app.coroutines;

import contexts.ContextElement;
import contexts.ContextKey;
import contexts.ExecutionContext;
import contexts.NoContext;
import functions.BinaryFunction;

/**
 * Fold step of ExecutionContext.plus (kind 8): adds one element to the context built so far,
 * replacing the one under the same key.
 */
public final class ContextFold implements BinaryFunction {

    public final int kind;

    public ContextFold(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object context, Object element) {
        ContextElement added = (ContextElement) element;
        ExecutionContext rest = ((ExecutionContext) context).minus(added.getKey());
        return rest == NoContext.INSTANCE ? added : new Combined(rest, added);
    }

    /**
     * A context of more than one element: the ones in left, then element.
     */
    static final class Combined implements ExecutionContext {

        final ExecutionContext left;
        final ContextElement element;

        Combined(ExecutionContext left, ContextElement element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public ContextElement get(ContextKey key) {
            return element.getKey() == key ? element : left.get(key);
        }

        @Override
        public Object fold(Object initial, BinaryFunction operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public ExecutionContext minus(ContextKey key) {
            if (element.getKey() == key) {
                return left;
            }
            ExecutionContext newLeft = left.minus(key);
            if (newLeft == left) {
                return this;
            }
            return newLeft == NoContext.INSTANCE ? element : new Combined(newLeft, element);
        }
    }
}
