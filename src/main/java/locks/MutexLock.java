/*
 * Semaphore with one permit plus an owner field that unlock checks, so the holder can be named and
 * verified.
 */
package locks;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A one-permit lock that records its owner.
 */
public class MutexLock extends PermitPool {

    /**
     * The updater needs owner to be a volatile Object field of exactly that name.
     */
    public static final AtomicReferenceFieldUpdater<MutexLock, Object> OWNER =
            AtomicReferenceFieldUpdater.newUpdater(MutexLock.class, Object.class, "owner");

    private volatile Object owner;

    public MutexLock() {
        super(1);
    }

    /**
     * A null owner unlocks whoever holds the lock.
     */
    public void unlock(Object owner) {
        if (availablePermits() > 0) {
            throw new IllegalStateException("This mutex is not locked");
        }
        if (owner != null && OWNER.get(this) != owner) {
            throw new IllegalStateException("This mutex is locked by " + OWNER.get(this) + ", but " + owner + " is expected");
        }
        // The owner is cleared before the permit is released, so the next holder never sees the
        // old owner.
        OWNER.set(this, null);
        release();
    }
}
