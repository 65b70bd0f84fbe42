package authsdk;

import app.sdk.HttpsInfoSource;

import org.json.JSONObject;

/** The scrip/token request fields; f is the SDK version, f(appkey) the text whose hash signs it. */
public final class RequestBody extends HttpsInfoSource {
    public String e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, A, B, C;
    public JSONObject z;

    public String f(String appkey) {
        return n + g + o + appkey;
    }

    @Override
    public JSONObject toJson() {
        Object[] kv = {"expandParams", e, "sdkVersion", f, "appid", g, "operatortype", h, "networktype", i,
                "osVersion", j, "model", k, "manufacturer", l, "clientType", m, "version", n, "msgid", o, "deviceId", p,
                "sign", q, "apppackage", r, "appsign", s, "t", t, "u", u, "idfa", v, "w", w, "x", x,
                "operator", y, "pathInfo", z, "oaid", A, "phonescrip", B, "userCapaid", C};
        return app.sdk.IdInfoBase.pairs(kv);
    }

    @Override
    public String getValue() {
        return g;
    }
}
