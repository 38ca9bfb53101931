/*
 * Job base whose canHandle returns false, declining every exception it is offered.
 */
package app.coroutines;

public final class NoOpHandler extends JobSupportBase {

    @Override
    public final boolean canHandle(Throwable exception) {
        return false;
    }
}
