package reply;

/** Decoded reply to one message of a basic message channel. */
public interface ChannelHolder {
    void reply(Object reply);
}
