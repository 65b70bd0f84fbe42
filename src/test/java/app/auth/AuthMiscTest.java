/*
 * Robolectric tests of assorted auth helpers: report upload and cache clearing, result JSON, a
 * byte cipher, stored bytes, map views, toString forms and deep equality.
 */
package app.auth;

import static org.junit.Assert.*;

import android.app.Application;
import app.authn.AuthUtils;
import app.report.CacheStore;
import bounds.BoundValue;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.LoginServer;
import task.ResultSink;

@RunWith(RobolectricTestRunner.class)
public class AuthMiscTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void f2_17_reportQueueUploadedThenCacheCleared() throws Exception {
        // The server must run before the task posts its report; finally stops it even when an
        // assertion fails.
        LoginServer.start();
        try {
            CacheStore.write(app, "[\"old\"]");
            new TokenTask(app, new ArrayList<>(List.of("new")), 7).run();
            // Cached and new entries are sent as one JSON array, cached entries first, and the
            // cache is cleared afterwards.
            assertEquals("[\"old\",\"new\"]", LoginServer.bodies.get("/v1/report"));
            assertEquals("", CacheStore.read(app));
        } finally {
            LoginServer.stop();
        }
    }

    @Test
    public void f2_18_resultJsonToSink() throws Exception {
        List<JSONObject> got = new ArrayList<>();
        JSONObject code = new JSONObject().put("c", 1);
        // The JSON holds the status, the constructor's random value, the success flag and the very
        // code object, not a copy of it.
        new AuthDispatcher(0, "r9", (ResultSink) got::add).sendResult("done", code, true);
        JSONObject j = got.get(0);
        assertTrue(j.getBoolean("success"));
        assertEquals("r9", j.getString("random"));
        assertSame(code, j.get("code"));
        assertEquals("done", j.getString("status"));
    }

    @Test
    public void f2_21_rc4InPlaceAndSymmetric() {
        byte[] plain = "hello rc4 stream".getBytes();
        byte[] buf = plain.clone();
        // The cipher rewrites the buffer in place and returns it; running it again restores the
        // plaintext.
        byte[] enc = AuthUtils.rc4Decrypt(buf);
        assertSame(buf, enc);
        assertFalse(Arrays.equals(plain, enc));
        assertArrayEquals(plain, AuthUtils.rc4Decrypt(enc));
    }

    @Test
    public void f2_32_storedBytesForAnyKey() {
        byte[] data = {1, 2};
        // The Object cast picks the constructor that stores the bytes; getByteData returns them
        // for any key, null included.
        AuthDispatcher d = new AuthDispatcher((Object) data, "tag");
        assertSame(data, d.getByteData(null));
        assertEquals("tag", d.getText());
    }

    @Test
    public void f2_33_mapCopyAndToStrings() {
        AuthDispatcher m = new AuthDispatcher(6);
        ((Map) m.primary).put("k", 1);
        // The unmodifiable view is made once and kept: a second call returns the same object, and
        // writes through it throw.
        Map u = m.getUnmodifiableMap();
        assertEquals(Map.of("k", 1), u);
        assertSame(u, m.getUnmodifiableMap());
        assertThrows(UnsupportedOperationException.class, () -> u.put("x", 2));
        assertEquals("{k=1}", new AuthDispatcher(Map.of("k", 1), null, 2, false).toString());
        assertEquals("Bounds{lower=1 upper=5}", new AuthDispatcher(new BoundValue(1), new BoundValue(5), 9, false).toString());
    }

    @Test
    public void f2_34_deepEqualityHashAndTag() {
        Object a = List.of(new double[]{-0.0, Double.NaN}, Map.of("a", new int[]{1}));
        Object b = List.of(new double[]{0.0, Double.NaN}, Map.of("a", new int[]{1}));
        // Zero signs are ignored and NaN matches NaN inside nested arrays, and equal values must
        // hash equally.
        assertTrue(AuthUtils.deepEquals(a, b));
        assertEquals(AuthUtils.deepHashCode(a), AuthUtils.deepHashCode(b));
        assertFalse(AuthUtils.deepEquals(List.of(new int[]{1}), List.of(new int[]{2})));
        assertEquals(11L, AuthUtils.toTaggedLong(5));
    }
}
