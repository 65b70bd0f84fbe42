/*
 * Checks device-identifier fetching through bound vendor services under Robolectric. setUp makes
 * bindService deliver onServiceConnected at once, and device() makes every bind hand back a
 * VendorIdService fake that answers with a fixed id and records its inputs in got. The tok and bun
 * helpers build inbound parcels: an interface token, then an optional flagged Bundle, which the
 * callback stub tests feed straight into transact. Other tests drive fetcher modes, the settings
 * override, the connection's binder queue and the executor settings.
 */
package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import app.auth.AuthnHelper;
import app.auth.AuthnOaidLoader;
import app.bridge2.OaidHelper;
import app.callback.BundleResultStub;
import com.android.id.impl.IdProviderImpl;
import com.hihonor.ads.identifier.IdentifierServiceConnection;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import standin.VendorIdService;

@RunWith(RobolectricTestRunner.class)
public class OaidJobsTest {
    /**
     * Interface descriptor strings shared by several tests; CB is the token the callback stub
     * expects.
     */
    static final String HW = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", CB = "com.hihonor.cloudservice.oaid.IOAIDCallBack";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes bindService call onServiceConnected during the call itself, so code under test
        // gets the fake binder without waiting on another thread.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    void device(IBinder b) {
        // Every later bindService in the test is connected to this binder under the component
        // ("vendor", "Svc"), whatever intent was used.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vendor", "Svc"), b);
    }

    static Parcel tok(String desc) {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(desc);
        return p;
    }

    static Parcel bun(Parcel p, String v) {
        Bundle b = new Bundle();
        b.putString("k", v);
        // Writes 1 before the Bundle, following the common AIDL convention of a nonzero marker in
        // front of a non-null parcelable.
        p.writeInt(1);
        b.writeToParcel(p, 0);
        return p;
    }

    @Test
    public void f2_13_samsungBrandPicksSamsungReaderAndStoresOaid() {
        // The manufacturer set here selects the matching reader, and the loader stores its result
        // under the key "oaid".
        ShadowBuild.setManufacturer("samsung");
        device(new VendorIdService("com.samsung.android.deviceidservice.IDeviceIdService", 1, "sm1"));
        new AuthnOaidLoader(new AuthnHelper(app)).run();
        assertEquals("sm1", IdInfoBase.getValue("oaid"));
    }

    @Test
    public void f4_20_secondBinderDropped() throws Exception {
        OaidServiceConnection c = new OaidServiceConnection();
        Binder a = new Binder();
        // Selector 0 hands the binder to the connection. The second binder is dropped, so the
        // queue holds one entry and getBinder returns the first.
        new DispatchTask(0, c, a).run();
        new DispatchTask(0, c, new Binder()).run();
        assertEquals(1, c.binderQueue.size());
        assertSame(a, c.getBinder());
    }

    @Test
    public void f4_21_honorBinderHandedOver() {
        IdentifierServiceConnection h = new IdentifierServiceConnection();
        Binder b = new Binder();
        new DispatchTask(3, h, b).run();
        assertSame(b, h.binder);
    }

    @Test
    public void f5_01_vendorReadersModes0to4() {
        String[] d = {"com.bun.lib.MsaIdInterface", "com.asus.msa.SupplementaryDID.IDidAidlInterface", "com.zui.deviceidservice.IDeviceidInterface", "com.samsung.android.deviceidservice.IDeviceIdService", "com.coolpad.deviceidsupport.IDeviceIdManager"};
        for (int i = 0; i < 5; i++) {
            // Modes 0 to 4 pair with the descriptor at the same index. The fake's second argument
            // is 3 for modes 0 and 1 and 1 for the others.
            device(new VendorIdService(d[i], i < 2 ? 3 : 1, "id" + i));
            DeviceIdFetcher f = new DeviceIdFetcher(app, i);
            assertEquals("id" + i, f.fetchId());
            // Each fetcher must unbind the connection it used once the id has been read.
            assertTrue(shadowOf(app).getUnboundServiceConnections().contains(f.serviceConnection));
        }
    }

    @Test
    public void f5_02_heytapGetsPackageSignatureHashAndOuid() throws Exception {
        Signature s = new Signature(new byte[]{1, 2, 3});
        // Gives the package one known signature, so the expected SHA1 can be computed from the
        // same bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{s};
        VendorIdService dev = new VendorIdService("com.heytap.openid.IOpenID", 1, "ou1");
        device(dev);
        assertEquals("ou1", new DeviceIdFetcher(app, 5).fetchId());
        // %040x keeps leading zeros, giving a fixed 40-character lowercase hex digest.
        String sha1 = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA1").digest(s.toByteArray())));
        assertEquals(List.of(app.getPackageName(), sha1, "OUID"), dev.got);
    }

    @Test
    public void f5_03_zeroPpsOaidIgnoredHmsAskedThenRealSettingWins() {
        // A value of all zeros counts as no id, so the fetcher falls back to the bound service and
        // starts a service in the package installed below first.
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "0000-0000");
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hms";
        shadowOf(app.getPackageManager()).installPackage(hms);
        device(new VendorIdService(HW, 1, "hw1"));
        DeviceIdFetcher f = new DeviceIdFetcher(app, 6);
        assertEquals("hw1", f.fetchId());
        assertEquals("com.huawei.hms", shadowOf(app).getNextStartedService().getPackage());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(f.serviceConnection));
        // Once a non-zero value is stored, a new fetcher in mode 6 returns that setting instead of
        // the bound service's id.
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "ab-12");
        assertEquals("ab-12", new DeviceIdFetcher(app, 6).fetchId());
    }

    @Test
    public void f5_04_hmsShortPathReadsAndUnbinds() {
        device(new VendorIdService(HW, 1, "hw2"));
        // getOaid returns the service's id, starts a service in the package checked below, and
        // unbinds exactly once.
        assertEquals("hw2", new OaidProvider().getOaid(app));
        assertEquals("com.huawei.hwid", shadowOf(app).getNextStartedService().getPackage());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void f5_05_miuiProviderByReflection() {
        IdProviderImpl.oaid = "mi7";
        // ServiceGateway.getOaid returns whatever is set in the static oaid field of
        // IdProviderImpl.
        assertEquals("mi7", ServiceGateway.getInstance().getOaid(app));
    }

    @Test
    public void f5_06_honorCallbackCodes() throws Exception {
        Object[] r = new Object[2];
        OaidCallbackStub cb = new OaidCallbackStub(0) {
            public void onIdResult(int c, Bundle b) {
                r[0] = c;
                r[1] = b.getString("k");
            }

            public boolean handleTransact(int c, Parcel d, Parcel p) {
                return false;
            }
        };
        // Code 1 with a mixed payload: the stub must consume all of it (dataAvail is 0), write a
        // reply without an exception, and not call onIdResult.
        Parcel d = tok(CB), p = Parcel.obtain();
        d.writeInt(1);
        d.writeLong(2);
        d.writeInt(3);
        d.writeFloat(4);
        d.writeDouble(5);
        d.writeString("x");
        assertTrue(cb.transact(1, d, p, 0));
        p.readException();
        assertEquals(0, d.dataAvail());
        assertNull(r[0]);
        d = tok(CB);
        d.writeInt(7);
        // Code 2 carries an int and then a flagged Bundle; the stub passes both to onIdResult as
        // (7, "v").
        assertTrue(cb.transact(2, bun(d, "v"), Parcel.obtain(), 0));
        assertArrayEquals(new Object[]{7, "v"}, r);
        // The interface-query transaction replies with the CB descriptor.
        cb.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), p = Parcel.obtain(), 0);
        assertEquals(CB, p.readString());
    }

    @Test
    public void f5_07_honorRegistersCallbackThenUnregisters() {
        VendorIdService dev = new VendorIdService("com.hihonor.cloudservice.oaid.IOAIDService", 3, "hn1");
        device(dev);
        assertEquals("hn1", new GenericIdSupplier(app, 3).fetchId());
        // The fake records two calls that pass the same OaidCallbackStub instance, first with 3
        // and then with 2.
        assertEquals(List.of(3, dev.got.get(1), 2, dev.got.get(1)), dev.got);
        assertTrue(dev.got.get(1) instanceof OaidCallbackStub);
    }

    @Test
    public void f5_08_connectionHandsBinderThroughPool() throws Exception {
        ThreadPoolExecutor e = OaidServiceConnection.EXECUTOR;
        // Core size 0, maximum 3 and a queue of total capacity 2048. DiscardPolicy drops tasks
        // silently once both the queue and the threads are full.
        assertEquals(List.of(0, 3, 2048), List.of(e.getCorePoolSize(), e.getMaximumPoolSize(), e.getQueue().remainingCapacity() + e.getQueue().size()));
        assertTrue(e.getRejectedExecutionHandler() instanceof ThreadPoolExecutor.DiscardPolicy);
        OaidServiceConnection c = new OaidServiceConnection();
        Binder b = new Binder();
        c.onServiceConnected(new ComponentName("v", "S"), b);
        assertSame(b, c.getBinder());
    }

    @Test
    public void f5_09_genericStubEnforcesDescriptor() throws Exception {
        List<Integer> seen = new ArrayList<>();
        // s1 handles code 4 itself and reads the int 5. s3's handleTransact returns false, so code
        // 9 reaches handleOptionalTransact and is recorded as -9.
        OaidCallbackStub s1 = new OaidCallbackStub("x.IFoo", 1) {
            public void onIdResult(int c, Bundle b) {}

            public boolean handleTransact(int c, Parcel d, Parcel p) {
                seen.add(c);
                seen.add(d.readInt());
                return true;
            }
        };
        OaidCallbackStub s3 = new OaidCallbackStub("x.IFoo", 3) {
            public void onIdResult(int c, Bundle b) {}

            public boolean handleTransact(int c, Parcel d, Parcel p) {
                return false;
            }

            public boolean handleOptionalTransact(int c, Parcel d, Parcel p) {
                seen.add(-c);
                return true;
            }
        };
        Parcel d = tok("x.IFoo");
        d.writeInt(5);
        assertTrue(s1.transact(4, d, null, 0));
        assertTrue(s3.transact(9, tok("x.IFoo"), null, 0));
        assertEquals(List.of(4, 5, -9), seen);
        Parcel r = Parcel.obtain();
        // A wrong interface token makes transact write a SecurityException into the reply instead
        // of reaching handleTransact.
        s1.transact(4, tok("x.IBar"), r, 0);
        assertThrows(SecurityException.class, r::readException);
        r = Parcel.obtain();
        assertTrue(s1.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), r, 0));
        assertEquals("x.IFoo", r.readString());
    }

    @Test
    public void f5_10_twoBundleCallbackRejectsUnreadBytes() throws Exception {
        Bundle[] got = new Bundle[2];
        BundleResultStub s = new BundleResultStub("x.IRes") {
            public void onPrimaryBundle(Bundle b) {
                got[0] = b;
            }

            public void onSecondaryBundle(Bundle b) {
                got[1] = b;
            }

            public void onIdResult(int c, Bundle b) {}

            public boolean handleTransact(int c, Parcel d, Parcel p) {
                return false;
            }
        };
        // Code 2 routes its Bundle to onPrimaryBundle and code 3 to onSecondaryBundle.
        assertTrue(s.transact(2, bun(tok("x.IRes"), "p"), null, 0));
        assertTrue(s.transact(3, bun(tok("x.IRes"), "q"), null, 0));
        assertEquals("p", got[0].getString("k"));
        assertEquals("q", got[1].getString("k"));
        Parcel extra = bun(tok("x.IRes"), "z");
        // One extra int after the Bundle makes the stub write a BadParcelableException into the
        // reply. got[0] keeps "p", so the callback is skipped on that failure.
        extra.writeInt(9);
        Parcel r = Parcel.obtain();
        s.transact(2, extra, r, 0);
        assertThrows(BadParcelableException.class, r::readException);
        assertEquals("p", got[0].getString("k"));
    }

    @Test
    public void f6_32_locatorProviderServesOaidHelper() {
        IdProviderImpl.oaid = "mi8";
        // With both the static provider value and a bound service available, fetchOaid returns the
        // service's "hw3" rather than "mi8".
        device(new VendorIdService(HW, 1, "hw3"));
        assertEquals("hw3", OaidHelper.fetchOaid(app));
    }
}
