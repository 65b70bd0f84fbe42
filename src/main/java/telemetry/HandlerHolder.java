package telemetry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import app.auth.AuthDispatcher;
import channels.CallHandler;
import channels.CallInfo;
import java.util.HashMap;

/**
 * Holds target for the role chosen by kind. Kind 27: "flutter/textinput" handler, target the channel's
 * AuthDispatcher whose secondary is the text view (none: no reply). Kind 24: "flutter/processtext"
 * handler, target the AuthDispatcher holding the PackageManager. Kind 7: target is the key-event channel.
 */
public final class HandlerHolder implements CallHandler, app.sdk.ResponseCallback {
    public final int kind;
    public Object target;

    public HandlerHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The held value target, e.g. the AuthState a provider hands out. */
    public Object get() {
        return target;
    }

    @Override
    public void onMethodCall(CallInfo call, n9.MethodResult result) {
        AuthDispatcher holder = (AuthDispatcher) target;
        if (kind == 24) {
            if (!call.method.equals("ProcessText.queryTextActions")) {
                result.notImplemented();
                return;
            }
            PackageManager pm = (PackageManager) holder.primary;
            HashMap<String, String> actions = new HashMap<>();
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                actions.put(info.activityInfo.name, info.loadLabel(pm).toString());
            }
            result.success(actions);
            return;
        }
        View view = (View) holder.secondary;
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (call.method) {
            case "TextInput.show":
                imm.showSoftInput(view, 0);
                result.success(null);
                return;
            case "TextInput.hide":
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                result.success(null);
                return;
            default:
                result.notImplemented();
        }
    }

    /** Kind 2: the uniConfig answer for the ConfigManager in target. */
    @Override
    public void onResponse(String code, String msg, org.json.JSONObject data) {
        ((app.sdk.ConfigManager) target).onResponse(code, msg, data);
    }
}
