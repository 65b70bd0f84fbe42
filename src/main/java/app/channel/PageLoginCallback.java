package app.channel;

import app.auth.AuthSession;
import app.sdk.RequestParams;
import app.sdk.ResourceCache;
import authsdk.AuthCallback;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.json.JSONObject;

/**
 * Kind 5: result of a login started on the one-click login page. It ends the session of the
 * caller's listener kept under the traceId in ResourceCache.entriesByKey, then closes the page.
 */
public final class PageLoginCallback implements AuthCallback {
    public final int kind;
    public final Object task;
    public final Object page;

    public PageLoginCallback(int kind, Object task, Object page) {
        this.kind = kind;
        this.task = task;
        this.page = page;
    }

    @Override
    public void onBusinessComplete(String resultCode, String resultDesc, RequestParams params, JSONObject json) {
        GenLoginAuthActivity gen = (GenLoginAuthActivity) page;
        Object listener = ResourceCache.entriesByKey.remove(params.getString("traceId", ""));
        if (listener != null) {
            new AuthSession(gen, (AuthCallback) listener).complete(resultCode, resultDesc, params, json);
        }
        gen.finish();
    }
}
