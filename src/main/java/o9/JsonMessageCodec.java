/*
 * Converts values to and from UTF-8 JSON bytes held in direct ByteBuffers. Null maps to null in
 * both directions, and malformed or trailing text fails decoding with IllegalArgumentException.
 */
package o9;

import channel.MessageCodec;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** JSON message codec: a value as UTF-8 JSON text (maps and lists become JSONObject/JSONArray). */
public final class JsonMessageCodec implements MessageCodec {
    public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        Object json = JSONObject.wrap(message);
        // wrap returns a String as it is, so it is quoted here to make a JSON string literal: hi
        // becomes "hi". Other values use their own JSON text.
        String text = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        // flip sets the limit to the byte count and the position to 0, so readers see the whole
        // message.
        buffer.put(bytes).flip();
        return buffer;
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Reads from the current position up to the limit and advances the buffer's position.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            JSONTokener tokener = new JSONTokener(new String(bytes, StandardCharsets.UTF_8));
            Object value = tokener.nextValue();
            // Rejects text after the first value; for example, "1 2" fails.
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
