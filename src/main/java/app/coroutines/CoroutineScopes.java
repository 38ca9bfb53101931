package app.coroutines;

import contexts.ExecutionContext;
import contexts.Interceptor;
import functions.BinaryFunction;
import results.FailureResult;

/**
 * Scopes and coroutines started in them.
 */
public final class CoroutineScopes {

    /**
     * A scope: context with a Job of its own.
     */
    public static ExecutionContext scope(ExecutionContext context) {
        return context.get(JobKey.INSTANCE) != null ? context : context.plus(new JobSupportBase());
    }

    /**
     * Starts block(scope, job) on the scope's dispatcher; the job completes when block resumes it
     * or throws.
     */
    public static JobSupportBase launch(ExecutionContext scope, BinaryFunction block) {
        JobSupportBase job = new JobSupportBase(scope);
        ExecutionContext context = job.getContext();
        ((Dispatcher) context.get(Interceptor.KEY)).dispatch(context, () -> {
            try {
                block.invoke(scope, job);
            } catch (Throwable throwable) {
                job.resumeWith(new FailureResult(throwable));
            }
        });
        return job;
    }
}
