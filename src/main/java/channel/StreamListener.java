package channel;

/** Event stream handler: onListen starts the stream into sink, onCancel ends it. */
public interface StreamListener {
    void onListen(MessageSink sink);

    void onCancel();
}
