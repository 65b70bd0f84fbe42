package pigeon;

import adapters.Invoker;
import java.util.List;
import kotlin.Unit;

/**
 * Reply of a callback channel: [] is success (Unit), [code, message, details] an error; anything
 * else means no one listens on the channel. The outcome goes to the invoker.
 */
public final class ReplyHandler implements reply.MessageReply {
    public final Invoker invoker;
    public final String channelName;

    public ReplyHandler(Invoker invoker, String channelName, int kind) {
        this.invoker = invoker;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object answer) {
        if (!(answer instanceof List)) {
            invoker.invoke(new IllegalStateException("channel-error: Unable to establish connection on channel: '" + channelName + "'."));
        } else if (((List<?>) answer).size() > 1) {
            List<?> error = (List<?>) answer;
            invoker.invoke(new IllegalStateException(error.get(0) + ": " + error.get(1)));
        } else {
            invoker.invoke(Unit.INSTANCE);
        }
    }
}
