package function;

/** Takes a value later (TaskRunnable kind 3). */
public interface ValueConsumer {
    void accept(Object value);
}
