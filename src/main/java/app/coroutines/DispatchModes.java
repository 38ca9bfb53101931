/*
 * Holds the shared default dispatch mode, which the static initializer sets to 0.
 */
package app.coroutines;

public abstract class DispatchModes extends Dispatcher {

    public static final int defaultMode;

    static {
        defaultMode = 0;
    }
}
