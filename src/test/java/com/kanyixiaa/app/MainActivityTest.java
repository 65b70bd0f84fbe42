/*
 * Sets up MainActivity under Robolectric and checks its wiring: the package name, that four
 * activity classes resolve from the manifest, and that every registered channel logs something
 * when handed an empty message. It also checks that the device-info channel answers getDeviceInfo
 * with the build model and the features declared in the test.
 */
package com.kanyixiaa.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.FeatureInfo;
import channel.BinaryCodec;
import channels.CallInfo;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureInfo wifi = new FeatureInfo();
        wifi.name = "android.hardware.wifi";
        // The feature is added after setup but before the device-info call, so the reply's
        // systemFeatures must list exactly this one name.
        shadowOf(a.getPackageManager()).addSystemAvailableFeature(wifi);
        System.out.println("getPackageName() = " + a.getPackageName());
        assertEquals("com.kanyixiaa.app", a.getPackageName());
        // A non-null resolveActivity for an explicit class name means the class is declared as an
        // activity of this package.
        for (String cls : new String[]{"com.kanyixiaa.app.MainActivity", "io.flutter.plugins.urllauncher.WebViewActivity",
                "com.cmic.gen.sdk.view.GenLoginAuthActivity", "com.android.billingclient.api.ProxyBillingActivityV2"})
            assertNotNull(cls, a.getPackageManager().resolveActivity(new Intent().setClassName(a, cls), 0));
        for (String name : a.messenger.channels()) {
            System.out.println("registered channel: " + name);
            ShadowLog.clear(); // an empty message from Dart reaches the channel's handler, which logs its failure
            a.messenger.handleMessageFromDart(name, ByteBuffer.allocate(0), null);
            assertFalse(name, ShadowLog.getLogs().isEmpty());
        }
        ByteBuffer[] got = new ByteBuffer[1];
        // The call is encoded with the binary codec, and the reply buffer is caught by the
        // callback before being decoded as an envelope into the info map.
        a.messenger.handleMessageFromDart("dev.fluttercommunity.plus/device_info",
                BinaryCodec.INSTANCE.encodeCall(new CallInfo("getDeviceInfo", null)), r -> got[0] = r);
        Map<?, ?> info = (Map<?, ?>) BinaryCodec.INSTANCE.decodeEnvelope(got[0]);
        System.out.println("device_info getDeviceInfo -> model=" + info.get("model") + ", systemFeatures=" + info.get("systemFeatures"));
        assertEquals(android.os.Build.MODEL, info.get("model"));
        assertEquals(List.of("android.hardware.wifi"), info.get("systemFeatures"));
    }
}
