package holder;

import app.auth.AuthDispatcher;
import app.sdk.SystemChannel;
import messaging.ReplyHandle;

/** Kind 26: answers a basic-channel message, encoding with the channel held by owner (secondary). */
public final class ChannelHolder implements reply.ChannelHolder {
    public final int kind;
    public Object owner;
    public Object target;

    public ChannelHolder(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void reply(Object value) {
        SystemChannel channel = (SystemChannel) ((AuthDispatcher) owner).secondary;
        ((ReplyHandle) target).reply(channel.d.a(value));
    }
}
