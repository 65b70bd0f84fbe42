package app.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignedIdResult extends IdInfoBase {
    public String oaid;
    public String appId;
    public String signature;

    @Override // app.sdk.IdInfoBase
    public final String getOaid() {
        return this.oaid;
    }

    /**
     * Only the signature goes into the JSON, under "sign"; oaid and appId are left out.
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
