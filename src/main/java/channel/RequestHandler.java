package channel;

import reply.ChannelHolder;

/** Handles decoded messages of a basic message channel; answers through reply. */
public interface RequestHandler {
    void handle(Object message, ChannelHolder reply);
}
