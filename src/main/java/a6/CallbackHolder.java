package a6;

import android.os.Build;
import android.view.View;
import app.bridge.PluginBridge;
import channels.CallHandler;
import channels.CallInfo;

/** Holds value for the role chosen by kind. Kind 26: "flutter/sensitivecontent" handler for the View in the PluginBridge value's target. Kind 1: login-log upload answer. */
public final class CallbackHolder implements CallHandler, app.sdk.ResponseCallback {
    public final int kind;
    public Object value;

    public CallbackHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onMethodCall(CallInfo call, n9.MethodResult result) {
        View view = (View) ((PluginBridge) value).target;
        // No view attached yet: the call gets no reply.
        if (view == null) {
            return;
        }
        switch (call.method) {
            case "SensitiveContent.setContentSensitivity":
                view.setContentSensitivity((Integer) call.arguments);
                result.success(null);
                return;
            case "SensitiveContent.getContentSensitivity":
                result.success(view.getContentSensitivity());
                return;
            case "SensitiveContent.isSupported":
                result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM);
                return;
            default:
                result.notImplemented();
        }
    }

    /** Kind 1: the log server's answer is only logged. */
    @Override
    public void onResponse(String code, String msg, org.json.JSONObject data) {
        app.sdk.IdFetcherBase.logInfo("SendLog", "logReport " + code + " " + msg);
    }
}
