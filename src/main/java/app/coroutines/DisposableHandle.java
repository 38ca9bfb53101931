/*
 * Single-method contract for objects that can be disposed.
 */
package app.coroutines;

public interface DisposableHandle {

    void dispose();
}
