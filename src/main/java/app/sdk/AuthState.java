package app.sdk;

import java.security.PublicKey;

import org.json.JSONObject;

import app.authn.AuthUtils;
import errors.ErrorResponses;

/**
 * A request's answer turned into resultCode/desc/JSON for its ResponseCallback. getInstance() is the
 * process-wide holder of the login server's RSA public key (null until the host sets it).
 */
public final class AuthState implements RequestCallback {
    static AuthState instance;
    public PublicKey serverPublicKey;
    public ResponseCallback callback;
    RequestParams params;

    AuthState() {
    }

    public AuthState(ReportRequest request, RequestParams params, ResponseCallback callback) {
        this.callback = callback;
        this.params = params;
    }

    public static synchronized AuthState getInstance() {
        if (instance == null) {
            instance = new AuthState();
        }
        return instance;
    }

    /** A body that is not JSON gives 102223. Each code is logged in "interfaceCode". */
    @Override
    public void onSuccess(ResponseData response) {
        JSONObject json;
        try {
            json = new JSONObject(response.body);
        } catch (Exception e) {
            onFailure(102223, "数据解析异常");
            return;
        }
        params.append("interfaceCode", json.optString("resultCode"));
        callback.onResponse(json.optString("resultCode"), json.optString("desc"), json);
    }

    @Override
    public void onFailure(ErrorResponses error) {
        onFailure(error.code, error.message);
    }

    void onFailure(int code, String message) {
        params.append("interfaceCode", String.valueOf(code));
        callback.onResponse(String.valueOf(code), message, AuthUtils.resultJson(String.valueOf(code), message));
    }
}
