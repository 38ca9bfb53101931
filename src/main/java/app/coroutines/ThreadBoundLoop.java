/*
 * An EventLoop that reports, through getThread, the one thread it runs on.
 */
package app.coroutines;

public abstract class ThreadBoundLoop extends EventLoop {

    public abstract Thread getThread();
}
