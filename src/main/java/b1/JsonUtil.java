package b1;

import org.json.JSONException;
import org.json.JSONTokener;

import parsing.ParseFailure;

public final class JsonUtil {
    /** The JSON value in text; malformed or null text is a ParseFailure (data type 4, manifest). */
    public static Object parse(String text) throws ParseFailure {
        if (text == null) {
            throw new ParseFailure("No text to parse", null, true, 4);
        }
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            throw new ParseFailure(e.getMessage(), e, true, 4);
        }
    }
}
