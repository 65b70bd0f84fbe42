/*
 * Checks jobs built on Android framework and AndroidX-style classes. These cover custom tabs
 * detection, styled attribute reading and font loading, typeface callbacks, menu hover and click
 * routing, window metrics, lifecycle tasks, a nested dispatch queue, back dispatcher wiring,
 * profile installer logging and toolbar collapse. The shared got list collects whatever callbacks
 * receive. When code posts a callback to the main Looper, the result shows up in got only after
 * idle(). styled() reads real attribute values from a framework layout, so attribute lookups see
 * actual resources.
 */
package app.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.R;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.MenuItem;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import app.auth.AuthDispatcher;
import app.bridge.PluginBridge;
import app.dispatch.TaskRunnable;
import app.window.WindowMetrics;
import exec.CallbackExecutor;
import fonts.FontCallbackAdapter;
import java.io.IOException;
import java.time.Duration;
import java.util.*;
import lifecycle.LifecycleCallbacks;
import menus.MenuItemImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;
import typeface.TypefaceResult;
import widget.FontCallback;
import widgets.ActionMenuHolder;

@RunWith(RobolectricTestRunner.class)
public class AndroidxJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();
    /**
     * Records either the applied typeface or the failure reason, so tests can check which path ran
     * and in what order.
     */
    final FontCallback font = new FontCallback() {
        public void applyTypeface(Typeface t) { got.add(t); }
        public void onFailed(int reason) { got.add(reason); }
    };

    /**
     * Test activity that records selected items and stop calls. It reports selection as handled
     * only for item id 7.
     */
    public static class Host extends Activity {
        final List<Object> got = new ArrayList<>();
        public boolean onOptionsItemSelected(MenuItem item) { got.add(item); return item.getItemId() == 7; }
        protected void onStop() { super.onStop(); got.add("stop"); }
    }

    /**
     * Tests refer to these attributes by index: 0 text colour, 1 background, 2 paddingTop, 3 text.
     */
    final int[] attrs = {R.attr.textColor, R.attr.background, R.attr.paddingTop, R.attr.text};

    AuthnDispatcher styled() throws Exception {
        XmlResourceParser p = app.getResources().getLayout(app.getResources().getIdentifier("text_edit_paste_window", "layout", "android"));
        while (!"TextView".equals(p.getName())) p.next();
        return AuthnDispatcher.obtainStyled(app, Xml.asAttributeSet(p), attrs, 0);
    }

    void idle() { shadowOf(getMainLooper()).idle(); }

    @Test
    public void f1_08_customTabsNeedsDefaultBrowserServingTheService() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName web = new ComponentName("com.browser", "com.browser.Web");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        pm.addActivityIfNotPresent(web);
        pm.addIntentFilterForActivity(web, view);
        AuthnDispatcher d = new AuthnDispatcher(app);
        // A browser that only handles http VIEW intents is not enough. Detection fails, and the
        // CustomTabsClient log mentions <queries>.
        assertFalse(d.hasCustomTabsPackage());
        assertTrue(ShadowLog.getLogsForTag("CustomTabsClient").get(0).msg.contains("<queries>"));
        ComponentName tabs = new ComponentName("com.browser", "com.browser.Tabs");
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        // Once the same package also exports the CustomTabsService action, detection succeeds.
        assertTrue(d.hasCustomTabsPackage());
    }

    @Test
    public void f1_16_styledColoursAndDrawables() throws Exception {
        AuthnDispatcher d = styled();
        assertEquals(Color.BLACK, d.getColorStateListAttr(0).getDefaultColor());
        assertTrue(d.getDrawableAttr(1) instanceof NinePatchDrawable);
        assertTrue(d.getDrawableFromAttr(1) instanceof NinePatchDrawable);
        // Index 2, paddingTop, yields no drawable.
        assertNull(d.getDrawableFromAttr(2));
        d.recycleAttributes();
        // After recycling, reading attributes throws.
        assertThrows(RuntimeException.class, () -> d.getDrawableAttr(1));
    }

    @Test
    public void f1_17_fontFromResPathCachedAndPostedToMainLooper() throws Exception {
        AuthnDispatcher d = styled();
        // The typeface is returned at once but the callback is posted, so got stays empty until
        // the Looper idles.
        Typeface t = d.loadFontResource(1, Typeface.BOLD, font);
        assertNotNull(t);
        assertTrue(got.isEmpty());
        idle();
        // The second load returns the same cached instance and posts the callback again, so got
        // ends with two entries.
        assertSame(t, d.loadFontResource(1, Typeface.BOLD, font));
        idle();
        assertEquals(List.of(t, t), got);
    }

    @Test
    public void f1_17_mistake_fontNotUnderResFails() throws Exception {
        // Index 3 does not point to a font under res/, so loading returns null and onFailed
        // receives -3.
        assertNull(styled().loadFontResource(3, 0, font));
        assertEquals(List.of(-3), got);
    }

    @Test
    public void f2_27_typefaceFailureCodeToCallbackOnExecutor() {
        new AuthDispatcher(0, new CallbackExecutor(new Handler(getMainLooper())), new FontCallbackAdapter(font))
                .onTypefaceLoaded(new TypefaceResult(null, -2));
        assertTrue(got.isEmpty());
        idle();
        assertEquals(List.of(-2), got);
    }

    @Test
    public void f4_03_loadedTypefaceAppliedToWidget() {
        Typeface t = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        new AuthDispatcher(0, new CallbackExecutor(new Handler(getMainLooper())), new FontCallbackAdapter(font))
                .onTypefaceLoaded(new TypefaceResult(t, 0));
        idle();
        // Job 28 applies the typeface to the callback straight away, with no posting, so got
        // already holds it in order.
        new DispatchTask(28, font, Typeface.MONOSPACE).run();
        assertEquals(List.of(t, Typeface.MONOSPACE), got);
    }

    @Test
    public void f3_12_menuHoverPostsDelayedAndExitCancels() {
        l.CascadingMenuPopup popup = new l.CascadingMenuPopup(new Handler(getMainLooper()));
        l.MenuBuilder m1 = new l.MenuBuilder(), m2 = new l.MenuBuilder(), sub = new l.MenuBuilder();
        popup.showingMenus.add(new l.CascadingMenuInfo(m1));
        popup.showingMenus.add(new l.CascadingMenuInfo(m2));
        MenuItemImpl item = new MenuItemImpl();
        item.subMenu = sub;
        sub.closed = true;
        PluginBridge b = new PluginBridge(0, (Object) popup);
        b.onItemHoverEnter(m1, item);
        // Hovering out with a different item cancels the pending close, so m2 is still open after
        // 300 ms.
        b.onItemHoverExit(m1, new RoboMenuItem(1));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(m2.closed);
        b.onItemHoverEnter(m1, item);
        // A hover enter with no exit posts a close that fires at 200 ms. It closes the later
        // showing menu, m2, and leaves the submenu open.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(m2.closed);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(m2.closed);
        assertFalse(sub.closed);
    }

    @Test
    public void f3_13_menuClickRoutedThroughToolbarToWindowCallback() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Toolbar tb = new Toolbar();
        ActionMenuView amv = new ActionMenuView();
        amv.onMenuItemClickListener = new u8.ObjectHolder(0, tb);
        PluginBridge b = new PluginBridge(0, (Object) amv);
        MenuItem item = new RoboMenuItem(7);
        // With no listener on the toolbar, the selection is not handled.
        assertFalse(b.onMenuItemSelected(new l.MenuBuilder(), item));
        tb.onMenuItemClickListener = new PluginBridge(0, new i.ToolbarActionBar(host));
        // Once the toolbar forwards to a ToolbarActionBar for host, item 7 reaches the host's
        // onOptionsItemSelected, which returns true for id 7.
        assertTrue(b.onMenuItemSelected(new l.MenuBuilder(), item));
        assertEquals(List.of(item), host.got);
        l.MenuBuilder menu = new l.MenuBuilder();
        amv.menuBuilderCallback = new l.MenuBuilderCallback() {
            public boolean onMenuItemSelected(l.MenuBuilder m, MenuItem i) { return false; }
            public void onMenuModeChange(l.MenuBuilder m) { got.add(m); }
        };
        // A menu mode change is forwarded to the view's menuBuilderCallback.
        b.onMenuModeChange(menu);
        assertEquals(List.of(menu), got);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void f3_24_currentWindowLayout() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        w3.WindowLayout l = WindowMetrics.getWindowLayout(a);
        assertEquals(List.of(0, 0, 400, 700), List.of(l.bounds.left, l.bounds.top, l.bounds.right, l.bounds.bottom));
        assertEquals(new Rect(0, 0, 400, 700), WindowMetrics.getCurrentBounds(a));
        assertEquals(WindowMetrics.INSTANCE.getWindowInsets(a).windowInsets, l.insets.windowInsets);
    }

    @Test
    @Config(qualifiers = "w500dp-h800dp")
    public void f3_25_maximumWindowBounds() {
        assertEquals(new Rect(0, 0, 500, 800), WindowMetrics.getMaximumBounds(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void f4_12_activityRecreationCallbacksAndReflectiveStop() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        Host a = c.get();
        LifecycleCallbacks cb = new LifecycleCallbacks();
        app.registerActivityLifecycleCallbacks(cb);
        // Job 13 hands the activity to the lifecycle callbacks object.
        new TaskRunnable(13, cb, a).run();
        assertSame(a, cb.activity);
        // Job 15 stops the activity through the activity thread, using its token, which runs
        // Host.onStop.
        new TaskRunnable(15, RuntimeEnvironment.getActivityThread(), a.getActivityToken()).run();
        assertEquals(List.of("stop"), a.got);
        new TaskRunnable(14, app, cb).run();
        c.destroy();
        // After job 14 and destroying the activity, the callbacks still hold the same activity.
        assertSame(a, cb.activity);
    }

    @Test
    public void f4_22_dispatchQueueRunsNestedAfterCurrent() {
        androidx.lifecycle.DispatchQueue q = new androidx.lifecycle.DispatchQueue();
        // A task queued while another is running waits until the outer body finishes, which gives
        // 1 before 2.
        new DispatchTask(1, q, (Runnable) () -> {
            new DispatchTask(1, q, (Runnable) () -> got.add(2)).run();
            got.add(1);
        }).run();
        assertEquals(List.of(1, 2), got);
    }

    @Test
    public void f4_23_backDispatcherGetsWindowInvokerOnCreate() {
        ActivityController<d.ComponentActivity> c = Robolectric.buildActivity(d.ComponentActivity.class);
        d.OnBackPressedDispatcher back = new d.OnBackPressedDispatcher();
        new DispatchTask(16, c.get(), back).run();
        // Before create there is no invoker. create supplies the activity's
        // OnBackInvokedDispatcher.
        assertNull(back.invoker);
        c.create();
        assertSame(c.get().getOnBackInvokedDispatcher(), back.invoker);
    }

    @Test
    public void f5_22_profileInstallerDiagnostics() {
        IOException e = new IOException("disk");
        OaidProvider p = new OaidProvider();
        p.onResultReceived(7, e);
        p.onResultReceived(10, null);
        p.onProfileCompressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        // Result code 7 logs at error level with the exception attached. Code 10 and the
        // compression diagnostic log at debug level.
        assertEquals(List.of(Log.ERROR, Log.DEBUG, Log.DEBUG), logs.stream().map(i -> i.type).toList());
        assertEquals(List.of("RESULT_IO_EXCEPTION", "RESULT_INSTALL_SKIP_FILE_SUCCESS", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"),
                logs.stream().map(i -> i.msg).toList());
        assertSame(e, logs.get(0).throwable);
    }

    @Test
    public void f6_08_toolbarCollapseClick() {
        Toolbar tb = new Toolbar();
        tb.expandedItemHolder = new ActionMenuHolder();
        tb.expandedItemHolder.expandedItem = new MenuItemImpl();
        tb.expandedItemHolder.expandedItem.expanded = true;
        // A click collapses the expanded item the toolbar holds.
        new ClickHandler(5, tb).onClick(null);
        assertFalse(tb.expandedItemHolder.expandedItem.expanded);
    }
}
