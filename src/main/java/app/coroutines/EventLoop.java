package app.coroutines;

/**
 * Event loop of one thread.
 */
public abstract class EventLoop {
}
