/*
 * Sets up the app's host view, then registers in onCreate the handlers for platform, key,
 * accessibility, scribe, device-info, URL-launcher and shared-preferences channels, an event
 * stream, and a location method channel. openUrl answers URL-launcher messages with a one-item
 * list or a wrapped error. onMethodCall serves one GPS fix per request. The location path shares
 * pendingLocationResult and the LocationState in location.primary with stopLocationUpdates. A new
 * request, a fix and a failed request each call it to clear the old listener, the delayed task and
 * the pending result.
 */
package com.kanyixiaa.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import app.auth.AuthDispatcher;
import app.bridge.PluginBridge;
import app.sdk.AuthnDispatcher;
import app.sdk.CompositeRecord;
import app.sdk.DispatchTask;
import app.sdk.MessageCallback;
import app.sdk.ServiceGateway;
import app.sdk.SystemChannel;
import app.sdk.AccessibilityChannel;
import channel.BinaryCodec;
import channel.JsonCodec;
import channel.MethodChannelWrapper;
import channel.TypedValueCodec;
import channels.CallHandler;
import channels.CallInfo;
import embedding.PluginBinding;
import errors.ErrorWrapper;
import inapp.purchase.EventLogger;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.editing.ScribePlugin;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.view.AccessibilityBridge;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import launcher.BrowserOptions;
import launcher.WebViewOptions;
import location.LocationState;
import prefs.messaging.SharedPrefsApi;
import prefs.messaging.SharedPrefsHandler;
import prefs.messaging.ValueCodec;
import telemetry.HandlerHolder;
import view.HostView;

/** Starts the engine stand-in's messenger and registers every channel and plugin handler on it. */
public class MainActivity extends Activity implements CallHandler {
    /**
     * Joined with each PREFS_METHODS entry to form one channel name per method. The entry's array
     * index is passed to SharedPrefsHandler, so reordering the array changes which index serves
     * which name.
     */
    static final String PREFS_API = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.";
    static final String[] PREFS_METHODS = {"remove", "setBool", "setString", "setInt", "setDouble",
            "setEncodedStringList", "setDeprecatedStringList", "setList", "setListValues"};

