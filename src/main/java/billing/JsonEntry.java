package billing;

import org.json.JSONObject;

/** One object of a billing JSON array. */
public final class JsonEntry {
    public final JSONObject json;

    public JsonEntry(JSONObject json) {
        this.json = json;
    }
}
