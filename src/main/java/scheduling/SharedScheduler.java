/*
 * Dispatcher that hands every block to one fixed thread pool, shared through INSTANCE; dispatch
 * does not consult the context.
 */
package scheduling;

import app.coroutines.Dispatcher;

import contexts.ExecutionContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default dispatcher: runs tasks on a shared pool of background daemon threads.
 */
public final class SharedScheduler extends Dispatcher {

    public static final SharedScheduler INSTANCE = new SharedScheduler();

    private final AtomicInteger workers = new AtomicInteger();
    /**
     * Sized to the processor count but at least 2; workers are daemon threads, so they do not keep
     * the process alive, and are numbered from 1.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), task -> {
                Thread thread = new Thread(task, "DefaultDispatcher-worker-" + workers.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        pool.execute(block);
    }
}
