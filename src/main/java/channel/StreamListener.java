package channel;

/** Event stream handler: flushMessages starts the stream into sink, onCancel ends it. */
public interface StreamListener {
    void flushMessages(MessageSink sink);

    void onCancel();
}
