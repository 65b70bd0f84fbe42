package app.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.authn.AuthUtils;
import app.sdk.IdInfoBase;
import app.sdk.RequestParams;
import app.sdk.TaskExecutor;
import app.sdk.TransmitTask;
import authsdk.AuthCallback;

import org.json.JSONObject;

/** One login call: the app context, the handler its timeout runs on, the caller's listener. */
public final class AuthSession {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    final AuthCallback listener;

    public AuthSession(Context context, AuthCallback listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Ends the login: end times kept, the login log uploaded, the built result to the listener. */
    public void complete(String resultCode, String resultDesc, RequestParams params, JSONObject json) {
        params.putString("endtime", IdInfoBase.timestamp());
        params.putLong("systemEndTime", SystemClock.elapsedRealtime());
        JSONObject result = AuthUtils.buildAuthResult(resultCode, resultDesc, params, json);
        AuthUtils.putOperatorType(resultCode, params, result);
        TaskExecutor.execute(new TransmitTask(params, context, resultCode));
        listener.onBusinessComplete(resultCode, resultDesc, params, result);
    }
}
