package app.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signed request header. Kind 1: config fetch (aid, flag, appId); kind 0:
 * log report (msgId, timestamp, appId). sign is the hash of toSignString(key).
 */
public final class ReportHeader extends IdInfoBase {
    public final int kind;
    public String aid, flag, appId, sign, msgId, timestamp;

    public ReportHeader(int kind) {
        this.kind = kind;
    }

    public String toSignString(String key) {
        return kind == 1 ? appId + aid + flag + key : msgId + timestamp + appId + key;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId).put("sign", sign);
            if (kind == 1) {
                json.put("aid", aid).put("flag", flag);
            } else {
                json.put("msgid", msgId).put("timestamp", timestamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getValue() {
        return appId;
    }
}
