package channel;

/** Receives the events of a stream. */
public interface MessageSink {
    void success(Object event);
}
