package channel;

/** Receives the events of a stream. */
public interface MessageSink {
    void a(Object event);
}
