package channel;

import reply.MessageReply;

/** Handles decoded messages of a basic message channel; answers through reply. */
public interface RequestHandler {
    void handle(Object message, MessageReply reply);
}
