/*
 * Encodes method calls and result envelopes as bytes, with TypedValueCodec writing each value.
 * encodeCall writes the method and then the arguments, encodeSuccess writes 0 and the result, and
 * encodeError writes 1, code, message and details. Both decoders read that layout little-endian
 * and reject any buffer with bytes left over. decodeEnvelope returns a success result or throws
 * IllegalStateException for an error envelope.
 */
package channel;

import android.util.Log;
import channels.CallCodec;
import channels.CallInfo;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Method codec over the standard binary codec. A call is the method name then the arguments; an
 * envelope is 0 then the result, or 1 then code, message and details.
 */
public final class BinaryCodec implements CallCodec {
    public static final BinaryCodec INSTANCE = new BinaryCodec(TypedValueCodec.INSTANCE);

    public final TypedValueCodec codec;

    public BinaryCodec(TypedValueCodec codec) {
        this.codec = codec;
    }

    @Override
    public ByteBuffer encodeCall(CallInfo call) {
        ByteOutput out = new ByteOutput();
        codec.writeValue(out, call.method);
        codec.writeValue(out, call.arguments);
        return toBuffer(out);
    }

    @Override
    public CallInfo decodeCall(ByteBuffer message) {
        // Reading moves the buffer's position, so a message can be decoded only once.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = codec.readValue(message);
        Object arguments = codec.readValue(message);
        // A method that is not a String, or any trailing bytes, makes the call corrupt.
        if (method instanceof String && !message.hasRemaining()) {
            return new CallInfo((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        ByteOutput out = new ByteOutput();
        out.write(0);
        codec.writeValue(out, result);
        return toBuffer(out);
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        ByteOutput out = new ByteOutput();
        out.write(1);
        codec.writeValue(out, code);
        codec.writeValue(out, message);
        // A Throwable is sent as its stack-trace text, so the receiver gets a string instead of
        // the exception object.
        codec.writeValue(out, details instanceof Throwable ? Log.getStackTraceString((Throwable) details) : details);
        return toBuffer(out);
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        byte flag = envelope.get();
        if (flag == 0) {
            Object result = codec.readValue(envelope);
            if (!envelope.hasRemaining()) {
                return result;
            }
        } else if (flag == 1) {
            Object code = codec.readValue(envelope);
            Object message = codec.readValue(envelope);
            // Details are read only to consume them; e.g. an envelope of 1, "E1", "bad", null
            // throws IllegalStateException "E1: bad".
            codec.readValue(envelope);
            if (code instanceof String && !envelope.hasRemaining()) {
                throw new IllegalStateException(code + ": " + message);
            }
        }
        // Reached for an unknown flag, leftover bytes, or an error code that is not a String.
        throw new IllegalArgumentException("Envelope corrupted");
    }

    private static ByteBuffer toBuffer(ByteOutput out) {
        // Direct buffer sized to the bytes written; flip sets the position to 0 so the reader
        // starts at the first byte.
        ByteBuffer buffer = ByteBuffer.allocateDirect(out.size());
        buffer.put(out.toByteArray()).flip();
        return buffer;
    }
}
