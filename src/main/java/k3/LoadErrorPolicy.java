package k3;

/** Retry rules for failed loads. */
public interface LoadErrorPolicy {
    /** Minimum retry count for a load of the given data type. */
    int getMinimumLoadableRetryCount(int dataType);
}
