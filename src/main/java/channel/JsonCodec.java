/*
 * Translates method calls and their replies to and from JSON values, and leaves the byte
 * conversion to encodeMessage and decodeMessage of o9.JsonMessageCodec.INSTANCE. decodeCall and
 * decodeEnvelope undo encodeCall and the two reply encoders. JSON null is mapped back to Java null
 * on each decode path. A malformed message or envelope ends in an unchecked exception, not a null
 * result.
 */
package channel;

import android.util.Log;
import channels.CallCodec;
import channels.CallInfo;
import java.nio.ByteBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Method codec over JSON: a call is {"method", "args"}, a success envelope [result], an error
 * envelope [code, message, details]. Object arguments stay JSONObject/JSONArray.
 */
public final class JsonCodec implements CallCodec {
    /**
     * Shared instance: the class has no fields, so one object can serve every channel.
     */
    public static final JsonCodec INSTANCE = new JsonCodec();

    @Override
    public ByteBuffer encodeCall(CallInfo call) {
        try {
            // JSONObject.wrap turns maps, collections and arrays into JSONObject or JSONArray, and
            // a null argument into JSONObject.NULL. The checked JSONException that put declares is
            // rethrown as IllegalArgumentException.
            return o9.JsonMessageCodec.INSTANCE.encodeMessage(new JSONObject().put("method", call.method).put("args", JSONObject.wrap(call.arguments)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public CallInfo decodeCall(ByteBuffer message) {
        try {
            Object json = o9.JsonMessageCodec.INSTANCE.decodeMessage(message);
            if (json instanceof JSONObject) {
                JSONObject map = (JSONObject) json;
                Object args = map.opt("args");
                // getString throws JSONException when "method" is missing. A JSONObject.NULL args
                // value comes back as plain null, so handlers never see the sentinel.
                return new CallInfo(map.getString("method"), args == JSONObject.NULL ? null : args);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
        // Reached when the decoded value is not a JSONObject, for example a top-level array.
        throw new IllegalArgumentException("Invalid method call: " + message);
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        return o9.JsonMessageCodec.INSTANCE.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        // A Throwable detail is sent as its stack-trace text. Any other detail goes through
        // JSONObject.wrap as it is.
        Object detail = details instanceof Throwable ? Log.getStackTraceString((Throwable) details) : details;
        // The code is put unwrapped, and wrap turns a null message or detail into JSONObject.NULL,
        // so the array always holds three items.
        return o9.JsonMessageCodec.INSTANCE.encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(detail)));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object json = o9.JsonMessageCodec.INSTANCE.decodeMessage(envelope);
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            if (array.length() == 1) {
                Object result = array.opt(0);
                // A one-item array is a success envelope, and its JSON null result becomes Java
                // null.
                return result == JSONObject.NULL ? null : result;
            }
            if (array.length() == 3 && array.opt(0) instanceof String) {
                // A three-item array led by a String is an error envelope. It is raised as "code:
                // message", and the details are dropped.
                throw new IllegalStateException(array.opt(0) + ": " + array.opt(1));
            }
        }
        // Any other shape is rejected, including arrays of two items or a three-item array whose
        // first item is not a String.
        throw new IllegalArgumentException("Invalid envelope: " + json);
    }
}
