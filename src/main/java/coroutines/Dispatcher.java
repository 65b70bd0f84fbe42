package coroutines;

/** Runs blocks on its threads. */
public interface Dispatcher {
    boolean isDispatchNeeded(Object context);

    void dispatch(Object context, Runnable block);
}
