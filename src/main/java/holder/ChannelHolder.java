package holder;

import app.auth.AuthDispatcher;
import app.sdk.SystemChannel;
import bb.Flow;
import bb.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import java.util.List;
import java.util.Queue;
import messaging.ReplyHandle;
import kotlin.Unit;

/**
 * Kind 26: answers a basic-channel message, encoding with the channel held by owner (secondary).
 * Kind 28: a call or stream (owner) with the interceptors (target) that apply to it.
 * As a flow (collect): the values queued in target, each received once.
 */
public final class ChannelHolder implements reply.MessageReply, transport.DataStream, Flow {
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
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        Object value;
        while ((value = ((Queue) target).poll()) != null) {
            if (collector.emit(value, continuation) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public void reply(Object value) {
        SystemChannel channel = (SystemChannel) ((AuthDispatcher) owner).secondary;
        ((ReplyHandle) target).reply(channel.codec.encodeMessage(value));
    }
}
