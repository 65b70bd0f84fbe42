/*
 * Exercises TaskRunnable, whose first constructor argument selects a job and whose other two
 * arguments are the objects that job acts on. Each test builds those operands and calls run() on
 * the test thread. It then checks the effect through the shared got list, shared preferences, the
 * local LoginServer, a WebView shadow or other state it holds. Jobs that answer later or time out
 * are advanced by idling the main Looper.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Network;
import android.os.ConditionVariable;
import android.os.Looper;
import android.webkit.WebView;
import calls.CallFlag;
import calls.PendingCall;
import calls.ResultTask;
import callbacks.ResultCallback;
import clients.ClientInfo;
import clients.ClientKey;
import clients.ClientRegistry;
import com.google.android.gms.common.ConnectionResult;
import connection.ConnectTask;
import function.ValueConsumer;
import java.time.Duration;
import java.util.*;
import network.NetworkHandler;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import reporting.FailureReporter;
import results.ResultListener;
import tasks.CompletionListener;
import services.ConnectionCallbacks;
import services.ServiceClient;
import session.ExecutableTask;
import session.SessionManager;
import standin.LoginServer;
import state.ActivityState;
import tokens.ActivityHolder;
import tokens.TokenCallback;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableMiscTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();

    @Test
    public void f4_01_statRecordsUploadedUntilStoreEmpty() throws Exception {
        LoginServer.start();
        try {
            app.getSharedPreferences("RecordPref", 0).edit()
                    .putString("records", new JSONObject().put("a", "r1").put("b", "r2").toString()).commit();
            new TaskRunnable(0, null, app).run();
            assertEquals("{}", app.getSharedPreferences("RecordPref", 0).getString("records", null));
            assertEquals("r2", LoginServer.bodies.get("/loggw/logUpload.do"));
        } finally {
            LoginServer.stop();
        }
    }

    @Test
    public void f4_04_valueHandedToConsumer() {
        new TaskRunnable(3, (ValueConsumer) got::add, "v").run();
        assertEquals(List.of("v"), got);
    }

    @Test
    public void f4_05_pendingCallStartedOnceAndAnswered() {
        calls.CacheStore.sessionKey = "s1";
        ResultListener l = new ResultListener(11, Runnable::run, new ResultCallback(11, (Function1<Object, Object>) v -> got.add("h:" + v)));
        TaskRunnable r = new TaskRunnable(4, new PendingCall(app, "tok", l), new CallFlag());
        r.run();
        // Running the same call twice still yields one answer, so the call is started only once.
        r.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The answer combines the session key s1 and the token. The test's callback adds the h:
        // prefix.
        assertEquals(List.of("h:call_s1#80800:tok"), got);
    }

    @Test
    public void f4_05_unansweredCallTimesOut() {
        calls.CacheStore.sessionKey = "s1";
        ResultListener l = new ResultListener(10, Runnable::run, new FailureReporter((t, m, e) -> got.add(t + ":" + m)));
        // With a null token no answer comes, and within 2.5 seconds of Looper time the failure
        // reporter receives a timeout.
        new TaskRunnable(4, new PendingCall(app, null, l), new CallFlag()).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(List.of("TASK_FAILURE:call 80800 (call_s1) timed out"), got);
    }

    @Test
    public void f4_08_scriptEvaluatedInWebView() {
        WebView wv = new WebView(app);
        new TaskRunnable(7, "go(1)", wv).run();
        assertEquals("go(1)", shadowOf(wv).getLastEvaluatedJavascript());
    }

    @Test
    public void f4_10_completionListenersRegisterReportAndHandle() {
        ResultTask ok = new ResultTask();
        ok.completed = true;
        ok.value = "v";
        ResultTask bad = new ResultTask();
        bad.completed = true;
        bad.value = new Exception("boom");
        new TaskRunnable(9, ok, new ResultListener(9, null, (CompletionListener) got::add)).run();
        // A completed task whose value is an exception goes to the failure reporter with its
        // message. A normal value goes to the completion listener or to the result callback.
        new TaskRunnable(10, bad, new ResultListener(10, null, new FailureReporter((t, m, e) -> got.add(t + ":" + m)))).run();
        new TaskRunnable(11, ok, new ResultListener(11, null, new ResultCallback(11, (Function1<Object, Object>) v -> got.add("h:" + v)))).run();
        assertEquals(List.of(ok, "TASK_FAILURE:boom", "h:v"), got);
    }

    @Test
    public void f4_11_networkAndListPassedOnErrorsSwallowed() {
        ResultTask t = new ResultTask();
        Network n = ShadowNetwork.newInstance(3);
        t.value = n;
        t.handler = (NetworkHandler) (net, list) -> got.addAll(List.of(net, list));
        ArrayList<String> list = new ArrayList<>(List.of("x"));
        new TaskRunnable(12, list, t).run();
        assertEquals(List.of(n, list), got);
        t.handler = (NetworkHandler) (net, l2) -> {
            throw new IllegalStateException();
        };
        // The handler now throws, and run() must swallow it; the test passes only if this call
        // returns.
        new TaskRunnable(12, list, t).run();
    }

    @Test
    public void f4_14_watchdogReportsAndStartsInDebug() {
        ActivityState st = new ActivityState();
        // debugEnabled lives on a singleton, so it is reset in finally to keep other tests
        // unaffected.
        SessionManager.getInstance().debugEnabled = true;
        try {
            new TaskRunnable(17, (TokenCallback) got::add, new ActivityHolder(st)).run();
        } finally {
            SessionManager.getInstance().debugEnabled = false;
        }
        // With debug on, the watchdog records an ErrActNotCreated event, marks the activity state
        // to start and calls the token callback once.
        assertEquals(List.of("biz,ErrActNotCreated,"), st.events);
        assertTrue(st.shouldStart);
        assertEquals(1, got.size());
    }

    @Test
    public void f4_15_conditionOpenedEvenWhenTaskThrows() {
        ConditionVariable cv = new ConditionVariable();
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(18, (ExecutableTask) () -> {
            throw new IllegalStateException();
        }, cv).run());
        // block(1) returns true only if the condition was opened, which shows run() opened it
        // before the exception escaped.
        assertTrue(cv.block(1));
    }

    @Test
    public void f4_16_connectionResultConnectsOrGoesToClient() {
        ServiceClient c = new ServiceClient(null);
        // With the client state set to 4, a successful result reaches the callbacks and stores the
        // scopes. A failed result is recorded on the registered client info instead.
        c.state = 4;
        ClientRegistry reg = new ClientRegistry();
        ClientKey key = new ClientKey();
        ClientInfo info = new ClientInfo();
        reg.clients.put(key, info);
        Set<String> scopes = Set.of("s");
        new TaskRunnable(19, new ConnectionResult(0), new ConnectTask(c, reg, key, (ConnectionCallbacks) () -> got.add("up"), scopes)).run();
        assertEquals(List.of("up"), got);
        assertSame(scopes, c.scopes);
        ConnectionResult failed = new ConnectionResult(8);
        new TaskRunnable(19, failed, new ConnectTask(c, reg, key, null, null)).run();
        assertSame(failed, info.result);
    }
}
