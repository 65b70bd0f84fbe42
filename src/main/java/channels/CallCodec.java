package channels;

import java.nio.ByteBuffer;

/** Method codec: calls and their success/error envelopes. */
public interface CallCodec {
    ByteBuffer encodeCall(CallInfo call);

    CallInfo decodeCall(ByteBuffer message);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String code, String message, Object details);

    /** The result of a success envelope; an error envelope throws IllegalStateException("code: message"). */
    Object decodeEnvelope(ByteBuffer envelope);
}
