package app.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageOptionBody extends IdInfoBase {
    public String appId;
    public String timestamp;
    public String signature;

    @Override // app.sdk.IdInfoBase
    public final String getAppId() {
        return this.appId;
    }

    /**
     * Only the signature goes into the JSON, under "sign"; appId and timestamp are left out.
     */
    @Override // app.sdk.IdInfoBase
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sign", this.signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
