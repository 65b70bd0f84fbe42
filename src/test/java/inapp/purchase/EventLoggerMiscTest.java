/*
 * Robolectric tests of small helpers built through CallbackHandler and EventLogger constructor
 * overloads. They cover an event database provider, install-error and missing-feature messages,
 * debug strings, registry cleanup, a telemetry descriptor, and a signal that fires only on
 * success.
 */
package inapp.purchase;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.IntentFilter;
import app.install.InstallErrorException;
import com.google.android.gms.common.Feature;
import gms.core.MissingFeatureException;
import inject.ValueSource;
import java.util.Map;
import logging.LogSink;
import models.DefaultState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import receivers.ConnectivityReceiver;
import registry.Registry;
import results.ResultHolder;
import storage.EventDatabase;
import telemetry.ClientOptions;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerMiscTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void f6_14_eachGetOpensNewEventDatabase() {
        CallbackHandler h = new CallbackHandler((Object) (ValueSource) () -> app);
        // Each get() builds a new database helper, so two calls give different objects. Opening it
        // for writing must bring it to SCHEMA_VERSION.
        EventDatabase db = (EventDatabase) h.get();
        assertNotSame(db, h.get());
        assertEquals("com.google.android.datatransport.events", db.getDatabaseName());
        assertEquals(EventDatabase.SCHEMA_VERSION, db.getWritableDatabase().getVersion());
    }

    @Test
    public void f6_27_installErrorMessageFromBothTables() {
        InstallErrorException e = new InstallErrorException(-3);
        assertEquals(-3, e.status.statusCode);
        // The text after the code comes from lookup tables: -3 finds a description and a
        // reference, while 1 finds nothing and leaves only the prefix.
        assertEquals("Install Error(-3): The install API is not available on this device. (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#ERROR_API_NOT_AVAILABLE)",
                e.status.statusMessage);
        assertEquals("Install Error(1): ", new InstallErrorException(1).status.statusMessage);
    }

    @Test
    public void f6_27_harmlessMistake_codeZeroRejected() {
        assertEquals("errorCode should not be 0.", assertThrows(IllegalArgumentException.class, () -> new InstallErrorException(0)).getMessage());
    }

    @Test
    public void f6_28_missingFeatureMessage() {
        Feature f = new Feature("maps", 2);
        assertEquals("Missing " + f, new MissingFeatureException(f).getMessage());
    }

    @Test
    public void f6_29_debugToStrings() {
        EventLogger d = new EventLogger((Object) "owner");
        d.addField(1, "a");
        d.addField(null, "b");
        // The first addField argument is the value and the second the name, so (1, "a") prints
        // "a=1". The owner is printed by its simple class name, "String" for the string "owner".
        assertEquals("String{a=1, b=null}", d.toString());
        ConnectivityReceiver r = new ConnectivityReceiver(null);
        IntentFilter f = new IntentFilter("x");
        assertEquals("Receiver{" + r + " filter=" + f + "}", new EventLogger(3, f, r).toString());
    }

    @Test
    public void f6_30_completionRemovesHolder() {
        Registry reg = new Registry();
        ResultHolder h = new ResultHolder(), other = new ResultHolder();
        reg.entries.put(h, 1);
        reg.entries.put(other, 2);
        // onComplete removes only the holder given to the EventLogger and leaves the other entry.
        new EventLogger(reg, h, 0, false).onComplete(h.result);
        assertEquals(Map.of(other, 2), reg.entries);
    }

    @Test
    public void f6_31_clientTelemetryDescriptor() {
        ClientOptions o = new ClientOptions();
        EventLogger d = new EventLogger(o, (config.ClientConfig) null);
        assertEquals("ClientTelemetry.API", d.owner);
        assertSame(o, d.data);
    }

    @Test
    public void f6_33_signalOnlyWhenOk() {
        CallbackHandler h = new CallbackHandler(11);
        // dispatch signals the sink only when its flag is true, storing that code. Built with 3
        // instead of 11, the handler starts with a DefaultState target.
        h.dispatch(4, false);
        assertNull(((LogSink) h.target).signalled);
        h.dispatch(7, true);
        assertEquals(Integer.valueOf(7), ((LogSink) h.target).signalled);
        assertTrue(new CallbackHandler(3).target instanceof DefaultState);
    }
}
