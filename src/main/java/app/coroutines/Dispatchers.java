/*
 * Exposes the shared scheduler singleton as the default dispatcher.
 */
package app.coroutines;

import scheduling.SharedScheduler;

public abstract class Dispatchers {

    public static final SharedScheduler defaultDispatcher = SharedScheduler.INSTANCE;

}
