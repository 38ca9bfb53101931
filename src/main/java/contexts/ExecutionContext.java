package contexts;

import app.coroutines.ContextFold;
import functions.BinaryFunction;

/**
 * Set of elements, each under its own key, that a coroutine runs with.
 */
public interface ExecutionContext {

    ContextElement get(ContextKey key);

    Object fold(Object initial, BinaryFunction operation);

    ExecutionContext minus(ContextKey key);

    /**
     * The elements of both; an element of context replaces one under the same key here.
     */
    default ExecutionContext plus(ExecutionContext context) {
        if (context == NoContext.INSTANCE) {
            return this;
        }
        return (ExecutionContext) context.fold(this, new ContextFold(8));
    }
}
