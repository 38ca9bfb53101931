/*
 * Bridges a JobSupportBase to a Guava ListenableFuture backed by an androidx ResolvableFuture,
 * which is completed from the job's completion handler.
 */
package app.coroutines;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;

public final class JobFutures {

    /**
     * A future that completes with the job: its value, its failure, or cancelled.
     */
    public static ListenableFuture asListenableFuture(JobSupportBase job) {
        ResolvableFuture<Object> future = ResolvableFuture.create();
        // invokeOnCompletion runs the handler at once for a finished job, so even a finished job
        // still resolves the future.
        job.invokeOnCompletion(() -> {
            Object state = job.getState();
            Throwable cause = state instanceof FailedState ? ((FailedState) state).cause : null;
            // A CancellationException cause cancels the future, any other cause fails it, and a
            // non-failed state becomes its value.
            if (cause instanceof CancellationException) {
                future.cancel(false);
            } else if (cause != null) {
                future.setException(cause);
            } else {
                future.set(state);
            }
        });
        return future;
    }
}
