package a6;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.IdInfoBase;
import app.sdk.ReportHeader;

/** Login-log request body: the signed header and the payload (a u8.ObjectHolder whose value is the log JSON). */
public final class LogReportBody extends IdInfoBase {
    public ReportHeader header;
    public u8.ObjectHolder payload;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("header", header.toJson()).put("body", payload.value);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    @Override
    public String getValue() {
        return header.appId;
    }
}
