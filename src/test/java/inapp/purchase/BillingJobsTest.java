/*
 * Robolectric tests of billing-side dispatch code, each calling one entry point and checking its
 * result, its log output or the uploads it schedules. Uploads are read from the scheduler's stored
 * list on the RuntimeHolder singleton. Tests that count uploads clear that list first, then poll
 * with await because scheduling completes on another thread. Validation failures such as a missing
 * priority are checked through exact log messages in ShadowLog, not through exceptions.
 */
package inapp.purchase;

import static org.junit.Assert.*;

import acks.AckHolder;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import androidx.activity.result.ActivityResult;
import app.authn.AuthUtils;
import app.dispatch.TaskRunnable;
import app.sdk.AuthnDispatcher;
import billing.BillingConstants;
import billing.BillingResult;
import billing.JsonEntry;
import callbacks.ResultCallback;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.a_2;
import com.google.android.gms.internal.play_billing.*;
import com.tencent.cloud.tuikit.engine.extension.internal.u_2;
import encoding.EncodingName;
import events.TelemetryEvent;
import events.Urgency;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.*;
import java.util.concurrent.FutureTask;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import pigeon.CallbackApi;
import pigeon.PurchasesMessage;
import runnables.ScheduleRunnable;
import transform.EventTransformer;
import transport.DestinationContext;
import transport.RuntimeHolder;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    /**
     * Returns the scheduler's own list field, so clear() here empties the list that later uploads
     * append to. initialize runs on every call, including each poll in await.
     */
    static List<ScheduleRunnable> stored() {
        RuntimeHolder.initialize(RuntimeEnvironment.getApplication());
        return RuntimeHolder.getInstance().scheduler.stored;
    }

    /**
     * Polls up to 300 × 10 ms, about 3 s, until at least n runnables are stored, then requires
     * exactly n, so an extra upload that has already arrived fails the test.
     */
    static void await(int n) throws InterruptedException {
        for (int i = 0; i < 300 && stored().size() < n; i++) Thread.sleep(10);
        assertEquals(n, stored().size());
    }

    static boolean logged(String msg) {
        // Matches the whole log message exactly; a message with extra text does not count.
        return ShadowLog.getLogs().stream().anyMatch(l -> msg.equals(l.msg));
    }

    /**
     * Builds the bytes an upload should carry: a LogContext holding code and value, wrapped with
     * the event into a BillingLogRecord. A null value stays null in the context.
     */
    static byte[] record(int code, Long value, h3 event) {
        LogContext ctx = new LogContext();
        ctx.fields[1] = code;
        ctx.fields[2] = value;
        BillingLogRecord r = new BillingLogRecord();
        r.fields[1] = ctx;
        r.fields[2] = event;
        return r.toBytes();
    }

    @Test
    public void f1_18_telemetryUploadScheduledWithDestinationAndRecord() throws Exception {
        stored().clear();
        byte[] extras = {9};
        BillingLogRecord payload = new BillingLogRecord();
        payload.fields[2] = h3.of(2, 3, 7, "x");
        AuthnDispatcher up = new AuthnDispatcher(new DestinationContext("cct", extras, null), new EncodingName("proto"),
                new EventTransformer(), RuntimeHolder.getInstance());
        up.uploadEvent(new TelemetryEvent(payload, Urgency.HIGHEST));
        await(1);
        ScheduleRunnable s = stored().get(0);
        assertEquals("cct", s.destination.backendName);
        assertEquals(Urgency.HIGHEST, s.destination.urgency);
        // Extras arrive as the same array instance, not a copy.
        assertSame(extras, s.destination.extras);
        assertEquals("PLAY_BILLING_LIBRARY", s.record.transportName);
        assertEquals("proto", s.record.payload.encoding.name);
        assertArrayEquals(payload.toBytes(), s.record.payload.bytes);
        // An event with no urgency must be dropped with a "Null priority" log; the second await(1)
        // confirms nothing more was scheduled.
        up.uploadEvent(new TelemetryEvent(payload, null));
        assertTrue(logged("Null priority"));
        await(1);
    }

    @Test
    public void mistake_builderWithoutPriorityReportsAndBuildsNothing() {
        AuthnDispatcher b = DestinationContext.builder();
        b.setBackendName("cct");
        // Without a priority, build() reports the missing property through the log and returns
        // null instead of throwing.
        assertNull(b.build());
        assertTrue(logged("Missing required properties: priority"));
    }

    @Test
    public void f1_19_debugStringWalksNodesAfterHead() {
        AuthnDispatcher d = new AuthnDispatcher("Purchase");
        for (Object v : new Object[]{"sku", new int[]{1, 2}, null}) {
            ValueHolder n = new ValueHolder();
            n.value = v;
            ((ValueHolder) d.primary).next = n;
            d.primary = n;
        }
        assertEquals("Purchase{sku, [1, 2], null}", d.toString());
    }

    @Test
    public void f2_36_futureContractAndNoOpLifecycleHook() {
        AuthUtils h = new AuthUtils() {
            public FutureListener createFuture(x0_2 r) { return null; }
            public FutureWaiter createTask(x0_2 r) { return null; }
            public void putNext(FutureWaiter f, FutureWaiter v) { }
            public void putThread(FutureWaiter f, Thread t) { }
            public boolean compareAndSetListeners(x0_2 x, FutureListener e, FutureListener u) { return false; }
            public boolean compareAndSetWaiters(m0_2 n, FutureWaiter e, FutureWaiter u) { return false; }
            // Only the value swap does real work. It compares by reference and stores only when
            // the current value is the expected one, so the second swap from null fails once "v"
            // is stored.
            public synchronized boolean compareAndSetValue(m0_2 n, Object e, Object u) {
                if (n.value != e) return false;
                n.value = u;
                return true;
            }
        };
        m0_2 f = new m0_2();
        assertTrue(h.compareAndSetValue(f, null, "v"));
        assertFalse(h.compareAndSetValue(f, null, "w"));
        // onStart and onStop are inherited from AuthUtils, and they must return without touching
        // the stored value.
        h.onStart();
        h.onStop();
        assertEquals("v", f.value);
    }

    @Test
    public void f4_17_asyncTimeoutsAnswerDefaultResult() {
        a_2 client = new a_2();
        List<Object> ops = new ArrayList<>();
        client.logger = e -> ops.add(e.fields[1] + ":" + e.fields[2]);
        BillingResult def = BillingConstants.DEFAULT_RESULT;
        // Each kind in this loop hands the shared DEFAULT_RESULT instance to its callback. Only
        // kind 22 also marks the callback failed, and kind 99 answers the same way as the others.
        for (int kind : new int[]{20, 22, 23, 24, 99}) {
            ResultCallback cb = new ResultCallback(0, null);
            new TaskRunnable(kind, client, cb).run();
            assertSame(def, cb.result);
            assertEquals(kind == 22, cb.failed);
        }
        AckHolder ack = new AckHolder();
        new TaskRunnable(26, client, new ResultCallback(0, ack)).run();
        // Kind 26 answers the acknowledgement holder with a map built from the default result's
        // two fields.
        assertEquals(Map.of("responseCode", def.a, "debugMessage", def.b), ack.result);
        u_2 ext = new u_2();
        new TaskRunnable(27, client, ext).run();
        assertSame(def, ext.result);
        assertSame(x_2.e, ((EventLogger) ext.details).data);
        int r = l3_2.EXECUTE_ASYNC_TIMEOUT.zza();
        // Each of the seven calls logs one entry with the async-timeout reason. In call order the
        // second numbers are 3, 13, 0, 0, 9 for kinds 20, 22, 23, 24, 99, then 4 for kind 26 and 7
        // for kind 27.
        assertEquals(List.of(r + ":3", r + ":13", r + ":0", r + ":0", r + ":9", r + ":4", r + ":7"), ops);
    }

    @Test
    public void f4_18_purchasesUpdatedSentOverPigeonChannel() {
        DartExecutor m = new DartExecutor();
        List<Object> got = new ArrayList<>();
        m.setDartHandler("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated", (msg, reply) -> {
            got.add(CallbackApi.codec.getValue().decodeMessage(msg));
            reply.reply(CallbackApi.codec.getValue().encodeMessage(List.of()));
        });
        a_2 client = new a_2();
        client.f.handler = new CallbackHandler(new CallbackApi(m));
        new TaskRunnable(21, client, new BillingResult(7, "owned")).run();
        // The decoded message is the argument list, whose first element is the PurchasesMessage:
        // the billing result as a map and an empty purchase list.
        PurchasesMessage p = (PurchasesMessage) ((List<?>) got.get(0)).get(0);
        assertEquals(Map.of("responseCode", 7, "debugMessage", "owned"), p.result);
        assertEquals(List.of(), p.purchases);
    }

    @Test
    public void f4_19_slowTaskCancelled() {
        FutureTask<Object> f = new FutureTask<>(() -> 1);
        boolean[] ran = {false};
        // The future is never started, so kind 25 can cancel it, and the given runnable still
        // runs.
        new TaskRunnable(25, f, (Runnable) () -> ran[0] = true).run();
        assertTrue(f.isCancelled());
        assertTrue(ran[0]);
    }

    @Test
    public void f6_12_externalOfferResultForwardedAndActivityFinished() {
        ProxyBillingActivityV2 a = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
        Object[] got = new Object[2];
        a.resultReceiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle b) {
                got[0] = code;
                got[1] = b;
            }
        };
        Intent data = new Intent().putExtra("RESPONSE_CODE", 1).putExtra("offer", "o1");
        // The activity result code is 0 while the data carries RESPONSE_CODE 1. The receiver gets
        // 1 as its code and a bundle with the data extras, an error reason and a message naming
        // result code 0, and the activity finishes.
        new CallbackHandler(a).onActivityResult(new ActivityResult(0, data));
        Bundle b = (Bundle) got[1];
        assertEquals(1, got[0]);
        assertEquals("o1", b.getString("offer"));
        assertEquals(l3_2.ERROR_IN_ACTIVITY_RESULT.zza(), b.getInt("INTERNAL_LOG_ERROR_REASON"));
        assertEquals("External offer flow finished with error resultCode: 0", b.getString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void f6_13_billingLogRecordsUploadedWithContext() throws Exception {
        stored().clear();
        EventLogger logger = new EventLogger(RuntimeEnvironment.getApplication(), new LogContext());
        h3 e1 = h3.of(1, 2, 3, "a"), e2 = h3.of(4, 5, 6, "b");
        logger.logWithCodeAndValue(e1, 5, 42L);
        logger.log(e2);
        // The second record still carries code 5 from the first call, because the logger keeps its
        // context. log() leaves the value null where the first record had 42.
        await(2);
        assertArrayEquals(record(5, 42L, e1), stored().get(0).record.payload.bytes);
        assertArrayEquals(record(5, null, e2), stored().get(1).record.payload.bytes);
    }

    @Test
    public void f6_15_jsonArrayToEntries() throws Exception {
        // Only JSON objects become JsonEntry items, so the number 7 is skipped and "b" lands at
        // index 1. A null array gives an empty list.
        List<?> l = (List<?>) new CallbackHandler(new JSONArray("[{\"sku\":\"a\"},7,{\"sku\":\"b\"}]")).target;
        assertEquals(2, l.size());
        assertEquals("b", ((JsonEntry) l.get(1)).json.getString("sku"));
        assertTrue(((List<?>) new CallbackHandler((JSONArray) null).target).isEmpty());
    }
}
