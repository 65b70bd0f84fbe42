package a6;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.IdInfoBase;
import app.sdk.ReportHeader;

/** Login-log request body: the signed header e and the payload f (a u8.ObjectHolder whose value is the log JSON). */
public final class x_2 extends IdInfoBase {
    public ReportHeader e;
    public u8.ObjectHolder f;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("header", e.toJson()).put("body", f.value);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    @Override
    public String getValue() {
        return e.appId;
    }
}
