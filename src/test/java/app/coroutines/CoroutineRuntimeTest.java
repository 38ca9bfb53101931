/*
 * JUnit tests of the coroutine runtime pieces. They cover thread-local event loops, dispatched
 * resumes with thread-context elements, cancellation checks by resume mode and one-shot
 * cancellable resumes. They also cover scoped thread contexts, completion handler kinds, the empty
 * context and the default dispatcher. Most tests run synchronously through Direct, which runs each
 * dispatched block inline, and record what a continuation receives through Frame. TAG is a
 * thread-local that Tag elements set and restore, so tests read it to see which context was
 * installed while a continuation ran and what was left afterwards.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import contexts.ContextKey;
import contexts.ExecutionContext;
import contexts.NoContext;
import dispatch.DispatchedStep;
import dispatch.ThreadContexts;
import errors.InternalCoroutineError;
import frames.StackFrame;
import locks.MutexLock;
import locks.PermitPool;
import results.FailureResult;
import results.NoValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CoroutineRuntimeTest {

    static final ThreadLocal<String> TAG = new ThreadLocal<>();

    /** Thread-context element that sets TAG while its coroutine runs. */
    static final class Tag implements ThreadContexts.Element {
        static final ContextKey KEY = new ContextKey() { };
        final String value;

        Tag(String value) {
            this.value = value;
        }

        public ContextKey getKey() {
            return KEY;
        }

        /**
         * Returns the previous TAG so restoreThreadContext can put it back; for example, outer is
         * saved while inner is installed.
         */
        public Object updateThreadContext(ExecutionContext context) {
            String old = TAG.get();
            TAG.set(value);
            return old;
        }

        public void restoreThreadContext(ExecutionContext context, Object oldState) {
            TAG.set((String) oldState);
        }
    }

    /** Runs each task at once, counting them. */
    static final class Direct extends DispatchModes {
        int dispatched;

        /**
         * Running inline makes every resume finish before dispatch returns, so assertions can
         * follow at once.
         */
        public void dispatch(ExecutionContext context, Runnable block) {
            dispatched++;
            block.run();
        }
    }

    /** Continuation that records each result and the TAG it was resumed under. */
    static class Frame implements StackFrame {
        final ExecutionContext context;
        final List<Object> results = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        StackFrame caller;

        Frame(ExecutionContext context) {
            this.context = context;
        }

        public ExecutionContext getContext() {
            return context;
        }

        public StackFrame getCallerFrame() {
            return caller;
        }

        public void resumeWith(Object result) {
            results.add(result);
            tags.add(TAG.get());
        }
    }

    /**
     * A job completed with a CancellationException named stop; used as a context, it makes resumes
     * that check cancellation see it.
     */
    static JobSupportBase cancelledJob() {
        JobSupportBase job = new JobSupportBase();
        job.complete(new FailureResult(new CancellationException("stop")));
        return job;
    }

    @Test
    public void eventLoopIsOnePerThreadAndBoundToIt() throws Exception {
        // Repeated calls on one thread give the same loop, bound to that thread; a new thread gets
        // its own loop.
        EventLoop loop = ThreadLocalEventLoop.currentEventLoop();
        assertSame(loop, ThreadLocalEventLoop.currentEventLoop());
        assertSame(Thread.currentThread(), ((ThreadBoundLoop) loop).getThread());
        AtomicReference<EventLoop> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(ThreadLocalEventLoop.currentEventLoop()));
        thread.start();
        thread.join();
        assertNotSame(loop, other.get());
        assertSame(thread, ((ThreadBoundLoop) other.get()).getThread());
    }

    @Test
    public void dispatchedStepResumesUnderItsThreadContextAndRestoresIt() {
        TAG.set("outer");
        Direct dispatcher = new Direct();
        Frame frame = new Frame(new Tag("inner"));
        new DispatchedStep(dispatcher, frame).resumeWith("v");
        new DispatchedStep(dispatcher, frame).resumeWith(new FailureResult(new IllegalStateException("x")));
        // Each DispatchedStep dispatches once, and a FailureResult reaches the frame as it is,
        // with its exception.
        assertEquals(2, dispatcher.dispatched);
        assertEquals("v", frame.results.get(0));
        assertEquals("x", ((FailureResult) frame.results.get(1)).exception.getMessage());
        // The frame ran under its own Tag, and the caller's outer value was restored afterwards.
        assertEquals("inner", frame.tags.get(0));
        assertEquals("outer", TAG.get());
    }

    @Test
    public void cancelledJobIsCheckedOnlyInModes1And2ForNonFailures() {
        Frame frame = new Frame(cancelledJob());
        // resumeDispatched replaces the value with a failure carrying the job's own stop
        // exception.
        ThreadContexts.resumeDispatched("v", new DispatchedStep(new Direct(), frame));
        // Mode 2 also replaces w with a cancellation failure.
        new DispatchedStep(new Direct(), frame).resume("w", 2);
        // A plain resumeWith delivers z unchecked, and in mode 1 a failure passes through with its
        // own exception.
        new DispatchedStep(new Direct(), frame).resumeWith("z");
        new DispatchedStep(new Direct(), frame).resume(new FailureResult(new IllegalStateException("own")), 1);
        assertEquals("stop", ((FailureResult) frame.results.get(0)).exception.getMessage());
        assertTrue(((FailureResult) frame.results.get(1)).exception instanceof CancellationException);
        assertEquals("z", frame.results.get(2));
        assertEquals("own", ((FailureResult) frame.results.get(3)).exception.getMessage());
    }

    @Test
    public void throwInsideResumeReachesHandlerAsInternalErrorAndContextIsRestored() {
        TAG.set("outer");
        Frame frame = new Frame(new Tag("inner")) {
            public void resumeWith(Object result) {
                throw new IllegalArgumentException("boom");
            }
        };
        AtomicReference<Throwable> caught = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught throwables are captured through the current thread's handler, and the previous
        // handler is put back in finally so later tests are unaffected.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> caught.set(e));
        try {
            new DispatchedStep(new Direct(), frame).resumeWith("v");
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
        // The frame's exception arrives wrapped in InternalCoroutineError with boom as the cause,
        // and TAG is still restored.
        assertTrue(caught.get() instanceof InternalCoroutineError);
        assertEquals("boom", caught.get().getCause().getMessage());
        assertEquals("outer", TAG.get());
    }

    @Test
    public void cancellableResumeDispatchesAfterSuspendAndRefusesSecondResume() {
        Direct dispatcher = new Direct();
        Frame frame = new Frame(dispatcher);
        CancellableResume suspended = new CancellableResume(NoContext.INSTANCE, frame);
        // Setting the decision to 1 puts the resume in the suspended state, so resumeWith must
        // dispatch.
        CancellableResume.decisionUpdater.set(suspended, 1);
        suspended.resumeWith("v");
        assertEquals(1, dispatcher.dispatched);
        assertEquals("v", frame.results.get(0));
        // A second resume throws Already resumed and neither dispatches nor reaches the frame.
        try {
            suspended.resumeWith("second");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Already resumed", e.getMessage());
        }
        assertEquals(1, dispatcher.dispatched);
        assertEquals(1, frame.results.size());

        CancellableResume early = new CancellableResume(NoContext.INSTANCE, frame);
        // Without the suspended decision, afterResume does not reach the frame, yet it still
        // counts: a second call throws.
        early.afterResume("first");
        assertEquals(1, frame.results.size());
        try {
            early.afterResume("second");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Already resumed", e.getMessage());
        }
    }

    @Test
    public void scopedThreadContextRestoresSavedContextAroundResume() {
        TAG.set("outer");
        Frame frame = new Frame(new Tag("caller"));
        ScopedThreadContext scoped = new ScopedThreadContext(new Tag("inner"), frame);
        // The scoped wrapper's context carries EmptyContext as a marker, and building the wrapper
        // leaves TAG unchanged.
        assertSame(EmptyContext.INSTANCE, scoped.getContext().get(EmptyContext.INSTANCE));
        assertEquals("outer", TAG.get());
        // Changing TAG here shows that the resume restores the value saved at construction, outer,
        // not the current one.
        TAG.set("changed");
        scoped.resumeWith(new FailureResult(new IllegalStateException("f")));
        // The frame runs under its own caller Tag, and the wrapper is cleared once resumed.
        assertEquals("caller", frame.tags.get(0));
        assertEquals("f", ((FailureResult) frame.results.get(0)).exception.getMessage());
        assertEquals("outer", TAG.get());
        assertFalse(scoped.isNotCleared());
    }

    @Test
    public void undispatchedCompletionFindsScopedCallerInMarkedContext() {
        Frame outer = new Frame(NoContext.INSTANCE);
        ScopedThreadContext scoped = new ScopedThreadContext(NoContext.INSTANCE, outer);
        Frame inner = new Frame(scoped.getContext());
        inner.caller = scoped;
        // With the marker in the context and scoped as the caller, the scoped wrapper is found and
        // marked, so isNotCleared turns true.
        assertSame(scoped, CoroutineUtils.undispatchedCompletion(inner, scoped.getContext(), "old"));
        assertTrue(scoped.isNotCleared());
        // Nothing is found without the marker, or when a CancellableResume sits between them.
        assertNull(CoroutineUtils.undispatchedCompletion(inner, NoContext.INSTANCE, "old"));
        inner.caller = new CancellableResume(NoContext.INSTANCE, scoped);
        assertNull(CoroutineUtils.undispatchedCompletion(inner, scoped.getContext(), "old"));
    }

    @Test
    public void completionHandlerInvokerKinds() {
        AtomicReference<Throwable> got = new AtomicReference<>();
        Throwable cause = new RuntimeException();
        // Kind 0 passes the cause to an ErrorCallback and gives back NoValue.
        assertSame(NoValue.INSTANCE, new CompletionHandlerInvoker((handlers.ErrorCallback) got::set, 0).invoke(cause, null, null));
        assertSame(cause, got.get());

        MutexLock lock = new MutexLock();
        assertTrue(lock.tryAcquire());
        MutexLock.OWNER.set(lock, "owner");
        // With a MutexLock and a null second argument, invoke unlocks with a null owner, clearing
        // the owner and freeing the permit.
        assertSame(NoValue.INSTANCE, new CompletionHandlerInvoker(lock, null).invoke(null, NoValue.INSTANCE, null));
        assertNull(MutexLock.OWNER.get(lock));
        assertTrue(lock.tryAcquire());

        PermitPool pool = new PermitPool(0);
        // With a PermitPool and kind 2, one permit is released, taking the available count from 0
        // to 1.
        assertSame(NoValue.INSTANCE, new CompletionHandlerInvoker(pool, 2).invoke(null, NoValue.INSTANCE, null));
        assertEquals(1, pool.availablePermits());
    }

    @Test
    public void emptyContextIsItsOwnKeyAndCombines() {
        EmptyContext empty = EmptyContext.INSTANCE;
        Tag tag = new Tag("t");
        // EmptyContext is its own key: removing it gives NoContext, other keys miss, and fold
        // visits it once, so x becomes x|e.
        assertSame(empty, empty.get(empty));
        assertNull(empty.get(Tag.KEY));
        assertSame(NoContext.INSTANCE, empty.minus(empty));
        assertSame(empty, empty.minus(Tag.KEY));
        assertSame(empty, empty.plus(NoContext.INSTANCE));
        assertEquals("x|e", empty.fold("x", (acc, e) -> acc + "|" + (e == empty ? "e" : "?")));
        // Combined with a Tag, each element is found by its key; removing EmptyContext leaves just
        // the tag, and a second Tag replaces the first.
        ExecutionContext both = empty.plus(tag);
        assertSame(empty, both.get(empty));
        assertSame(tag, both.get(Tag.KEY));
        assertSame(tag, both.minus(empty));
        Tag other = new Tag("o");
        assertSame(other, both.plus(other).get(Tag.KEY));
    }

    @Test
    public void defaultDispatcherRunsTasksOnBackgroundThreads() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> ran = new AtomicReference<>();
        Dispatchers.defaultDispatcher.dispatch(NoContext.INSTANCE, () -> {
            ran.set(Thread.currentThread());
            done.countDown();
        });
        // Waits up to five seconds, then checks that the block ran on another thread and that the
        // thread is a daemon.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran.get());
        assertTrue(ran.get().isDaemon());
    }
}
