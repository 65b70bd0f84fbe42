/*
 * Stores one delegate in `target` and casts it to whatever type each method expects, so an
 * instance only works through the methods that match the object it was built with; any other
 * method throws ClassCastException. The roles seen here are a timeline that exposes parsed JSON
 * entries as one cue starting at time zero, cursor-name lookup for a pointer-capable view,
 * forwarding a billing activity result to a ResultReceiver, settling a pending network request,
 * forwarding purchase updates over a message channel, wrapping a coroutine Flow, and building an
 * EventDatabase. The cursor table is kept in a static field on EventLogger and shared by every
 * instance.
 */
package inapp.purchase;

import app.sdk.CompactMap;
import app.sdk.PendingRequest;
import app.sdk.SystemChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.PointerIcon;

import androidx.activity.result.ActivityResult;

import adapters.Invoker;

import kotlin.coroutines.Continuation;

import billing.BillingResult;
import billing.JsonEntry;

import client.ClientHolder;

import codec.ChannelCodec;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.w_2;

import convert.Converters;

import embedding.PluginBinding;

import events.EventHandler;

import bb.Flow;
import bb.FlowCollector;

import function.DigestFunction;

import inject.ValueSource;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.LogSink;

import flows.MappingSink;

import models.DefaultState;

import netauth.DebugFlags;
import netauth.SequenceIds;
import netauth.SessionInfo;
import netauth.TextCrypto;

import org.json.JSONArray;
import org.json.JSONObject;

import pigeon.CallbackApi;
import pigeon.PurchasesMessage;
import pigeon.ReplyHandler;

import plugin.ActivityBinding;
import plugin.ResultListener;

import provider.InstanceProvider;

import result.ResultCallback;

import storage.EventDatabase;

import subtitles.CueTimeline;

import checks.Checks;

import kotlin.Unit;

import view.HostView;

public final class CallbackHandler implements InstanceProvider, EventHandler, Flow, CueTimeline, ActivityBinding, ResultCallback {
    /**
     * The only state; its runtime type decides which methods can be called.
     */
    public final Object target;

