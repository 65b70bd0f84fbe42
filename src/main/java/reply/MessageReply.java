package reply;

/** Decoded reply to one message of a basic message channel. */
public interface MessageReply {
    void reply(Object reply);
}
