/*
 * Empty ExecutionContext singleton: lookups find nothing, fold returns initial untouched, and
 * minus leaves it unchanged.
 */
package contexts;

import functions.BinaryFunction;

/**
 * The context without elements.
 */
public final class NoContext implements ExecutionContext {

    public static final NoContext INSTANCE = new NoContext();

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public ExecutionContext minus(ContextKey key) {
        return this;
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        // Adding anything to the empty context gives that context itself, with no fold.
        return context;
    }
}
