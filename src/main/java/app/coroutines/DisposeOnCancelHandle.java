/*
 * Cancel handler that wraps a disposable handle; it defines only the wrapped handle and a string
 * form.
 */
package app.coroutines;

public final class DisposeOnCancelHandle implements CancelHandler {

    public final DisposableHandle handle;

    public DisposeOnCancelHandle(DisposableHandle handle) {
        this.handle = handle;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DisposeOnCancel[");
        sb.append(this.handle);
        sb.append(']');
        return sb.toString();
    }
}
