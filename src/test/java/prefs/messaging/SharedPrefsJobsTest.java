/*
 * Runs under Robolectric and checks the shared-preferences message handlers on MainActivity's
 * messenger. Each test encodes an argument list with ValueCodec.DEFAULT and sends it to a
 * SharedPreferencesApi channel, then checks both the decoded reply and the
 * FlutterSharedPreferences file. up() runs before each test, so every test gets a fresh activity
 * and preferences handle.
 */
package prefs.messaging;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import channel.ByteOutput;
import com.kanyixiaa.app.MainActivity;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsJobsTest {
    static final String API = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.";
    /**
     * Reserved value prefixes: doubles are stored as DOUBLE plus their text, and lists as LIST
     * plus their ListEncoder encoding.
     */
    static final String LIST = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu", DOUBLE = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";
    MainActivity a;
    SharedPreferences sp;

    @Before
    public void up() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        sp = a.getSharedPreferences("FlutterSharedPreferences", 0);
    }

    Object send(String method, Object... args) {
        // Starts as a sentinel, so a handler that never replies fails the equality checks; the
        // reply must arrive before send returns.
        Object[] r = {"no reply"};
        a.messenger.handleMessageFromDart(API + method, ValueCodec.DEFAULT.encodeMessage(Arrays.asList(args)), x -> r[0] = ValueCodec.DEFAULT.decodeMessage(x));
        return r[0];
    }

    @Test
    public void f6_22_removeKey() {
        sp.edit().putString("k", "v").commit();
        // A successful handler replies with a one-element list wrapping true.
        assertEquals(List.of(true), send("remove", "k"));
        assertFalse(sp.contains("k"));
    }

    @Test
    public void f6_23_boolLongAndPrefixedDouble() {
        assertEquals(List.of(true), send("setBool", "b", true));
        assertEquals(List.of(true), send("setInt", "n", 5L));
        assertEquals(List.of(true), send("setDouble", "d", 1.5));
        assertTrue(sp.getBoolean("b", false));
        assertEquals(5L, sp.getLong("n", 0));
        assertEquals(DOUBLE + "1.5", sp.getString("d", null));
    }

    @Test
    public void f6_24_mistake_reservedPrefixStringRefused() {
        // A refused write replies with a list holding null, logs a StorageError message and leaves
        // the key unset.
        assertEquals(Collections.singletonList(null), send("setString", "s", DOUBLE + "x"));
        assertFalse(sp.contains("s"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("StorageError")));
        // setEncodedStringList stores an already-prefixed value unchanged.
        assertEquals(List.of(true), send("setEncodedStringList", "e", LIST + "x"));
        assertEquals(LIST + "x", sp.getString("e", null));
    }

    @Test
    public void f6_25_listsEncodedOrAsSet() {
        String enc = LIST + new ListEncoder().encode(List.of("a", "b"));
        // The first two calls store the same prefixed encoding; setListValues stores a string set,
        // which keeps no order.
        assertEquals(List.of(true), send("setDeprecatedStringList", "l6", List.of("a", "b")));
        assertEquals(List.of(true), send("setList", "l7", List.of("a", "b")));
        assertEquals(List.of(true), send("setListValues", "l8", List.of("a", "b")));
        assertEquals(enc, sp.getString("l6", null));
        assertEquals(enc, sp.getString("l7", null));
        assertEquals(Set.of("a", "b"), sp.getStringSet("l8", null));
    }

    @Test
    public void f6_26_prefsCodecTags() {
        ValueCodec c = new ValueCodec(1);
        List<?> back = (List<?>) c.decodeMessage(c.encodeMessage(Arrays.asList(ResultType.JSON, new PrefsOptions("f", true), new TypedResult("v", ResultType.UNEXPECTED), 7)));
        assertSame(ResultType.JSON, back.get(0));
        assertEquals(List.of("f", true), ((PrefsOptions) back.get(1)).toList());
        assertEquals("v", ((TypedResult) back.get(2)).value);
        assertSame(ResultType.UNEXPECTED, ((TypedResult) back.get(2)).type);
        assertEquals(7, back.get(3));
        ByteOutput out = new ByteOutput();
        // A tag byte of 129 followed by a long decodes to null instead of throwing.
        out.write(129);
        c.writeValue(out, 9L);
        assertNull(c.decodeMessage(ByteBuffer.wrap(out.toByteArray())));
    }
}