    public final DartExecutor messenger = new DartExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The result of the location request in flight. stopLocationUpdates clears it, so at most one
     * fix answers each request.
     */
    public n9.MethodResult pendingLocationResult;
    public HostView view;
    public AuthDispatcher keyResponder;
    public AuthDispatcher events;
    public PluginBridge system;
    public AuthnDispatcher launcher;
    public AuthnDispatcher location;
    public PluginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new HostView(this);
        setContentView(view);
        binding = new PluginBinding(this);
        ServiceGateway.reportClient = new w4.DataReportClient(new standin.ReportServer());
        new AuthDispatcher(messenger, 25).secondary = new PlatformViewsController2();
        new AuthDispatcher(messenger, 0).secondary = new u8.ObjectHolder(0, this);
        new AuthDispatcher(messenger, 27).secondary = view;
        new AuthDispatcher(messenger, getPackageManager());
        // Kept so dispatchKeyEvent can pass each key event to the messenger.
        keyResponder = new AuthDispatcher(new HandlerHolder(7, new SystemChannel(11, messenger, "flutter/keyevent", o9.JsonMessageCodec.INSTANCE, null)));
        new PluginBridge(messenger, 26).target = view;
        new EventLogger(view, new MessageCallback(messenger));
        // Kept so onTrimMemory can send through its target, which it casts to SystemChannel.
        system = new PluginBridge(messenger, 27);
        new PluginBridge(messenger, 0);
        new AccessibilityChannel(messenger).handler = new u8.ObjectHolder(0, new AccessibilityBridge(view));
        new MethodChannelWrapper(messenger, "flutter/scribe", JsonCodec.INSTANCE, null)
                .setMethodCallHandler(new PluginBridge(0, new u8.ObjectHolder(0, new ScribePlugin(view, getSystemService(InputMethodManager.class)))));
        new MethodChannelWrapper(messenger, "dev.fluttercommunity.plus/device_info", BinaryCodec.INSTANCE, null)
                .setMethodCallHandler(new AuthnDispatcher(getPackageManager(), getSystemService(ActivityManager.class), getContentResolver(), 9));
        launcher = new AuthnDispatcher(this);
        launcher.primary = this;
        new SystemChannel(11, messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp",
                TypedValueCodec.INSTANCE, null).setMessageHandler(this::openUrl);
        SharedPrefsApi prefs = new SharedPrefsApi(getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE));
        // Each prefs method gets its own channel and handler, all over the same SharedPrefsApi.
        for (int i = 0; i < PREFS_METHODS.length; i++) {
            new SystemChannel(11, messenger, PREFS_API + PREFS_METHODS[i], ValueCodec.DEFAULT, null)
                    .setMessageHandler(new SharedPrefsHandler(prefs, i));
        }
        new CompositeRecord(messenger, "com.kanyixiaa.app/events", BinaryCodec.INSTANCE).setStreamHandler(events = new AuthDispatcher(0));
        location = new AuthnDispatcher(this, getSystemService(LocationManager.class));
        // This activity is the location channel's handler (see onMethodCall).
        new MethodChannelWrapper(messenger, "com.kanyixiaa.app/location", BinaryCodec.INSTANCE, null).setMethodCallHandler(this);
    }

    /** url_launcher openUrlInApp: [url, allowCustomTab, [javaScript, domStorage, headers], [showTitle]] → [opened] or an error. */
    @SuppressWarnings("unchecked")
    void openUrl(Object message, reply.MessageReply reply) {
        // These two casts run before the try block, so a message of the wrong shape throws out of
        // openUrl instead of being answered.
        List<Object> args = (List<Object>) message;
        List<Object> web = (List<Object>) args.get(2);
        ArrayList<Object> answer = new ArrayList<>();
        try {
            answer.add(launcher.openUrl((String) args.get(0), (Boolean) args.get(1),
                    new WebViewOptions((Boolean) web.get(0), (Boolean) web.get(1), (Map<String, String>) web.get(2)),
                    new BrowserOptions((Boolean) ((List<Object>) args.get(3)).get(0))));
        } catch (RuntimeException e) {
            // A RuntimeException from the open or from the nested option casts is replaced by the
            // error list from ErrorWrapper.wrapError.
            answer = ErrorWrapper.wrapError(e);
        }
        // Exactly one reply is sent, whether the open succeeded or failed.
        reply.reply(answer);
    }

    /** Location channel: "getCurrentLocation" answers {latitude, longitude, accuracy} of the next fix, or LOCATION_TIMEOUT. */
    @Override
    public void onMethodCall(CallInfo call, n9.MethodResult result) {
        if (!call.method.equals("getCurrentLocation")) {
            // Any other method name is answered with notImplemented.
            result.notImplemented();
            return;
        }
        LocationManager manager = (LocationManager) location.tertiary;
        LocationState state = (LocationState) location.primary;
        // A request already running is cancelled first, so a new call replaces the earlier one.
        stopLocationUpdates(manager);
        // Set only after the stop, because stopLocationUpdates clears this field.
        pendingLocationResult = result;
        state.listener = fix -> {
            state.last = fix;
            // Read before stopLocationUpdates clears the field, so the first fix answers the
            // request and nothing is left pending.
            n9.MethodResult pending = pendingLocationResult;
            stopLocationUpdates(manager);
            if (pending != null) {
                HashMap<String, Object> answer = new HashMap<>();
                answer.put("latitude", fix.getLatitude());
                answer.put("longitude", fix.getLongitude());
                // getAccuracy returns a float; the cast keeps all three map values as Double.
                answer.put("accuracy", (double) fix.getAccuracy());
                pending.success(answer);
            }
        };
        try {
            // GPS only, with zero minimum time and distance so the first fix is reported straight
            // away. Callbacks run on the main looper, the same thread that runs handler.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, state.listener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            stopLocationUpdates(manager);
            result.error("LOCATION_ERROR", e.getMessage(), null);
            return;
        }
        // Posted with state as its token, so stopLocationUpdates can remove it. It runs 15000 ms
        // later on the uptime clock unless removed first.
        handler.postAtTime(new DispatchTask(22, this, manager), state, SystemClock.uptimeMillis() + 15000L);
    }

    /** Ends the running location request and its timeout; a pending result is dropped. */
    public void stopLocationUpdates(LocationManager manager) {
        LocationState state = (LocationState) location.primary;
        // When no listener is registered, only the token removal and field reset below take
        // effect, so repeated calls do no harm.
        if (state.listener != null) {
            manager.removeUpdates(state.listener);
            state.listener = null;
        }
        // Removes the delayed task posted under the state token, even when no listener was
        // registered.
        handler.removeCallbacksAndMessages(state);
        pendingLocationResult = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The responder's answer is ignored, and every event still goes on to the default
        // dispatch.
        keyResponder.handleKeyEvent(event, handled -> { });
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        HashMap<String, Object> message = new HashMap<>();
        // Every trim level sends the same memoryPressure message, with no reply callback.
        message.put("type", "memoryPressure");
        ((SystemChannel) system.target).send(message, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the plugin binding first; the base class only gets those the binding
        // returns false for.
        if (!binding.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
