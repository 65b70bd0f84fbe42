package sync;

/** Guard for critical sections, provided to CompositeRecord. */
public interface LockGuard {
}
