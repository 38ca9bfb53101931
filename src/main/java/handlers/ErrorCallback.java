/*
 * A callback taking the Throwable that caused a failure.
 */
package handlers;

public interface ErrorCallback {

    void invoke(Throwable cause);
}
