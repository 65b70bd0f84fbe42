package holder;

import app.auth.AuthDispatcher;
import app.sdk.SystemChannel;
import continuation.Resumable;
import flows.FlowSink;
import intrinsics.SuspendMarker;
import java.util.List;
import java.util.Queue;
import messaging.ReplyHandle;
import values.SuccessResult;

/**
 * Kind 26: answers a basic-channel message, encoding with the channel held by owner (secondary).
 * Kind 28: a call or stream (owner) with the interceptors (target) that apply to it.
 * As a flow (collectWith): the values queued in target, each received once.
 */
public final class ChannelHolder implements reply.MessageReply, transport.DataStream, flows.FlowSource {
    public final int kind;
    public Object owner;
    public Object target;

    public ChannelHolder(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    public ChannelHolder(Object stream, List interceptors, int kind, boolean unused) {
        this(kind, stream, interceptors);
    }

    @Override
    public Object collectWith(FlowSink sink, Resumable continuation) {
        Object value;
        while ((value = ((Queue) target).poll()) != null) {
            if (sink.emit(value, continuation) == SuspendMarker.COROUTINE_SUSPENDED) {
                return SuspendMarker.COROUTINE_SUSPENDED;
            }
        }
        return SuccessResult.INSTANCE;
    }

    @Override
    public void reply(Object value) {
        SystemChannel channel = (SystemChannel) ((AuthDispatcher) owner).secondary;
        ((ReplyHandle) target).reply(channel.codec.encodeMessage(value));
    }
}
