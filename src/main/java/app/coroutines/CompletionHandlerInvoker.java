/*
 * Adapts three kinds of cleanup to a three-argument callback, chosen by the kind code fixed at
 * construction: report the cause to an error callback, release a mutex, or return a permit to a
 * pool.
 */
package app.coroutines;

import functions.TernaryFunction;
import handlers.ErrorCallback;
import locks.LockClause;
import locks.MutexLock;
import locks.PermitPool;
import results.NoValue;

public final class CompletionHandlerInvoker implements TernaryFunction {

    // 0: ErrorCallback, 1: MutexLock, otherwise PermitPool.
    public final int kind;
    public final Object target;

    public CompletionHandlerInvoker(MutexLock lock, LockClause clause) {
        this.kind = 1;
        this.target = lock;
    }

    /**
     * kind must match target's type: 0 needs an ErrorCallback, 1 a MutexLock, any other value a
     * PermitPool, or invoke throws ClassCastException.
     */
    public CompletionHandlerInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        // Only kind 0 uses an argument, the cause; value and context are ignored by every branch.
        switch (kind) {
            case 0:
                final ErrorCallback callback = (ErrorCallback) target;
                callback.invoke((Throwable) cause);
                break;
            case 1:
                final MutexLock lock = (MutexLock) target;
                MutexLock.OWNER.set(lock, null);
                lock.unlock(null);
                break;
            default:
                final PermitPool pool = (PermitPool) target;
                pool.release();
                break;
        }
        return NoValue.INSTANCE;
    }

}
