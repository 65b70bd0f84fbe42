package b1;

import org.json.JSONException;
import org.json.JSONTokener;

import parsing.ParseFailure;

public final class JsonUtil {
    /** The JSON value in text; malformed text is a ParseFailure (data type 4, manifest). */
    public static Object parse(String text) throws ParseFailure {
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            throw new ParseFailure(e.getMessage(), e, true, 4);
        }
    }
}
