package authsdk;

import app.sdk.RequestParams;

import org.json.JSONObject;

/** Receives the end of a login step: result code, description, the request and its JSON. */
public interface AuthCallback {
    void onBusinessComplete(String resultCode, String resultDesc, RequestParams params, JSONObject json);
}
