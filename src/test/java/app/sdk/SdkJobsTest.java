/*
 * Robolectric tests that drive SDK callbacks, dispatchers and report clients directly, then check
 * what reaches a listener, the file system, a static field or a local HTTP server. Each test
 * builds its own objects. What they share is the application plus static state: the SessionManager
 * singleton, DataReportClient.lastResult and ServiceGateway.reportClient. Work posted to the main
 * looper shows up only after the test idles that looper. The cellular test polls because its
 * request finishes on another thread.
 */
package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Looper;
import app.auth.AuthDispatcher;
import app.auth.TokenTask;
import app.authn.AuthUtils;
import app.bridge.PluginBridge;
import app.dispatch.TaskRunnable;
import callback.IdentityListener;
import cn.jiguang.verifysdk.api.PreLoginListener;
import com.alipay.sdk.app.AuthTask;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import j4.AuthBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.kanyixiaa.app.MainActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import payconfig.WebPayData;
import session.SessionManager;
import verify.ResultDispatcher;
import w4.DataReportClient;
import webpay.LocalWebPayManager;
import y4.ReportInput;
import y4.ReportResult;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Implements(Network.class)
    public static class HostDns extends ShadowNetwork {
        @Implementation
        protected InetAddress[] getAllByName(String host) throws Exception {
            return InetAddress.getAllByName(host);
        }
    }

    @Test
    public void f2_15_preLoginResultDispatchedOnMainThread() {
        List<Map> got = new ArrayList<>();
        IdentityListener l = got::add;
        // The dispatcher takes 0, the result dispatcher and the listener as plain Objects. A 6001
        // result with a null third argument must arrive as a two-entry map of code and message.
        PreLoginListener d = new AuthDispatcher(0, (Object) new ResultDispatcher(), (Object) l);
        d.onResult(6001, "no sim", null);
        // Delivery is expected through the main looper, so its pending tasks are run here before
        // the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("code", 6001, "message", "no sim")), got);
    }

    @Test
    public void f2_16_tokenTaskHandsResultToListener() throws Exception {
        JSONObject json = new JSONObject("{\"token\":\"t1\"}");
        Object[] got = new Object[2];
        // run() calls the listener synchronously with the code and the very JSONObject given,
        // which assertSame confirms, so the result is handed over without a copy.
        new TokenTask((code, j) -> { got[0] = code; got[1] = j; }, 6000, json).run();
        assertEquals(6000, got[0]);
        assertSame(json, got[1]);
    }

    @Test
    public void f5_24_requestCallbackResultIgnored() {
        OaidProvider p = new OaidProvider();
        // There is no assertion; the test passes as long as onResult accepts the code and reason
        // without throwing.
        p.onResult(2000, "reason");
    }

    @Test
    public void f2_19_webPayZipCheckedUnzippedAndRenamed() throws Exception {
        File dl = new File(app.getFilesDir(), "dl"), web = new File(app.getFilesDir(), "web");
        dl.mkdirs();
        web.mkdirs();
        new File(web, "old.txt").createNewFile();
        File zip = new File(dl, "pkg.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("index.html"));
            z.write("<p>pay</p>".getBytes());
        }
        // The expected checksum is the lowercase hex SHA-256 of the whole zip, taken after the
        // stream is closed so the digest covers the finished archive.
        String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(zip.toPath())));
        LocalWebPayManager m = new LocalWebPayManager(app, web.getPath(), dl.getPath());
        // updating is raised as if an update were running, and updateLocalData must leave it
        // false.
        m.updating = true;
        new AuthDispatcher(0, (Object) m, (Object) new WebPayData(sha)).updateLocalData();
        assertEquals("<p>pay</p>", Files.readString(new File(web, "index.html").toPath()));
        // old.txt disappearing shows the web directory's old contents are replaced rather than
        // merged, and dl disappearing shows the download directory is deleted once the package is
        // unpacked.
        assertFalse(new File(web, "old.txt").exists());
        assertFalse(dl.exists());
        assertFalse(m.updating);
    }

    @Test
    public void f2_20_resetSessionRenewsSession() {
        String before = SessionManager.getInstance().sessionId;
        // SessionManager is a process-wide singleton, so the id is read before the call and must
        // differ after resetSession.
        AuthUtils.resetSession("mspl", "any");
        assertNotEquals(before, SessionManager.getInstance().sessionId);
    }

    @Test
    public void f3_17_authTaskCalledThroughBridge() {
        AuthTask t = new AuthTask();
        new PluginBridge(0, (Object) t).runTask();
        assertEquals(1, t.aCalls);
    }

    @Test
    public void f4_13_failedReportStoredAsUnsuccessful() {
        // The upload function throws on every call, so the runnable must catch the failure and
        // record it in the static lastResult rather than let it escape run().
        DataReportClient h = new DataReportClient(r -> { throw new IllegalStateException("rpc down"); });
        new TaskRunnable(h, new DataReportRequest(), 16, false).run();
        assertFalse(DataReportClient.lastResult.success);
        // The result code is the fixed prefix followed by the exception's toString, here
        // "java.lang.IllegalStateException: rpc down".
        assertTrue(DataReportClient.lastResult.resultCode.startsWith("static data rpc upload error, java.lang.IllegalStateException: rpc down"));
    }

    @Test
    public void f5_15_deviceDataReportedAndMapped() throws Exception {
        DataReportRequest[] sent = {null};
        ServiceGateway.reportClient = new DataReportClient(req -> {
            sent[0] = req;
            DataReportResult r = new DataReportResult();
            r.success = true;
            // The lambda records the request and answers with fixed data. drmSwitch holds a
            // comma-separated pair, and there is no apseDegrade key.
            r.resultData = Map.of("apdid", "A1", "apdidToken", "T1", "timeInterval", "60", "webrtcUrl", "wss://w", "drmSwitch", "1,0");
            return r;
        });
        ReportInput in = new ReportInput();
        in.apdid = "A0";
        in.umidToken = "U0";
        in.deviceData = Map.of("k", "v");
        ReportResult out = ServiceGateway.getInstance().reportData(in);
        assertEquals("1", sent[0].bizType);
        assertEquals("A0", sent[0].bizData.get("apdid"));
        assertEquals("U0", sent[0].bizData.get("umidToken"));
        assertSame(in.deviceData, sent[0].deviceData);
        assertTrue(out.success);
        // "1,0" is split into drmSwitchFirst "1" and drmSwitchSecond "0". The missing apseDegrade
        // key becomes an empty string, not null.
        assertEquals(List.of("A1", "T1", "60", "wss://w", "1", "0", ""),
                List.of(out.apdid, out.apdidToken, out.timeInterval, out.webrtcUrl, out.drmSwitchFirst, out.drmSwitchSecond, out.apseDegrade));
    }

    @Test
    public void f5_15_reportAnsweredByClientSetAtStart() throws Exception {
        // The test sets no report client itself. The one in place after MainActivity setup must
        // keep a given apdid A0, issue a fresh apdid and token when apdid is empty, and refuse a
        // report with no device data.
        Robolectric.buildActivity(MainActivity.class).setup();
        ReportResult a = ServiceGateway.getInstance().reportData(input("A0", Map.of("k", "v")));
        ReportResult b = ServiceGateway.getInstance().reportData(input("", Map.of("k", "w")));
        assertTrue(a.success && b.success);
        assertEquals("A0", a.apdid);
        assertNotEquals(a.apdid, b.apdid);
        assertNotEquals(a.apdidToken, b.apdidToken);
        ReportResult refused = ServiceGateway.getInstance().reportData(input("A0", Map.of()));
        assertFalse(refused.success);
        assertTrue(refused.resultCode.contains("report refused"));
    }

    static ReportInput input(String apdid, Map<String, String> data) {
        ReportInput in = new ReportInput();
        in.apdid = apdid;
        in.deviceData = data;
        return in;
    }

    @Test
    @Config(shadows = HostDns.class)
    public void f5_14_cellularBridgeSendsAndUnregisters() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress(). The
        // handler answers 200 with "hi " plus the X-Id request header.
        HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", x -> {
            byte[] b = ("hi " + x.getRequestHeaders().getFirst("X-Id")).getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        srv.start();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network net = ShadowNetwork.newInstance(7);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(net, caps);
        AuthBridge bridge = new AuthBridge();
        HashMap<String, String> headers = new HashMap<>(Map.of("X-Id", "42"));
        WifiSwitchCallback cb = new WifiSwitchCallback(bridge, cm, "http://127.0.0.1:" + srv.getAddress().getPort() + "/", "GET", headers, "");
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), cb);
        // The network is handed to the callback directly instead of being announced by the shadow
        // connectivity manager, which reports cellular capabilities for network 7.
        cb.onAvailable(net);
        // Waits up to 500 × 10 ms, about 5 s, for the callback to unregister itself. The server is
        // stopped afterwards whether or not the wait ran out.
        for (int i = 0; i < 500 && shadowOf(cm).getNetworkCallbacks().contains(cb); i++) Thread.sleep(10);
        srv.stop(0);
        assertEquals("hi 42", bridge.response);
        assertFalse(shadowOf(cm).getNetworkCallbacks().contains(cb));
    }
}
