package session;

/** A job run by TaskRunnable kind 18 before it opens its ConditionVariable. */
public interface ExecutableTask {
    void run();
}
