package app.sdk;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Map;

import channel.BinaryCodec;
import channel.MethodChannelWrapper;
import channels.CallHandler;
import channels.CallInfo;
import engine.Messenger;
import errors.ErrorResponses;
import inapp.purchase.CallbackHandler;

/**
 * Role by kind: 0 the "flutter/mousecursor" channel, whose handler (set by EventLogger) applies
 * cursors; 1 the process's ConnectivityManager holder (obtain); 3 passes a request's outcome to
 * the RequestCallback in target.
 */
public final class MessageCallback implements RequestCallback, CallHandler {
    static MessageCallback connectivity;
    public final int kind;
    public Object target;
    public Object manager;
    public Object handler;
    /** Kind 2 (StatRecordStore.getRecords): stat records, id → record, oldest first. */
    public Object entries;

    public MessageCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MessageCallback(Messenger messenger) {
        this.kind = 0;
        new MethodChannelWrapper(messenger, "flutter/mousecursor", BinaryCodec.INSTANCE, null).setMethodCallHandler(this);
    }

    /** A null context falls back to the SDK's application context. */
    public static synchronized MessageCallback obtain(Context context) {
        Context ctx = context != null ? context : IdInfoBase.context;
        if (connectivity == null || (connectivity.manager == null && ctx != null)) {
            connectivity = new MessageCallback(1, null);
            if (ctx != null) {
                connectivity.manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        return connectivity;
    }

    @Override
    public void onSuccess(ResponseData response) {
        ((RequestCallback) target).onSuccess(response);
    }

    @Override
    public void onFailure(ErrorResponses error) {
        ((RequestCallback) target).onFailure(error);
    }

    /** "activateSystemCursor" {kind} → the cursor is applied and true returned; no handler → no reply. */
    @Override
    public void onMethodCall(CallInfo call, n9.MethodResult result) {
        if (handler == null) {
            return;
        }
        if ("activateSystemCursor".equals(call.method)) {
            ((CallbackHandler) handler).applyCursor((String) ((Map) call.arguments).get("kind"));
            result.success(true);
        } else {
            result.notImplemented();
        }
    }
}