    /**
     * A null array gives an empty list and non-object elements are skipped, e.g. [{a}, 5, {b}]
     * yields two JsonEntry items in their original order.
     */
    public CallbackHandler(JSONArray jsonArray) {
        ArrayList arrayList = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    arrayList.add(new JsonEntry(jsonObject));
                }
            }
        }
        this.target = arrayList;
    }

    @Override
    public int findIndexForTime(long time) {
        // Negative times return index 0 and every time at or after zero returns -1, which matches
        // a timeline of one cue at time 0 (see size and getLongAt).
        return time < 0 ? 0 : -1;
    }

    /**
     * Target must be an EventLogger whose data is a PointerSetter that is also a HostView. Unknown
     * cursor names fall back to the basic type, TYPE_ARROW.
     */
    public void applyCursor(String name) {
        PointerSetter pointerSetter = (PointerSetter) ((EventLogger) this.target).data;
        Integer basic = PointerIcon.TYPE_ARROW;
        // Built once: maps cursor names to system pointer icon types.
        if (EventLogger.cursorTypes == null) {
            // Cached on EventLogger, so later calls from any instance reuse this map instead of
            // rebuilding it.
            CompactMap map = new CompactMap(0);
            map.put("alias", PointerIcon.TYPE_ALIAS);
            // Kept in a variable because "move" below maps to the same type.
            Integer allScroll = PointerIcon.TYPE_ALL_SCROLL;
            map.put("allScroll", allScroll);
            map.put("basic", basic);
            map.put("cell", PointerIcon.TYPE_CELL);
            map.put("click", PointerIcon.TYPE_HAND);
            map.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
            map.put("copy", PointerIcon.TYPE_COPY);
            // Shared by "forbidden" and "noDrop", so both names give the same icon.
            Integer noDrop = PointerIcon.TYPE_NO_DROP;
            map.put("forbidden", noDrop);
            map.put("grab", PointerIcon.TYPE_GRAB);
            map.put("grabbing", PointerIcon.TYPE_GRABBING);
            map.put("help", PointerIcon.TYPE_HELP);
            map.put("move", allScroll);
            // TYPE_NULL hides the pointer.
            map.put("none", PointerIcon.TYPE_NULL);
            map.put("noDrop", noDrop);
            map.put("precise", PointerIcon.TYPE_CROSSHAIR);
            map.put("text", PointerIcon.TYPE_TEXT);
            Integer horizontal = PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW;
            // Many names share one type: left/right resizes use horizontal, up/down use vertical,
            // and diagonals share by direction, e.g. resizeDownLeft and resizeUpRight both map to
            // TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW.
            map.put("resizeColumn", horizontal);
            Integer vertical = PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW;
            map.put("resizeDown", vertical);
            Integer diagonalUpRight = PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW;
            map.put("resizeDownLeft", diagonalUpRight);
            Integer diagonalUpLeft = PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW;
            map.put("resizeDownRight", diagonalUpLeft);
            map.put("resizeLeft", horizontal);
            map.put("resizeLeftRight", horizontal);
            map.put("resizeRight", horizontal);
            map.put("resizeRow", vertical);
            map.put("resizeUp", vertical);
            map.put("resizeUpDown", vertical);
            map.put("resizeUpLeft", diagonalUpLeft);
            map.put("resizeUpRight", diagonalUpRight);
            map.put("resizeUpLeftDownRight", diagonalUpLeft);
            map.put("resizeUpRightDownLeft", diagonalUpRight);
            map.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
            map.put("wait", PointerIcon.TYPE_WAIT);
            map.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
            map.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
            EventLogger.cursorTypes = map;
        }
        int type = (Integer) EventLogger.cursorTypes.getOrDefault(name, basic);
        pointerSetter.setPointerIcon(PointerIcon.getSystemIcon(((HostView) pointerSetter).getContext(), type));
    }

    @Override
    public void onActivityResult(Object result) {
        // Reports an external-offer flow's outcome to the activity's ResultReceiver, then closes
        // the activity.
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) result;
        Intent intent = activityResult.getData();
        int resultCode = activityResult.getResultCode();
        // Extras are null when the intent or its extras are missing; on RESULT_OK they are passed
        // on as they are, which may be null.
        Bundle extras = intent == null ? null : intent.getExtras();
        // Any code other than RESULT_OK adds error details to the extras, creating a bundle when
        // the intent carried none.
        if (resultCode != Activity.RESULT_OK) {
            if (extras == null) {
                extras = new Bundle();
            }
            w_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
            extras.putInt("INTERNAL_LOG_ERROR_REASON", l3_2.ERROR_IN_ACTIVITY_RESULT.zza());
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
        }
        // The code sent to the receiver comes from w_2.e applied to the intent, not from the
        // activity's resultCode, so an error resultCode can still be reported with response code
        // 0.
        int responseCode = w_2.e(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = activity.resultReceiver;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, extras);
        } else {
            w_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }
        if (responseCode != 0) {
            w_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
        }
        // Reached on every path, including when no receiver is attached.
        activity.finish();
    }

    /**
     * Signals the LogSink only on success; failed outcomes are dropped without any call.
     */
    public void dispatch(int code, boolean success) {
        LogSink logSink = (LogSink) this.target;
        if (success) {
            logSink.signal(code);
        }
    }

    @Override
    public long getLongAt(int index) {
        // Only index 0 is valid because size() is 1, and its time is 0.
        Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public List getCuesAtTime(long time) {
        // Any time from zero on returns the whole entry list; negative times return the shared
        // immutable empty list.
        return time >= 0 ? (List) this.target : Collections.EMPTY_LIST;
    }

    @Override
    public Activity getActivity() {
        return ((PluginBinding) this.target).activity;
    }

    @Override
    public Object get() {
        // Each call builds a new EventDatabase with a fixed name and schema version, using the
        // Context that the target supplies at that moment.
        Context context = (Context) ((ValueSource) this.target).get();
        return new EventDatabase(context, "com.google.android.datatransport.events", EventDatabase.SCHEMA_VERSION);
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void addListener(ResultListener listener) {
        ((PluginBinding) this.target).addListener(listener);
    }

    public void handleResponse(int status, String response) {
        // Locking on the request makes reading, invoking and clearing the callback one step, so at
        // most one response reaches it.
        synchronized ((PendingRequest) this.target) {
            ClientHolder clientHolder = (ClientHolder) ((PendingRequest) this.target).callback;
            // A null callback means the request was already settled, so later responses are
            // ignored.
            if (clientHolder != null) {
                // Status 1 means the body is a JSON envelope with code, msg, data and seq; any
                // other status goes straight to onFailure with the raw response as the message.
                if (status == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        String data = jsonObject.optString("data");
                        String seq = jsonObject.optString("seq");
                        // A blank seq is replaced with a fresh id so the callback always gets one.
                        if (TextCrypto.isBlank(seq)) {
                            seq = SequenceIds.next();
                        }
                        if (code == 100) {
                            // The payload of a successful response is encrypted with the session key.
                            String sessionKey = SessionInfo.sessionKey();
                            // Characters 0 to 15 of the session key are the key and 16 to 31 the
                            // IV; a key shorter than 32 characters throws here and ends in the
                            // outer catch with code 410002.
                            String key = sessionKey.substring(0, 16);
                            String iv = sessionKey.substring(16, 32);
                            boolean debug = DebugFlags.enabled;
                            String decrypted = null;
                            // Decryption errors are swallowed, leaving decrypted null so the
                            // empty-result branch reports 410002 with the raw data.
                            try {
                                decrypted = TextCrypto.decrypt(data, key, iv);
                            } catch (Exception ignored) {
                            }
                            if (!TextUtils.isEmpty(decrypted)) {
                                ((ClientHolder) ((PendingRequest) this.target).callback).onSuccess(msg, decrypted, seq);
                            } else {
                                ((ClientHolder) ((PendingRequest) this.target).callback).onFailure(410002, "返回数据异常", data, seq);
                            }
                        } else {
                            // For code -2 with a known APN the text is appended with no separator,
                            // e.g. msg "fail" and APN "net" become "failapn is net".
                            String message = code == -2 && !TextUtils.isEmpty(SessionInfo.apn) ? msg + "apn is " + SessionInfo.apn : msg;
                            ((ClientHolder) ((PendingRequest) this.target).callback).onFailure(code, message, data, seq);
                        }
                    } catch (Exception e) {
                        ((ClientHolder) ((PendingRequest) this.target).callback).onFailure(410002, "返回数据异常" + e.getMessage(), response, "");
                    }
                } else {
                    // The transport status itself becomes the error code, with a freshly generated
                    // seq.
                    clientHolder.onFailure(status, response, "", SequenceIds.next());
                }
                // Clearing the callback before finish() makes any later response find null and do
                // nothing.
                PendingRequest pendingRequest = (PendingRequest) this.target;
                pendingRequest.callback = null;
                pendingRequest.finish();
            }
        }
    }

    /**
     * Converts the billing result and purchase list into one message and sends it over a platform
     * channel; the reply goes to a ReplyHandler built from the same channel name.
     */
    public void onPurchasesUpdated(BillingResult outcome, List list) {
        PurchasesMessage message = new PurchasesMessage(Converters.fromOutcome(outcome), Converters.fromPurchases(list));
        CallbackApi callbackApi = (CallbackApi) this.target;
        DigestFunction digestFunction = new DigestFunction(7);
        Invoker invoker = new Invoker(5, digestFunction);
        // The receiving side listens on this exact channel name, so it must not change.
        String str = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated" + "";
        new SystemChannel(11, callbackApi.messenger, str, (ChannelCodec) CallbackApi.codec.getValue(), null)
                .send(Converters.encode(message), new ReplyHandler(invoker, str, 0));
    }

    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        // Every upstream value passes through a MappingSink before reaching the collector; a
        // suspension marker must be returned unchanged so the coroutine can resume later.
        Object collected = ((Flow) this.target).collect(new MappingSink(collector, 1), continuation);
        if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collected;
        }
        return Unit.INSTANCE;
    }

    /**
     * Keeps only the holder's client, not the holder.
     */
    public CallbackHandler(ClientHolder clientHolder) {
        this.target = (s_2) clientHolder.client;
    }

    public CallbackHandler(Object target) {
        this.target = target;
    }

    /**
     * Kind 11 creates the LogSink that dispatch expects; every other value gets a DefaultState.
     */
    public CallbackHandler(int kind) {
        switch (kind) {
            case 11:
                this.target = new LogSink();
                return;
            default:
                this.target = new DefaultState();
                return;
        }
    }
}
