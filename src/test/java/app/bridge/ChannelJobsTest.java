/*
 * Drives a Robolectric-built MainActivity through its Dart messenger as though Flutter sent each
 * message, then checks the replies and the Android side effects of each platform channel. Every
 * test gets a fresh activity from up(). send() feeds one raw message to the messenger. call() and
 * err() add method-call encoding and envelope decoding on top of send(), so a test only names the
 * channel, codec, method and arguments. Deferred answers, such as location fixes, timeouts and
 * posted replies, are caught in one-element arrays and completed by idling the main Looper. Some
 * tests also register Dart-side handlers on the messenger to catch messages the host sends toward
 * Dart.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.*;
import android.location.*;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.view.accessibility.*;
import android.view.inputmethod.InputMethodManager;
import app.auth.AuthDispatcher;
import app.sdk.DispatchTask;
import app.sdk.OaidProvider;
import billing.BillingResult;
import billing.JsonEntry;
import channel.*;
import channels.*;
import com.kanyixiaa.app.MainActivity;
import inapp.purchase.CallbackHandler;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.urllauncher.WebViewActivity;
import io.flutter.view.FlutterCallbackInformation;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import location.LocationState;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import pigeon.CallbackApi;
import pigeon.PurchasesMessage;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * Channel names used by several tests: location requests, the event stream, and platform
     * views.
     */
    static final String LOC = "com.kanyixiaa.app/location", EV = "com.kanyixiaa.app/events", PV = "flutter/platform_views_2";
    MainActivity a;
    DartExecutor m;

    @Before
    public void up() {
        // setup() takes the activity through create, start and resume, so its messenger and
        // channel handlers exist before any test sends a message.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        m = a.messenger;
    }

    ByteBuffer send(String ch, ByteBuffer msg) {
        // none is a distinct empty buffer used as a sentinel. If the reply callback never runs,
        // r[0] is still that same object and assertNotSame fails. A handler that replies with null
        // passes the check, and send() then returns null.
        ByteBuffer none = ByteBuffer.allocate(0), r[] = {none};
        // The reply must arrive before handleMessageFromDart returns, so send() only suits
        // handlers that answer at once. Deferred replies go through locate() or a raw array
        // instead.
        m.handleMessageFromDart(ch, msg, x -> r[0] = x);
        assertNotSame(none, r[0]);
        return r[0];
    }

    Object call(String ch, CallCodec c, String method, Object args) {
        // decodeEnvelope returns the result of a success envelope and throws IllegalStateException
        // for an error envelope. err() relies on this to return the message, which reads "code:
        // message" as the cancel and timeout tests show.
        return c.decodeEnvelope(send(ch, c.encodeCall(new CallInfo(method, args))));
    }

    String err(String ch, CallCodec c, String method, Object args) {
        return assertThrows(IllegalStateException.class, () -> call(ch, c, method, args)).getMessage();
    }

    /**
     * Unlike send(), this does not require an immediate reply. The location handler answers only
     * once a fix arrives or the timeout fires, so the returned array holds null until the test
     * idles the Looper.
     */
    ByteBuffer[] locate() {
        ByteBuffer[] r = {null};
        m.handleMessageFromDart(LOC, BinaryCodec.INSTANCE.encodeCall(new CallInfo("getCurrentLocation", null)), x -> r[0] = x);
        return r;
    }

    @Test
    public void f1_07_customTabOnlyForSafeHeadersElseWebView() {
        String ch = "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp";
        TypedValueCodec c = TypedValueCodec.INSTANCE;
        // The first request carries only an Accept header. It is expected to open as a custom tab
        // intent that carries the headers bundle and the title visibility extra, and the reply
        // decodes to a one-element list holding true.
        assertEquals(List.of(true), c.decodeMessage(send(ch, c.encodeMessage(List.of("https://a.cn", true, List.of(true, false, Map.of("Accept", "text/html")), List.of(true))))));
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("https://a.cn"), tab.getData());
        assertEquals(1, tab.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", -1));
        assertEquals("text/html", tab.getBundleExtra("com.android.browser.headers").getString("Accept"));
        // The second request carries a custom X-Token header. It is expected to open the in-app
        // WebViewActivity instead, with the URL, the JavaScript flag and the headers passed as
        // extras.
        assertEquals(List.of(true), c.decodeMessage(send(ch, c.encodeMessage(List.of("https://b.cn", true, List.of(true, false, Map.of("X-Token", "t")), List.of(false))))));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://b.cn", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("enableJavaScript", false));
        assertEquals("t", web.getBundleExtra("com.android.browser.headers").getString("X-Token"));
    }

    @Test
    public void f1_09_deviceInfoFromHost() {
        FeatureInfo f = new FeatureInfo();
        f.name = "android.hardware.nfc";
        shadowOf(a.getPackageManager()).addSystemAvailableFeature(f);
        Settings.Global.putString(a.getContentResolver(), "device_name", "Kai's phone");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 GiB in bytes. The handler reports physicalRamSize in MiB, so 3 * 1024 =
        // 3072 is expected.
        mi.totalMem = 3L << 30;
        mi.lowMemory = true;
        shadowOf(a.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
        Map<?, ?> d = (Map<?, ?>) call("dev.fluttercommunity.plus/device_info", BinaryCodec.INSTANCE, "getDeviceInfo", null);
        assertEquals("Kai's phone", d.get("name"));
        assertEquals(List.of("android.hardware.nfc"), d.get("systemFeatures"));
        assertEquals(3072L, d.get("physicalRamSize"));
        assertEquals(true, d.get("isLowRamDevice"));
        assertEquals(Build.MODEL, d.get("model"));
        // sdkInt is read from the runtime's SDK level, which this run is expected to report as 35.
        assertEquals(35, ((Map<?, ?>) d.get("version")).get("sdkInt"));
    }

    @Test
    public void f1_10_eventStreamListenAndCancel() {
        assertNull(call(EV, BinaryCodec.INSTANCE, "listen", null));
        // A second listen while a stream is already active still succeeds with a null result.
        assertNull(call(EV, BinaryCodec.INSTANCE, "listen", null));
        assertNull(call(EV, BinaryCodec.INSTANCE, "cancel", null));
        // The first cancel must have cleared the stream, so a second cancel gets an error
        // envelope.
        assertEquals("error: No active stream to cancel", err(EV, BinaryCodec.INSTANCE, "cancel", null));
        // An unknown method gets no reply buffer at all rather than an error envelope, so send()
        // is used directly instead of call().
        assertNull(send(EV, BinaryCodec.INSTANCE.encodeCall(new CallInfo("pause", null))));
    }

    @Test
    public void f1_24_locationFixAnswered() {
        shadowOf(a.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ByteBuffer[] r = locate();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.25);
        l.setLongitude(121.5);
        l.setAccuracy(8f);
        shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(l);
        // Idling the main Looper delivers the simulated fix to the registered listener, which then
        // answers the pending request with latitude, longitude and accuracy.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of("latitude", 31.25, "longitude", 121.5, "accuracy", 8.0), BinaryCodec.INSTANCE.decodeEnvelope(r[0]));
        // The fix is also kept as the last known location, and the pending result reference is
        // cleared once it has been answered.
        assertEquals(31.25, ((LocationState) a.location.primary).last.getLatitude(), 0);
        assertNull(a.pendingLocationResult);
    }

    @Test
    public void f4_32_locationTimeoutAfter15s() {
        ByteBuffer[] r = locate();
        // After 14 seconds there is still no reply. One more second reaches the 15-second timeout,
        // which replies with an error envelope.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(r[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("LOCATION_TIMEOUT: 定位超时", assertThrows(IllegalStateException.class, () -> BinaryCodec.INSTANCE.decodeEnvelope(r[0])).getMessage());
        // The timeout also drops the registered location listener.
        assertNull(((LocationState) a.location.primary).listener);
    }

    @Test
    public void f2_01_localizationCallsReachBridge() {
        // The reply buffer is null, not an encoded null result, because the handler does not
        // answer this method.
        assertNull(send("flutter/localization", JsonCodec.INSTANCE.encodeCall(new CallInfo("Localization.other", null))));
    }

    @Test
    public void f2_02_platformViewsSurfaceControlOffWithoutJni() {
        // In this environment the platform views channel reports surface control as disabled.
        assertEquals(false, call(PV, BinaryCodec.INSTANCE, "isSurfaceControlEnabled", null));
    }

    @Test
    public void f2_03_textInputShowsKeyboardAndEditingState() {
        assertNull(call("flutter/textinput", JsonCodec.INSTANCE, "TextInput.show", null));
        // TextInput.show must actually raise the soft keyboard through the InputMethodManager.
        assertTrue(shadowOf(a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // buildEditingState copies the text and the four selection and composing offsets unchanged
        // into the map keys.
        assertEquals(Map.of("text", "hi", "selectionBase", 1, "selectionExtent", 2, "composingBase", 0, "composingExtent", 1),
                AuthDispatcher.buildEditingState("hi", 1, 2, 0, 1));
    }

    @Test
    public void f2_04_processTextActionsFromPackageManager() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.name = "x.Translate";
        ri.activityInfo.packageName = "x";
        ri.nonLocalizedLabel = "Translate";
        // The resolve info is registered for a PROCESS_TEXT intent with type text/plain, which is
        // the query the handler has to make for it to be found.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), ri);
        // Each activity found is keyed by its class name, with its label as the value.
        assertEquals(Map.of("x.Translate", "Translate"), call("flutter/processtext", BinaryCodec.INSTANCE, "ProcessText.queryTextActions", null));
    }

    @Test
    public void f2_05_keyDownSentAndHandledFlagReturned() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        // The Dart-side handler records each key event message and always replies handled: true.
        m.setDartHandler("flutter/keyevent", (msg, reply) -> {
            sent.add((JSONObject) o9.JsonMessageCodec.INSTANCE.decodeMessage(msg));
            reply.reply(o9.JsonMessageCodec.INSTANCE.encodeMessage(Map.of("handled", true)));
        });
        // Each flag starts at the opposite of its expected value, so each assertion below also
        // proves that its callback ran.
        boolean[] h = {false, true};
        a.keyResponder.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), x -> h[0] = x);
        // An ACTION_MULTIPLE event with repeat count 2 is not forwarded to Dart. Only one message
        // arrives, and this event's callback receives false.
        a.keyResponder.handleKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2), x -> h[1] = x);
        assertTrue(h[0]);
        assertFalse(h[1]);
        assertEquals(1, sent.size());
        assertEquals("keydown", sent.get(0).getString("type"));
        assertEquals(KeyEvent.KEYCODE_A, sent.get(0).getInt("keyCode"));
        assertEquals("a", sent.get(0).getString("character"));
    }

    @Test
    public void f2_06_basicMessageHandlerFailureRepliesNull() {
        String ch = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setBool";
        // A payload that is not a list makes the setBool handler fail. The channel logs once under
        // its BasicMessageChannel tag and replies with null instead of throwing.
        assertNull(send(ch, TypedValueCodec.INSTANCE.encodeMessage("notAList")));
        assertEquals(1, ShadowLog.getLogsForTag("BasicMessageChannel#" + ch).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void f2_07_eventsBufferedUntilSinkAttaches() {
        // In this object, primary acts as the queue of pending events and secondary as the
        // attached sink, as the assertions below show.
        AuthDispatcher d = new AuthDispatcher(0);
        Map<String, Object> e1 = Map.of("n", 1), e2 = Map.of("n", 2);
        ((List<Object>) d.primary).addAll(List.of(e1, e2));
        List<Object> got = new ArrayList<>();
        MessageSink sink = got::add;
        // onListen drains the queued events into the new sink in arrival order, empties the queue
        // and keeps the sink.
        d.onListen(sink);
        assertEquals(List.of(e1, e2), got);
        assertTrue(((List<?>) d.primary).isEmpty());
        assertSame(sink, d.secondary);
        d.onCancel();
        assertNull(d.secondary);
    }

    @Test
    public void f2_08_dartCallbackToString() {
        assertEquals("DartCallback( bundle path: /data/assets, library path: package:app/main.dart, function: bgMain )",
                new AuthDispatcher(a.getAssets(), "/data/assets", new FlutterCallbackInformation("bgMain", "package:app/main.dart")).toString());
    }

    @Test
    public void f3_01_platformViewsCreateTouchDispose() {
        BinaryCodec c = BinaryCodec.INSTANCE;
        // Creating id 3 registers a view. A second create with the same id is rejected with an
        // "already created" error.
        assertNull(call(PV, c, "create", Map.of("id", 3, "viewType", "web", "direction", 0, "params", new byte[]{1})));
        assertTrue(err(PV, c, "create", Map.of("id", 3, "viewType", "web", "direction", 0)).contains("already created"));
        // touch takes a positional list of 16 values whose first element is the view id, 3.
        assertNull(call(PV, c, "touch", Arrays.asList(3, 0L, 0L, 0, 1, null, null, 0, 0, 1.0, 1.0, 0, 0, 0, 0, 9)));
        assertNull(call(PV, c, "dispose", Map.of("id", 3)));
        // After dispose the id is no longer known, so clearFocus on it fails.
        assertTrue(err(PV, c, "clearFocus", 3).contains("Unknown platform view id: 3"));
        // resize with null arguments gets no reply buffer.
        assertNull(send(PV, c.encodeCall(new CallInfo("resize", null))));
    }

    @Test
    public void f3_02_localizationStringResource() {
        assertNull(call("flutter/localization", JsonCodec.INSTANCE, "Localization.getStringResource", Map.of("key", "app_name", "locale", "zh-CN")));
        // Without a key entry, the handler's error message names the missing key.
        assertTrue(err("flutter/localization", JsonCodec.INSTANCE, "Localization.getStringResource", Map.of("locale", "en")).contains("key"));
    }

    @Test
    public void f3_03_scribeStartsHandwriting() {
        assertNull(call("flutter/scribe", JsonCodec.INSTANCE, "Scribe.startStylusHandwriting", null));
        // Starting handwriting succeeds even though the feature reports as unavailable here.
        assertEquals(false, call("flutter/scribe", JsonCodec.INSTANCE, "Scribe.isFeatureAvailable", null));
    }

    @Test
    public void f3_04_accessibilityAnnounceTapNoTooltip() {
        List<Integer> ev = new ArrayList<>();
        shadowOf(a.getSystemService(AccessibilityManager.class)).setEnabled(true);
        ((ViewGroup) a.view.getParent()).setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent e) {
                ev.add(e.getEventType());
                return false;
            }
        });
        TypedValueCodec c = TypedValueCodec.INSTANCE;
        assertNull(send("flutter/accessibility", c.encodeMessage(Map.of("type", "announce", "data", Map.of("message", "hi")))));
        // A tooltip produces no accessibility event, so the expected list holds only the
        // announcement and the click from the tap.
        send("flutter/accessibility", c.encodeMessage(Map.of("type", "tooltip", "data", Map.of("message", "tip"))));
        send("flutter/accessibility", c.encodeMessage(Map.of("type", "tap", "nodeId", 7)));
        assertEquals(List.of(AccessibilityEvent.TYPE_ANNOUNCEMENT, AccessibilityEvent.TYPE_VIEW_CLICKED), ev);
    }

    @Test
    public void f3_05_sensitiveContentOnView() {
        String ch = "flutter/sensitivecontent";
        assertNull(call(ch, BinaryCodec.INSTANCE, "SensitiveContent.setContentSensitivity", View.CONTENT_SENSITIVITY_NOT_SENSITIVE));
        // The sensitivity read back from the channel matches the value now set on the view itself.
        assertEquals(View.CONTENT_SENSITIVITY_NOT_SENSITIVE, call(ch, BinaryCodec.INSTANCE, "SensitiveContent.getContentSensitivity", null));
        assertEquals(View.CONTENT_SENSITIVITY_NOT_SENSITIVE, a.view.getContentSensitivity());
    }

    @Test
    public void f3_06_systemChannelSendsMemoryPressure() {
        List<String> got = new ArrayList<>();
        m.setDartHandler("flutter/system", (msg, reply) -> got.add(o9.JsonMessageCodec.INSTANCE.decodeMessage(msg).toString()));
        // Trim level 15 (TRIM_MEMORY_RUNNING_CRITICAL) makes the activity send a memoryPressure
        // message on the system channel.
        a.onTrimMemory(15);
        assertEquals(List.of("{\"type\":\"memoryPressure\"}"), got);
    }

    @Test
    public void f3_07_navigationCallsSucceed() {
        assertNull(call("flutter/navigation", JsonCodec.INSTANCE, "pushRouteInformation", Map.of("location", "/home")));
    }

    @Test
    public void f4_33_postedStringReply() {
        // The handler defers its reply by posting a DispatchTask to the activity's handler, so no
        // reply exists until the main Looper runs.
        new MethodChannelWrapper(m, "t/echo", BinaryCodec.INSTANCE, null).setMethodCallHandler((call, r) -> a.handler.post(new DispatchTask(23, r, call.arguments)));
        ByteBuffer[] r = {null};
        m.handleMessageFromDart("t/echo", BinaryCodec.INSTANCE.encodeCall(new CallInfo("echo", "pong")), x -> r[0] = x);
        assertNull(r[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pong", BinaryCodec.INSTANCE.decodeEnvelope(r[0]));
    }

    @Test
    public void f5_23_oaidHandlerAnswersNull() {
        // OaidProvider, installed as the method handler, answers getOaid with a null result
        // whatever argument it is given.
        new MethodChannelWrapper(m, "t/oaid", BinaryCodec.INSTANCE, null).setMethodCallHandler(new OaidProvider());
        assertNull(call("t/oaid", BinaryCodec.INSTANCE, "getOaid", "x"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void f2_07_queuedAndNewEventsReachDart() {
        List<Object> got = new ArrayList<>();
        // A Dart handler on the events channel decodes each envelope the host sends.
        m.setDartHandler(EV, (msg, r) -> got.add(BinaryCodec.INSTANCE.decodeEnvelope(msg)));
        Map<String, Object> e1 = Map.of("n", 1), e2 = Map.of("n", 2);
        ((List<Object>) a.events.primary).add(e1);
        assertNull(call(EV, BinaryCodec.INSTANCE, "listen", null));
        ((MessageSink) a.events.secondary).success(e2);
        assertEquals(List.of(e1, e2), got);
    }

    @Test
    public void f6_10_mouseCursorByName() {
        assertEquals(true, call("flutter/mousecursor", BinaryCodec.INSTANCE, "activateSystemCursor", Map.of("kind", "text")));
        assertEquals(PointerIcon.TYPE_TEXT, a.view.getPointerIcon().getType());
        call("flutter/mousecursor", BinaryCodec.INSTANCE, "activateSystemCursor", Map.of("kind", "sparkle"));
        // An unknown cursor kind falls back to the arrow pointer.
        assertEquals(PointerIcon.TYPE_ARROW, a.view.getPointerIcon().getType());
    }

    @Test
    public void f6_11_purchasesSentToDart() throws Exception {
        String ch = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated";
        List<Object> got = new ArrayList<>();
        m.setDartHandler(ch, (msg, r) -> {
            got.add(CallbackApi.codec.getValue().decodeMessage(msg));
            // The Dart side replies with an empty list so that the host's callback call completes.
            r.reply(CallbackApi.codec.getValue().encodeMessage(List.of()));
        });
        JsonEntry p = new JsonEntry(new JSONObject().put("orderId", "GPA.1"));
        new CallbackHandler(new CallbackApi(m)).onPurchasesUpdated(new BillingResult(0, "ok"), List.of(p));
        // The callback message arrives as a list whose first element is the PurchasesMessage.
        PurchasesMessage pm = (PurchasesMessage) ((List<?>) got.get(0)).get(0);
        // Each purchase is passed as its JSON string, and the billing result as a map of response
        // code and debug message.
        assertEquals(List.of("{\"orderId\":\"GPA.1\"}"), pm.purchases);
        assertEquals(Map.of("responseCode", 0, "debugMessage", "ok"), pm.result);
    }

    @Test
    public void f6_21_activityBindingForwardsResults() {
        CallbackHandler h = new CallbackHandler((Object) a.binding);
        int[] seen = {0};
        // The listener stores the request code and reports the result as handled when that code is
        // positive.
        h.addListener((rq, rs, d) -> (seen[0] = rq) > 0);
        Intent i = new Intent("x.PICK");
        a.startActivityForResult(i, 42);
        // The result is matched to the earlier startActivityForResult, so request code 42 reaches
        // the listener through the activity binding.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent());
        assertEquals(42, seen[0]);
        assertSame(a, h.getActivity());
        assertEquals(1, h.getPriority());
    }
}
