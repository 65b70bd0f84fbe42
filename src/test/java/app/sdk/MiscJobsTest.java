/*
 * Unit-tests a mix of small helpers, each built directly and probed through its fields or return
 * values. The constructor overloads of AuthnDispatcher are checked as factories and option
 * holders. The single-method helpers are checked through the network-class mapping,
 * content-provider path lookup, ServiceGateway adapters, HttpTransmitter telemetry, queue
 * draining, bounds projection and receiver removal, and FontHeightSpan line height. The network()
 * helper installs a fake active network in the shadow ConnectivityManager, which the network-type
 * code under test then reads. The got list collects callback output so that its order can be
 * asserted.
 */
package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.util.TypedValue;
import android.widget.TextView;
import app.bridge.PluginBridge;
import client.*;
import clients.ClientHolder;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.internal.TelemetryData;
import inject.InstanceSource;
import inject.ValueSource;
import java.io.File;
import java.util.*;
import lazy.CachedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import receivers.ConnectivityReceiver;
import reporting.TelemetryHolder;
import registry.Registry;
import results.ResultHolder;
import inapp.purchase.EventLogger;
import results.ResultListener;
import tasks.CompletionListener;
import services.ServiceClient;
import services.ServiceStub;
import signin.DefaultOptions;
import sync.LockGuard;
import time.TimeSource;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();

    /**
     * Replaces the active network with a connected, available one of the given type and subtype,
     * so one test can call it twice and see the second setting.
     */
    void network(int type, int subtype) {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void f1_06_urlConfigToString() {
        // The expected string carries the url and headers but nothing from the byte array passed
        // as the third argument.
        assertEquals("<UrlConnectionConfigure url=http://h/p headers={k=v}>",
                new AuthnDispatcher("http://h/p", Map.of("k", "v"), new byte[]{1}).toString());
    }

    @Test
    public void f1_20_factoriesBuildBindingAndRecord() {
        EditorHandle eh = new EditorHandle(null);
        // The handle's source supplies the context that ends up in the binding's context field.
        eh.source = new ContextModule(app);
        ClientCore core = new ClientCore() {};
        ClientConfig cfg = new ClientConfig() {};
        // The first two sources are lambdas, so assertSame proves the binding holds the exact
        // objects they return and not copies.
        ClientBinding b = (ClientBinding) new AuthnDispatcher((InstanceSource) () -> core, (InstanceSource) () -> cfg, eh, 0).createBinding();
        assertSame(core, b.client);
        assertSame(cfg, b.config);
        assertSame(app, b.context);
        TimeSource clock = () -> 5L;
        LockGuard guard = new LockGuard() {};
        // Each record field receives a value in argument order: the app, then the clock, then the
        // guard unwrapped from CachedValue. The field names do not describe their contents.
        CompositeRecord r = (CompositeRecord) new AuthnDispatcher((ValueSource) () -> app, (ValueSource) () -> clock, new CachedValue(() -> guard), 0).get();
        assertSame(app, r.messenger);
        assertSame(clock, r.name);
        assertSame(guard, r.codec);
    }

    @Test
    public void f1_22_scopesCopiedUnmodifiable() {
        Set<String> in = new HashSet<>(Set.of("email"));
        AuthnDispatcher d = new AuthnDispatcher(in, "l", "v");
        // Changing the input set after construction checks that secondary is a separate copy. The
        // add that follows checks that the copy is unmodifiable. A null set yields an empty set.
        in.add("x");
        assertEquals(Set.of("email"), d.secondary);
        assertThrows(UnsupportedOperationException.class, () -> ((Set) d.secondary).add("y"));
        assertSame(DefaultOptions.DEFAULT, d.primary);
        assertEquals("v", d.getStringValue());
        assertEquals(Set.of(), new AuthnDispatcher((Set) null, "l", "v").secondary);
    }

    @Test
    public void f1_23_assetSourceNamedOtherTypesRejected() throws Exception {
        // A real AssetFileDescriptor over a temp file is used because the constructor checks the
        // runtime type of its first argument. Its error message names the class actually passed.
        AssetFileDescriptor afd = new AssetFileDescriptor(ParcelFileDescriptor.open(File.createTempFile("afd", ".bin"), ParcelFileDescriptor.MODE_READ_ONLY), 0, 0);
        AuthnDispatcher d = new AuthnDispatcher(afd, "clip");
        assertSame(afd, d.primary);
        assertEquals("clip", d.tertiary);
        assertEquals("source should be AssetFileDescriptor but it's java.lang.String",
                assertThrows(IllegalArgumentException.class, () -> new AuthnDispatcher((Object) "x", "clip")).getMessage());
    }

    @Test
    public void f3_18_contextBoundObjectFromHolder() {
        // The bridge's create() returns an object whose context comes from the ContextSource
        // nested inside the holder.
        l7.ContextBoundObject made = (l7.ContextBoundObject) new PluginBridge(0, new a6.CallbackHolder(0, new l7.ContextSource(app))).create();
        assertSame(app, made.context);
    }

    @Test
    public void f3_19_stubRendererAndIds() {
        k1.DrmSessionException renderer = new k1.DrmSessionException();
        PluginBridge p = new PluginBridge(0, renderer);
        // With a renderer argument, the bridge returns it as the error and reports UUID_NIL, state
        // 1 and no crypto config.
        assertSame(renderer, p.getError());
        assertSame(y0.MediaConstants.UUID_NIL, p.getSchemeUuid());
        assertEquals(1, p.getState());
        assertNull(p.getCryptoConfig());
    }

    @Test
    public void f4_24_networkTypeHandedOn() {
        // For the Wi-Fi network set here, selector 2 reads the type and passes 2 to the listener
        // exactly once.
        network(ConnectivityManager.TYPE_WIFI, 0);
        new DispatchTask(2, new b1.NetworkTypeReader(app), (v1.NetworkTypeListener) got::add).run();
        assertEquals(List.of(2), got);
    }

    @Test
    public void f4_34_jobFinishedWithoutReschedule() {
        JobInfoSchedulerService svc = Robolectric.setupService(JobInfoSchedulerService.class);
        // Selector 24 with a null third argument marks the job finished and does not ask for a
        // reschedule.
        new DispatchTask(24, svc, null).run();
        assertTrue(shadowOf(svc).getIsJobFinished());
        assertFalse(shadowOf(svc).getIsRescheduleNeeded());
    }

    @Test
    public void f4_35_bindingSwitchedAndRegistryReevaluated() {
        // Both executors are Runnable::run, so work runs inline. The result "b", "e" shows that
        // switching runs the new binding's runnable before the task's own one.
        s8.BoundTask task = new s8.BoundTask(() -> got.add("e"), Runnable::run);
        s8.TaskBinding next = new s8.TaskBinding("key", new q3.BindingHandle((s8.HandleState) () -> true), () -> got.add("b"));
        task.switchTo(next);
        assertEquals(List.of("b", "e"), got);
        assertSame(next, task.binding);
        s8.TaskRegistry reg = new s8.TaskRegistry(Runnable::run);
        // With a handle state of true, place() puts the task in placedTasks, leaves waitingTasks
        // empty and indexes it by the binding key.
        reg.place(task);
        assertTrue(reg.placedTasks.contains(task) && reg.waitingTasks.isEmpty());
        assertSame(task, reg.tasksByKey.get("key"));
        task.binding = new s8.TaskBinding("key", new q3.BindingHandle((s8.HandleState) () -> false), null);
        // After rebinding to a handle whose state is false, placing the task again removes its key
        // from tasksByKey.
        reg.place(task);
        assertTrue(reg.tasksByKey.isEmpty());
    }

    @Test
    public void f5_19_networkTypeFromActiveNetwork() {
        // A mobile network with subtype 13 maps to MOBILE_4G. Bluetooth is not among the mapped
        // types, so it falls back to NONE.
        network(ConnectivityManager.TYPE_MOBILE, 13);
        assertEquals(w5.NetworkClass.MOBILE_4G, OaidProvider.getNetworkType(app));
        network(ConnectivityManager.TYPE_BLUETOOTH, 0);
        assertEquals(w5.NetworkClass.NONE, OaidProvider.getNetworkType(app));
    }

    @Test
    public void f5_20_subtypeCodesMapped() {
        // With first argument 1, subtype 5 maps to 11, subtype 22 maps to 1 << 30, and subtype 7
        // maps to 0.
        assertEquals(11, new NetworkTypeCode(1, 5).getMappedValue());
        assertEquals(1 << 30, new NetworkTypeCode(1, 22).getMappedValue());
        assertEquals(0, new NetworkTypeCode(1, 7).getMappedValue());
    }

    /**
     * Echo provider that returns a one-row cursor whose single value is the first selection
     * argument joined to the URI's last path segment. This lets a test see exactly what
     * queryFilePath passes in; the projection passed becomes the cursor's columns.
     */
    public static class Files extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Reading a[0] throws if selectionArgs is null or empty, so callers must supply at
            // least one argument.
            c.addRow(new Object[]{a[0] + u.getLastPathSegment()});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void f5_21_contentUriDataPath() {
        Robolectric.setupContentProvider(Files.class, "files");
        // "/sdcard/" plus path segment "doc7" gives the expected value, which shows that the
        // selection arguments reach the provider and the first column comes back.
        assertEquals("/sdcard/doc7", OaidProvider.queryFilePath(app, Uri.parse("content://files/doc7"), "id=?", new String[]{"/sdcard/"}));
    }

    @Test
    public void f5_29_gatewayAdapters() {
        ServiceGateway g = ServiceGateway.getInstance();
        // getInstance returns one shared object. isValidValue accepts a String or null and rejects
        // an Integer. onProgress and onFinish are only checked for not throwing.
        assertSame(g, ServiceGateway.getInstance());
        assertTrue(Math.abs(g.currentTimeMillis() - System.currentTimeMillis()) < 1000);
        assertTrue(g.isValidValue("s") && g.isValidValue(null));
        assertFalse(g.isValidValue(1));
        g.onProgress(5, null);
        g.onFinish();
        RectF b = new RectF();
        // A line from (1, 2) to (5, 8) has exact bounds equal to that rectangle.
        ServiceGateway.createLinePath(1, 2, 5, 8).computeBounds(b, true);
        assertEquals(new RectF(1, 2, 5, 8), b);
    }

    @Test
    public void f5_30_telemetrySentOneWayAndTaskCompleted() {
        int[] in = new int[4];
        // Fake remote that records the transaction code, the flags and two ints. enforceInterface
        // throws unless the caller wrote the "svc" token, so the recorded values only appear on a
        // correctly addressed call.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("svc");
                in[0] = code;
                in[1] = flags;
                in[2] = data.readInt();
                in[3] = data.readInt();
                return true;
            }
        };
        ServiceClient c = new ServiceClient(new ServiceStub("svc", remote));
        c.state = 4;
        HttpTransmitter t = new HttpTransmitter();
        t.holder = new ClientHolder(new TelemetryHolder(new TelemetryData(7)));
        ResultHolder h = new ResultHolder();
        Registry reg = new Registry();
        reg.entries.put(h, h);
        ((HttpTransmitter) h.result.transmitter).enqueue(new ResultListener(9, Runnable::run, new EventLogger(reg, h, 0, false)));
        t.sendTelemetry(c, h);
        // Expected values are code 1, flags 1 (IBinder.FLAG_ONEWAY), then ints 1 and 7, where 7
        // comes from TelemetryData(7).
        assertArrayEquals(new int[]{1, 1, 1, 7}, in);
        assertTrue(h.result.completed);
        assertFalse(reg.entries.containsKey(h));
    }

    @Test
    public void f5_31_oneDrainerAtATime() {
        HttpTransmitter q = new HttpTransmitter();
        q.context = new Object();
        calls.ResultTask task = new calls.ResultTask();
        // The first listener calls drain again from inside its own callback. The result "1", "1
        // done", "2" shows that the nested call does not run listener 2 before listener 1 returns.
        q.enqueue(new ResultListener(9, Runnable::run, (CompletionListener) x -> {
            got.add("1");
            q.drain(x);
            got.add("1 done");
        }));
        q.enqueue(new ResultListener(9, Runnable::run, (CompletionListener) x -> got.add("2")));
        q.drain(task);
        assertEquals(List.of("1", "1 done", "2"), got);
        assertFalse(q.registered);
    }

    @Test
    public void f5_32_boundsWidenedByProjectedPoint() {
        HttpTransmitter t = new HttpTransmitter();
        double[] m = new double[16];
        // Column-major 4x4 matrix with x and y scale 1, translation (10, 20) and w = 2. Point (4,
        // 6) projects to (14/2, 26/2) = (7, 13). Point (-30, -50) projects to (-20/2, -30/2) =
        // (-10, -15).
        m[0] = m[5] = 1;
        m[12] = 10;
        m[13] = 20;
        m[15] = 2;
        t.context = m;
        double[] bounds = {0, 0, 0, 0};
        t.holder = bounds;
        t.updateBounds(4, 6);
        t.updateBounds(-30, -50);
        // The bounds array is laid out as minX, maxX, minY, maxY and starts at zeros, so the two
        // projected points widen it to {-10, 7, -15, 13}.
        assertArrayEquals(new double[]{-10, 7, -15, 13}, bounds, 1e-9);
    }

    @Test
    public void f5_33_receiverUnregisteredOnce() {
        ConnectivityReceiver r = new ConnectivityReceiver(null);
        app.registerReceiver(r, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        HttpTransmitter t = new HttpTransmitter();
        t.holder = r;
        t.context = app;
        t.registered = true;
        t.unregisterReceiver();
        // The second call must see the flag already cleared and do nothing, leaving no registered
        // receivers and registered false.
        t.unregisterReceiver();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        assertFalse(t.registered);
    }

    @Test
    public void f6_09_lineHeightPaddedToTextSize() {
        TextView tv = new TextView(app);
        // At a 100 px text size, chooseHeight must make bottom minus top about 100, within 1, and
        // set ascent and descent equal to top and bottom.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        new FontHeightSpan(tv).chooseHeight("ace", 0, 3, 0, 0, fm);
        assertEquals(100, fm.bottom - fm.top, 1);
        assertEquals(fm.top, fm.ascent);
        assertEquals(fm.bottom, fm.descent);
    }
}
