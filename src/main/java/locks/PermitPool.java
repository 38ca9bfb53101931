package locks;

import java.util.concurrent.Semaphore;

/**
 * A counting semaphore of coroutine permits.
 */
public class PermitPool extends Semaphore {

    public PermitPool(int permits) {
        super(permits);
    }
}
