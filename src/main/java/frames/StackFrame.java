package frames;

import contexts.Resumable;

/**
 * A continuation that knows the frame that will be resumed after it.
 */
public interface StackFrame extends Resumable {

    StackFrame getCallerFrame();
}
