/*
 * Gives each thread one lazily created event loop, kept in a thread local.
 */
package app.coroutines;

public abstract class ThreadLocalEventLoop {

    public static final ThreadLocal threadLocalLoop = new ThreadLocal();

    public static EventLoop currentEventLoop() {
        EventLoop loop = (EventLoop) threadLocalLoop.get();
        // The first call on a thread creates a loop bound to that thread and caches it; later
        // calls on that thread return the same loop.
        if (loop == null) {
            loop = new ThreadEventLoop(Thread.currentThread());
            threadLocalLoop.set(loop);
        }
        return loop;
    }
}
