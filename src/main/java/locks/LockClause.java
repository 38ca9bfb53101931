package locks;

/**
 * Select clause of a MutexLock.
 */
public interface LockClause {
}
