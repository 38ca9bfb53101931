package contexts;

/**
 * A continuation: resumed once with a value, or with a results.FailureResult.
 */
public interface Resumable {

    ExecutionContext getContext();

    void resumeWith(Object result);
}
