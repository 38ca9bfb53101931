/*
 * Completes a scoped coroutine through a one-shot decision flag that records whether the result
 * arrived before or after suspension. Completion and resumption share one path, afterResume, which
 * reads the decision through the atomic updater. It then either records RESUMED or, when
 * SUSPENDED, dispatches the intercepted continuation with the state.
 */
package app.coroutines;

import checks.Checks;
import contexts.ExecutionContext;
import contexts.Resumable;
import dispatch.ScopedCoroutine;
import dispatch.ThreadContexts;
import frames.StackFrame;
import intrinsics.IntrinsicsJvm;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancellableResume extends ScopedCoroutine {

    // Accessed by name through decisionUpdater.
    private volatile int _decision$volatile;
    /**
     * Works on _decision$volatile by its field name, so renaming that field makes the static
     * initializer fail when the class loads.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater;
    private static final int UNDECIDED = 0;
    private static final int SUSPENDED = 1;
    private static final int RESUMED = 2;

    public CancellableResume(ExecutionContext context, StackFrame completion) {
        super(context, completion);
    }

    static {
        decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(CancellableResume.class,
                "_decision$volatile");
    }

    @Override
    public final void afterCompletion(Object state) {
        afterResume(state);
    }

    @Override
    public final void afterResume(Object state) {
        // Retries until the compare-and-set from UNDECIDED to RESUMED succeeds; if the value
        // changes to SUSPENDED meanwhile, the CAS fails and the next pass takes the dispatch
        // branch.
        do {
            int decision = decisionUpdater.get(this);
            if (decision != UNDECIDED) {
                if (decision == SUSPENDED) {
                    Resumable intercepted = IntrinsicsJvm.intercepted(this.continuation);
                    ThreadContexts.resumeDispatched(CoroutineUtils.toState(state), intercepted);
                    return;
                }
                // A decision that is already RESUMED is reported through Checks.fail instead of
                // resuming a second time.
                Checks.fail("Already resumed");
                return;
            }
        } while (!decisionUpdater.compareAndSet(this, UNDECIDED, RESUMED));
    }
}
