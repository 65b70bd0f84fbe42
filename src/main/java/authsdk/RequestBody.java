/*
 * Carries the token request fields and turns them into JSON under the server's key names through
 * IdInfoBase.pairs, which takes alternating key and value entries. signText joins version, appId,
 * msgId and the app key into the text whose hash signs the request.
 */
package authsdk;

import app.sdk.HttpsInfoSource;

import org.json.JSONObject;

/** The scrip/token request fields; signText(appkey) is the text whose hash signs it. */
public final class RequestBody extends HttpsInfoSource {
    public String expandParams, sdkVersion, appId, operatorType, networkType, osVersion, model, manufacturer, clientType, version, msgId, deviceId, sign, appPackage, appSign, t, u, idfa, w, x, operator, oaid, phoneScrip, userCapaid;
    public JSONObject pathInfo;

    public String signText(String appkey) {
        // Plain concatenation with no separators, so a null field appears as "null"; e.g. version
        // "1.0", appId "A1", msgId "m9" and appkey "k" give "1.0A1m9k".
        return version + appId + msgId + appkey;
    }

    @Override
    public JSONObject toJson() {
        // Even indices are JSON keys and odd ones their values; several keys differ from the field
        // names, e.g. appid, msgid, apppackage.
        Object[] kv = {"expandParams", expandParams, "sdkVersion", sdkVersion, "appid", appId, "operatortype", operatorType, "networktype", networkType,
                "osVersion", osVersion, "model", model, "manufacturer", manufacturer, "clientType", clientType, "version", version, "msgid", msgId, "deviceId", deviceId,
                "sign", sign, "apppackage", appPackage, "appsign", appSign, "t", t, "u", u, "idfa", idfa, "w", w, "x", x,
                "operator", operator, "pathInfo", pathInfo, "oaid", oaid, "phonescrip", phoneScrip, "userCapaid", userCapaid};
        return app.sdk.IdInfoBase.pairs(kv);
    }

    @Override
    public String getValue() {
        return appId;
    }
}
