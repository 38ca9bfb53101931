package dispatch;

import contexts.ContextElement;
import contexts.ExecutionContext;
import contexts.Resumable;

import java.util.ArrayList;

/**
 * Installs a context's thread-context elements on the current thread and puts back what they
 * replaced.
 */
public final class ThreadContexts {

    /**
     * What update gives for a context without thread-context elements; restore then does nothing.
     */
    public static final Object NO_ELEMENTS = new Object();

    /**
     * Element that sets some state of the thread it runs on while its coroutine runs there.
     */
    public interface Element extends ContextElement {

        Object updateThreadContext(ExecutionContext context);

        void restoreThreadContext(ExecutionContext context, Object oldState);
    }

    /**
     * Installs every Element of context; gives the old states for restore. countOrElement is the
     * caller's hint and may be null.
     */
    public static Object update(ExecutionContext context, Object countOrElement) {
        ArrayList<Object> saved = new ArrayList<>();
        context.fold(saved, (acc, element) -> {
            if (element instanceof Element) {
                saved.add(element);
                saved.add(((Element) element).updateThreadContext(context));
            }
            return acc;
        });
        return saved.isEmpty() ? NO_ELEMENTS : saved;
    }

    /**
     * Puts back, in reverse order, the states that update replaced.
     */
    public static void restore(ExecutionContext context, Object oldState) {
        if (oldState == NO_ELEMENTS) {
            return;
        }
        ArrayList<?> saved = (ArrayList<?>) oldState;
        for (int i = saved.size() - 2; i >= 0; i -= 2) {
            ((Element) saved.get(i)).restoreThreadContext(context, saved.get(i + 1));
        }
    }

    /**
     * Resumes in cancellable mode: a DispatchedStep goes through its dispatcher.
     */
    public static void resumeDispatched(Object result, Resumable continuation) {
        if (continuation instanceof DispatchedStep) {
            ((DispatchedStep) continuation).resume(result, 1);
        } else {
            continuation.resumeWith(result);
        }
    }
}
