/*
 * Holds many unrelated behaviours in one class: the `kind` chosen by the constructor decides which
 * methods are meaningful, and the three untyped slots primary, secondary and tertiary hold
 * whatever that behaviour needs. Each method casts the slots to the types it expects, so it works
 * only on an instance built by the matching constructor; a wrong pairing fails with a
 * ClassCastException or NullPointerException. The behaviours cover login configuration loading,
 * login response handling and its HTTPS requests, telemetry event building and upload, URL
 * launching in Custom Tabs or a WebView, styled attribute lookups for colors, drawables and fonts,
 * subtitle cue lookup by time, media extractor selection by sniffing, an event channel's
 * listen/cancel protocol and device info reporting. Shared state lives outside the instances too:
 * the lazily created sInstance, the static scrip fields of IdFetcherBase, and the "sso_config_xf"
 * preferences read by the constructor and by checkRemoteConfig.
 */
package app.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import audio.AudioFormatSpec;
import audio.AudioStage;
import audio.RateStage;
import kotlin.Unit;
import bb.Flow;
import bb.FlowCollector;
import binders.ContextBinder;
import blocks.BlockReader;
import boxes.BoxReader;
import boxes.FragmentedBoxReader;
import cache.LruStore;
import channels.CallCodec;
import channels.CallHandler;
import channels.CallInfo;
import channels.EventForwarder;
import channel.MessageSink;
import channel.ByteMessageReceiver;
import channel.StreamListener;
import checks.Checks;
import checks.SearchUtil;
import chunks.ChunkReader;
import client.ClientBinding;
import client.ClientConfig;
import client.ClientCore;
import client.ContextModule;
import collections.ListOf;
import collections.SizeUtils;
import compat.ResCompat;
import kotlin.coroutines.Continuation;
import cues.CueData;
import data.DataReader;
import dispatch.BlockingDispatcher;
import errors.ErrorResponses;
import encoding.EncodingName;
import events.TelemetryEvent;
import events.Urgency;
import extractors.DefaultInput;
import extractors.ExtractorFactory;
import extractors.ExtractorSink;
import extractors.SeekInfo;
import extractors.StreamExtractor;
import extractors.TrackSink;
import flows.MappingSink;
import fonts.FontFamilyEntry;
import formats.FileTypes;
import functions.Transform;
import handles.CompositeHandle;
import immutable.BuiltSeq;
import immutable.ImmutableSeq;
import immutable.SeqBuilder;
import immutable.SeqUtils;
import inject.InstanceSource;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import joining.SeparatorJoiner;
import launch.CoroutineLauncher;
import launcher.BrowserOptions;
import launcher.LaunchHost;
import launcher.NoActivityException;
import launcher.WebViewOptions;
import lazy.CachedValue;
import location.LocationState;
import messaging.ReplyHandle;
import ts.TransportStreamParser;
import parsing.ParseFailure;
import processing.SilenceStage;
import providers.ValueProvider;
import records.RecordBuilder;
import refs.Holder;
import runnables.ScheduleRunnable;
import scheduling.UploadScheduler;
import signin.DefaultOptions;
import sorting.KindComparator;
import inject.ValueSource;
import strings.PrefixMatcher;
import strings.SubstringMatcher;
import subtitle.ParserRegistry;
import subtitles.CueTimeline;
import subtitles.ParserFactory;
import subtitles.TranscodingExtractor;
import subtitles.TranscodingTrackSink;
import sync.LockGuard;
import tabs.TabIntentBuilder;
import tasks.SuspendBlock;
import tasks.SuspendTask;
import time.TimeSource;
import transform.EventTransformer;
import transport.DestinationContext;
import transport.EncodedBody;
import transport.EventRecord;
import transport.RuntimeHolder;
import typeface.TypefaceLoader;
import webvtt.CueInfo;
import widget.DrawableManager;
import widget.FontCallback;
import xmlparse.FontXmlParser;

public final class AuthnDispatcher implements ResponseCallback, CueTimeline, SuspendTask, InstanceSource, ByteMessageReceiver, ValueProvider, ExtractorSink, Flow, LaunchHost, CallHandler {

    public static AuthnDispatcher sSecondaryInstance;

    /**
     * Lazily created by getInstance as a kind-0 (configuration) instance.
     */
    public static AuthnDispatcher sInstance;
    // selects which of the behaviours below this instance serves
    public final int kind;
    /**
     * Meaning depends on kind: for example the ConfigManager for kind 0, the Activity used by
     * openUrl, the sorted cue times for kind 5, the rate stage for kind 6, or the DefaultInput
     * that prepareExtractors creates.
     */
    public Object primary;
    /**
     * Meaning depends on kind: for example the chosen config object for kind 0, the Context for
     * kind 14, the cue list for kind 5, or the wrapped ExtractorSink for kind 21.
     */
    public Object secondary;
    /**
     * Meaning depends on kind: for example the TypedArray for kind 14, the start/end time pairs
     * for kind 5, the chosen extractor after prepareExtractors, or the per-call response channel
     * written by sendRequest.
     */
    public Object tertiary;

    /**
     * Kinds 1 and 16 only get their state object. Any other kind, including 0 from getInstance, is
     * treated as configuration setup, and the config manager and its configs are loaded into the
     * slots.
     */
    public AuthnDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.primary = new DispatchState();
                break;
            case 16:
                this.secondary = new ConcurrentLinkedQueue();
                break;
            default:
                // The stored version string decides whether the cached configuration can be reused
                // or must be rebuilt.
                String storedVersion = IdInfoBase.getConfig("sdk_config_version");
                if (!TextUtils.isEmpty(storedVersion) && "quick_login_android_5.9.17".equals(storedVersion)) {
                    // With the matching version, the manager is created with false and secondary
                    // takes the configuration already stored on the device.
                    ConfigManager ownConfig = ConfigManager.create(false);
                    this.primary = ownConfig;
                    this.secondary = ownConfig.storedConfig;
                } else {
                    ConfigManager ownConfig = ConfigManager.create(true);
                    this.primary = ownConfig;
                    this.secondary = ownConfig.currentConfig;
                    // Clearing runs only when some other version was stored. A first run with
                    // nothing stored has no old preferences to drop.
                    if (!TextUtils.isEmpty(storedVersion)) {
                        IdFetcherBase.logDebug("UmcConfigManager", "delete localConfig");
                        SharedPreferences.Editor editor = IdInfoBase.context.getSharedPreferences("sso_config_xf", 0).edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared preferences are on disk
                        // before construction continues.
                        editor.commit();
                    }
                }
                // Both branches leave a ConfigManager in primary. The owner link lets the manager
                // reach back to this instance. tertiary is always the current config, even when
                // secondary holds the stored one.
                ConfigManager configManager = (ConfigManager) this.primary;
                configManager.owner = this;
                this.tertiary = configManager.currentConfig;
                break;
        }
    }

    /**
     * Wraps the styled attributes in a kind-14 instance for the attribute getters below. The
     * TypedArray should be released through recycleAttributes once those lookups are done.
     */
    public static AuthnDispatcher obtainStyled(Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr) {
        return new AuthnDispatcher(context, context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, 0));
    }

    /**
     * Double-checked lazy creation. The second null check inside the lock stops two threads that
     * both passed the first check from building two instances.
     */
    public static AuthnDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (AuthnDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new AuthnDispatcher(0);
                }
            }
        }
        return sInstance;
    }

    /**
     * Copies each entry as a string extra, so an empty map gives an empty Bundle and a null value
     * is stored as null under its key.
     */
    public static Bundle mapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

    /**
     * Opens the URL in a Custom Tab when allowed, otherwise in the in-app WebView.
     */
    public boolean openUrl(String url, boolean enableCustomTabs, WebViewOptions webViewOptions, BrowserOptions browserOptions) {
        // primary must hold the Activity, and a null one throws NoActivityException before any
        // intent is built. The same header Bundle goes to whichever intent is finally started.
        Map<String, String> headers = webViewOptions.headers;
        if ((Activity) this.primary == null) {
            throw new NoActivityException();
        }
        Bundle bundle = mapToBundle(headers);
        if (enableCustomTabs) {
            // Custom Tabs are only used when every header is one of these
            boolean hasOtherHeaders = false;
            for (String key : headers.keySet()) {
                // Lowercasing with Locale.US makes "Content-Type" and "content-type" match alike
                // whatever the device locale. For example, {"Accept": ..., "Authorization": ...}
                // sets hasOtherHeaders at "authorization" and sends the URL to the WebView.
                switch (key.toLowerCase(Locale.US)) {
                    case "accept":
                    case "accept-language":
                    case "content-language":
                    case "content-type":
                        break;
                    default:
                        hasOtherHeaders = true;
                        break;
                }
                // The scan stops at the first header outside the list, because one such header
                // already rules out Custom Tabs.
                if (hasOtherHeaders) {
                    break;
                }
            }
            if (!hasOtherHeaders) {
                Uri uri = Uri.parse(url);
                Context context = (Activity) this.primary;
                TabIntentBuilder tabBuilder = new TabIntentBuilder(3);
                // The Custom Tabs title visibility extra uses 1 to show the page title and 0 to
                // hide it.
                int visibility = browserOptions.showTitle ? 1 : 0;
                ((Intent) tabBuilder.intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", visibility);
                CompositeHandle customTab = tabBuilder.build();
                Intent customtabIntent = (Intent) customTab.target;
                // The headers ride along as the browser headers extra, so a browser that honours
                // it sends them with the first request.
                customtabIntent.putExtra("com.android.browser.headers", bundle);
                try {
                    customtabIntent.setData(uri);
                    // customTab.extra is passed as the activity start options. Only
                    // ActivityNotFoundException is caught here.
                    context.startActivity(customtabIntent, (Bundle) customTab.extra);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // falls back to the WebView below
                }
            }
        }

        // The WebView fallback gets the URL, the JavaScript and DOM storage flags and the same
        // headers. false is returned only when this activity cannot be started either.
        Activity activity = (Activity) this.primary;
        boolean enableJS = webViewOptions.enableJavaScript;
        boolean domStorageEnabled = webViewOptions.enableDomStorage;
        Intent webviewIntent = new Intent(activity, WebViewActivity.class)
                .putExtra("url", url)
                .putExtra("enableJavaScript", enableJS)
                .putExtra("enableDomStorage", domStorageEnabled)
                .putExtra("com.android.browser.headers", bundle);
        try {
            ((Activity) this.primary).startActivity(webviewIntent);
            return true;
        } catch (ActivityNotFoundException ignored) {
            return false;
        }
    }


    /**
     * tertiary must be the TypedArray of a kind-14 instance. The attribute getters must not be
     * used on it after this call.
     */
    public void recycleAttributes() {
        ((TypedArray) tertiary).recycle();
    }

    /**
     * Runs on the scheduler's executor, so this returns before the upload. With no urgency, "Null
     * priority" goes to CheckHelper.reportNull and nothing is scheduled.
     */
    public void uploadEvent(TelemetryEvent event) {
        // The slots are those of the kind-11 constructor: runtime in primary, destination in
        // secondary, payload encoding in tertiary. A new destination is built from the stored
        // backend name plus this event's urgency and the stored extras.
        io.flutter.view.ArgumentChecks interactiveTransportContext = new io.flutter.view.ArgumentChecks();
        RuntimeHolder transportRuntime = (RuntimeHolder) this.primary;
        DestinationContext eventFactory = (DestinationContext) this.secondary;
        EncodingName encoding = (EncodingName) tertiary;
        UploadScheduler uploader = transportRuntime.scheduler;
        Urgency urgency = event.urgency;
        // The builder is another instance of this class: setBackendName fills its secondary, and
        // priority and extras go into primary and tertiary, which is where build() reads them.
        AuthnDispatcher eventBuilder = DestinationContext.builder();
        eventBuilder.setBackendName(eventFactory.backendName);
        if (urgency != null) {
            eventBuilder.primary = urgency;
            eventBuilder.tertiary = eventFactory.extras;
            DestinationContext build = eventBuilder.build();
            RecordBuilder requestBuilder = new RecordBuilder();
            requestBuilder.metadata = new HashMap();
            // Event time and uptime come from two separate clocks held by the runtime, so each
            // record carries both readings taken at nearly the same moment.
            requestBuilder.eventMillis = transportRuntime.eventClock.getTime();
            requestBuilder.uptimeMillis = transportRuntime.uptimeClock.getTime();
            requestBuilder.transportName = "PLAY_BILLING_LIBRARY";
            // The payload is serialized to bytes here and paired with the encoding name, so the
            // scheduler receives ready bytes rather than the event object.
            EncodedBody encodedPayload = new EncodedBody(encoding, event.payload.toBytes());
            requestBuilder.payload = encodedPayload;
            requestBuilder.code = null;
            EventRecord eventContext = requestBuilder.build();
            uploader.executor.execute(new ScheduleRunnable(uploader, build, interactiveTransportContext, eventContext));
            return;
        }
        okhttp3.CheckHelper.reportNull("Null priority");
    }

    /**
     * Stores the name where build() looks for it. A null name is reported instead and any earlier
     * value is kept.
     */
    public void setBackendName(String backendName) {
        if (backendName != null) {
            this.secondary = backendName;
            return;
        }
        okhttp3.CheckHelper.reportNull("Null backendName");
    }

    /**
     * secondary must be a Context. The candidate list starts empty, so only the package of the
     * default handler for an http VIEW intent gets checked. If nothing resolves that intent, the
     * list stays empty and the result is false.
     */
    public boolean hasCustomTabsPackage() {
        Context context = ((Context) this.secondary);
        List<String> packages = Collections.EMPTY_LIST;
        PackageManager pm = context.getPackageManager();
        List<String> packageNames = packages == null ? new ArrayList<>() : packages;
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
        if (defaultViewHandlerInfo != null) {
            String defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
            List<String> packagesSupportingCustomTabs = new ArrayList<>(packageNames.size() + 1);
            packagesSupportingCustomTabs.add(defaultViewHandlerPackageName);
            if (packages != null) {
                packagesSupportingCustomTabs.addAll(packages);
            }
            packageNames = packagesSupportingCustomTabs;
        }

        // A package counts as Custom Tabs capable when it resolves a service for this action. The
        // first such candidate wins.
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        String packageNameToUse = null;
        for (String packageName : packageNames) {
            serviceIntent.setPackage(packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packageNameToUse = packageName;
                break;
            }
        }

        // From Android 11 on, package visibility rules can hide these services unless the manifest
        // declares them in <queries>, so a miss there is logged as a warning.
        if (packageNameToUse == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }
        return (packageNameToUse != null);
    }

    @Override
    public String getStringValue() {
        // tertiary read as a String, for example the name given to the kind-12 constructor.
        return (String) this.tertiary;
    }


    @Override
    public int findIndexForTime(long timeUs) {
        // primary is the sorted array of every cue start and end time built by the kind-5
        // constructor. An index at or past the array length means no later event time, and that is
        // reported as -1.
        long[] timesUs = (long[]) this.primary;
        int index = SearchUtil.ceilIndex(timesUs, timeUs, false);
        return index < timesUs.length ? index : -1;
    }

    @Override
    public Object createBinding() {
        // Resolves its dependencies in order (client, config, then the Context inside primary's
        // source module) and combines them into one binding.
        Object client = ((InstanceSource) this.secondary).createBinding();
        ClientConfig config = (ClientConfig) ((InstanceSource) this.tertiary).createBinding();
        Context context = ((ContextModule) ((EditorHandle) this.primary).source).context;
        return new ClientBinding((ClientCore) client, config, context);
    }


    @Override
    public Object runOnIoDispatcher(Continuation<?> continuation) {
        // Runs a SuspendBlock bound to this instance on BlockingDispatcher. The coroutine
        // suspension marker or the finished result goes back to the caller.
        return CoroutineLauncher.runWith(BlockingDispatcher.INSTANCE, new SuspendBlock(this, null, 0), continuation);
    }


    @Override
    public long getLongAt(int index) {
        // Both checkArgument calls reject an index outside [0, length) before the array is read.
        // For kind 5 these are the sorted event times, so getLongAt(size() - 1) is the latest one.
        long[] longArray = (long[]) this.primary;
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < longArray.length);
        return longArray[index];
    }


    @Override
    public List getCuesAtTime(long timeUs) {
        // Cue i is active when start <= timeUs < end, using the pair at tertiary[2i] and
        // tertiary[2i + 1]. So a cue spanning [2, 5) is active at 2 but not at 5.
        List cueInfos = (List) this.secondary;
        List<CueData> currentCues = new ArrayList<>();
        List<CueInfo> cuesWithUnsetLine = new ArrayList<>();
        for (int i = 0; i < cueInfos.size(); i++) {
            long cueTimeStartUs = ((long[]) this.tertiary)[i * 2];
            if (cueTimeStartUs <= timeUs) {
                long cueTimeEndUs = ((long[]) this.tertiary)[(i * 2) + 1];
                if (timeUs < cueTimeEndUs) {
                    CueInfo cueInfo = (CueInfo) cueInfos.get(i);
                    CueData cue = cueInfo.cue;
                    // A line equal to -Float.MAX_VALUE marks a cue without a set line. Those cues
                    // are positioned below, and the others keep their original order.
                    if (cue.line == -3.4028235E38f) {
                        cuesWithUnsetLine.add(cueInfo);
                    } else {
                        currentCues.add(cue);
                    }
                }
            }
        }
        // After sorting, each unset cue is rebuilt with line -1 - i and 1 in the following
        // argument, with every other field copied. With two such cues B and C and one positioned
        // cue A, the result is [A, B with line -1, C with line -2]. No active cue gives an empty
        // list.
        Collections.sort(cuesWithUnsetLine, new KindComparator(2));
        for (int i = 0; i < cuesWithUnsetLine.size(); i++) {
            CueData cue = cuesWithUnsetLine.get(i).cue;
            currentCues.add(
                    new CueData(
                            cue.text,
                            cue.textAlignment,
                            cue.multiRowAlignment,
                            cue.bitmap,
                            -1 - i,
                            1,
                            cue.lineAnchor,
                            cue.position,
                            cue.positionAnchor,
                            cue.textSizeType,
                            cue.textSize,
                            cue.size,
                            cue.bitmapHeight,
                            cue.windowColorSet,
                            cue.windowColor,
                            cue.verticalType,
                            cue.shearDegrees));
        }
        return currentCues;
    }

    public String buildExpandParams() {
        // For kind 2, secondary is the request JSON. The package name from tertiary and the
        // signature from primary are appended to any existing expandParams with "|". For example,
        // "a=1" becomes "a=1|apppackage=p|appsign=s".
        JSONObject jsonObject = (JSONObject) this.secondary;
        try {
            String expandParams = jsonObject.optString("expandParams");
            StringBuilder sb = new StringBuilder()
                    .append("apppackage=").append((String) this.tertiary)
                    .append("|appsign=").append((String) this.primary);
            String params = sb.toString();
            expandParams = TextUtils.isEmpty(expandParams) ? params : expandParams + "|" + params;
            jsonObject.put("expandParams", expandParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject == null ? "" : jsonObject.toString();
    }

    @Override
    public Object get() {
        // Resolves the Context, then the clock, then the cached lock guard, and bundles the three
        // into one record.
        Context context = (Context) ((ValueSource) this.secondary).get();
        TimeSource clock = (TimeSource) ((ValueSource) this.tertiary).get();
        LockGuard guard = (LockGuard) ((CachedValue) this.primary).get();
        return new CompositeRecord(context, clock, guard);
    }

    @Override
    public int size() {
        // Count of entries in primary's array; for kind 5 this is twice the number of cues.
        return ((long[]) this.primary).length;
    }

    @Override
    public void onResponse(String resultCode, String message, JSONObject result) {
        // The slots come from the kind-3 constructor. The requester, its request parameters and
        // the caller's callback travel together, so a risk retry below can start the next round
        // with the same objects.
        app.auth.AuthDispatcher fetcherBase = (app.auth.AuthDispatcher) this.primary;
        RequestParams requestParams = (RequestParams) this.secondary;
        authsdk.AuthCallback callbackListener = (authsdk.AuthCallback) this.tertiary;
        Context context = (Context) fetcherBase.secondary;
        // Only this result code takes the success path. Every other code is handled after this
        // block.
        if ("103000".equals(resultCode)) {
            String resultdata = result.optString("resultdata");
            // Encrypted resultdata is decrypted with the aes_key and aes_iv stored in the request
            // parameters. Without resultdata, the whole result JSON is treated as plain data.
            String data = TextUtils.isEmpty(resultdata)
                    ? result.toString()
                    : IdFetcherBase.decrypt(requestParams.getBytes("aes_key"), resultdata, requestParams.getBytes("aes_iv"));
            String phoneScrip = null;
            String securityPhone = null;
            String operatorType = null;
            String openId = null;
            JSONObject dataJson = null;
            try {
                // If the decrypted text is not JSON, this constructor throws, dataJson stays null,
                // and the request ends in the 102223 branch below.
                dataJson = new JSONObject(data);
                phoneScrip = dataJson.optString("phonescrip");
                securityPhone = dataJson.optString("securityphone");
                operatorType = dataJson.optString("operatortype");
                openId = dataJson.optString("openId");
                // Replies without a token may carry logo settings. Both imageUrl and displayLogo
                // must be present to be stored, otherwise both are removed so no half pair
                // remains. apply saves asynchronously.
                if (!dataJson.has("token")) {
                    EditorHandle editor;
                    if (dataJson.has("imageUrl") && dataJson.has("displayLogo")) {
                        editor = IdInfoBase.edit();
                        editor.putString("imageUrl", dataJson.optString("imageUrl"));
                        editor.putString("displayLogo", dataJson.optString("displayLogo"));
                    } else {
                        editor = IdInfoBase.edit();
                        editor.remove("imageUrl");
                        editor.remove("displayLogo");
                    }
                    editor.apply();
                }
                // pcid stands in when openId is missing or empty.
                if (TextUtils.isEmpty(openId)) {
                    openId = dataJson.optString("pcid");
                }
                IdInfoBase.sync();
                IdFetcherBase.saveOperator(securityPhone, operatorType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            IdFetcherBase.logDebug("AuthnBusiness", "securityPhone  = " + securityPhone);
            // These three are written even when empty. operatortype is written only when
            // non-empty, so a value from an earlier step survives a reply without one.
            requestParams.putString("openId", openId);
            requestParams.putString("phonescrip", phoneScrip);
            requestParams.putString("securityphone", securityPhone);
            if (!TextUtils.isEmpty(operatorType)) {
                requestParams.putString("operatortype", operatorType);
            }

            if (dataJson != null) {
                // The phone scrip is cached only outside a risk round and only when the scrip, the
                // scripKey parameter and a positive lifetime are all present. For example,
                // scripExpiresIn "600" gives lifeTime 600000 ms and expiryTime = now + 600000.
                if (!requestParams.getBoolean("isRisk")) {
                    long scripExpiresIn = Long.parseLong(dataJson.optString("scripExpiresIn", "0"));
                    String simKey = requestParams.getString("scripKey", "");
                    String fallbackType = requestParams.getString("scripType", "");
                    if (!TextUtils.isEmpty(phoneScrip) && !TextUtils.isEmpty(simKey) && scripExpiresIn > 0L) {
                        IdFetcherBase.logDebug("PhoneScripUtils", "save phone scrip simKey = " + simKey);
                        IdFetcherBase.phoneScrip = phoneScrip;
                        long currentTime = System.currentTimeMillis();
                        long lifeTime = scripExpiresIn * 1000L;
                        // Start time and expiry are derived from the same currentTime, so
                        // expiryTime - scripStartTime equals lifeTime exactly.
                        IdFetcherBase.expiryTime = (IdFetcherBase.scripStartTime = currentTime) + lifeTime;
                        IdFetcherBase.logDebug("sLifeTime", "" + IdFetcherBase.expiryTime);
                        IdFetcherBase.simKey = simKey;
                        IdFetcherBase.state = 1;
                        // Non-operator scrips are also saved by a background task with the phone
                        // and key. For operator scrips, 7200 s gives 7200000 ms, which is over
                        // 3600000, so expiry becomes now + one hour, while 1800 s keeps now +
                        // 1800000. Both use a fresh clock reading.
                        if (!"operator".equals(fallbackType)) {
                            TaskExecutor.execute(new BackgroundTask(context, phoneScrip, securityPhone, simKey));
                        } else if (lifeTime > 3600000L) {
                            // operator scrips are kept for at most one hour
                            IdFetcherBase.expiryTime = System.currentTimeMillis() + 3600000L;
                        } else {
                            IdFetcherBase.expiryTime = System.currentTimeMillis() + lifeTime;
                        }
                    }
                }
                // Login type 3 reports success with message "true" and an empty JSON. A risk reply
                // clears isRisk, marks isGotScrip and runs requestScripAndToken again with the
                // same callback. Otherwise the decoded data is handed to the callback.
                int logintype = requestParams.getInt("logintype", 0);
                if (logintype == 3) {
                    callbackListener.onBusinessComplete(resultCode, "true", requestParams, new JSONObject());
                } else if (requestParams.getBoolean("isRisk")) {
                    requestParams.putBoolean("isRisk", false);
                    requestParams.putBoolean("isGotScrip", true);
                    fetcherBase.requestScripAndToken(requestParams, callbackListener);
                } else {
                    callbackListener.onBusinessComplete(resultCode, message, requestParams, dataJson);
                }
            } else {
                // A success code whose data could not be parsed is reported to the callback as
                // code 102223 with a freshly built result JSON.
                IdFetcherBase.logE("AuthnBusiness", "\u8fd4\u56de103000\uff0c\u4f46\u662f\u6570\u636e\u89e3\u6790\u51fa\u9519");
                JSONObject retData = app.authn.AuthUtils.resultJson(String.valueOf(102223), "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                callbackListener.onBusinessComplete(String.valueOf(102223), "\u6570\u636e\u89e3\u6790\u5f02\u5e38", requestParams, retData);
            }
            return;
        }
        // Non-success codes are passed through with the raw result, except for login type 3. That
        // type gets the code and message wrapped as resultCode/desc in a new JSON, with "true" as
        // the message.
        int logintype = requestParams.getInt("logintype", 0);
        if (logintype != 3) {
            callbackListener.onBusinessComplete(resultCode, message, requestParams, result);
            return;
        }
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("resultCode", resultCode);
            jsonData.put("desc", message);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        callbackListener.onBusinessComplete(resultCode, "true", requestParams, jsonData);
    }


    /**
     * The due time is stored under a hashed "client_valid" key and defaults to 0 when absent, so
     * the first check always triggers a refresh. When the due time is 1000 and now is 999, nothing
     * is scheduled.
     */
    public void checkRemoteConfig(RequestParams requestParams) {
        ConfigManager config = (ConfigManager) this.primary;
        long currentTime = System.currentTimeMillis();
        long configDueTime = IdInfoBase.context.getSharedPreferences("sso_config_xf", 0)
                .getLong(IdFetcherBase.hash("client_valid"), 0L);
        if (currentTime >= configDueTime) {
            TaskExecutor.execute(new BackgroundTask(config, requestParams, 1));
        }
    }

    public void sendRequest(ReportRequest report, RequestCallback callback, RequestParams params) {
        try {
            // With no provider in secondary, the method returns without calling back. Otherwise
            // tertiary gets a new channel wrapping the callback, and that channel is read back
            // into a local right away.
            if ((OaidProvider) this.secondary != null) {
                this.tertiary = new SystemChannel(this, report, params, callback);
                // A report that is not ready never opens a connection, and the plain callback, not
                // the channel, gets code 200025.
                if (report.isReady()) {
                    OaidProvider delegate = (OaidProvider) this.secondary;
                    RequestCallback channel = (SystemChannel) this.tertiary;
                    Map headers = report.headers;
                    String url = report.url;
                    IdInfoBase infoSource = report.infoSource;
                    IdFetcherBase.logDebug("ConnectionInterceptor", "\u8bf7\u6c42\u5730\u5740: " + url);
                    // The start time is recorded before connecting, so reportElapsedTime covers
                    // DNS, TLS and transfer.
                    report.startTime = SystemClock.elapsedRealtime();
                    StringBuilder stringBuffer = new StringBuilder();
                    int responseCode = -1;
                    HttpsURLConnection httpsURLConnection = null;
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    ResponseData response;
                    Exception failure = null;
                    try {
                        URL requestUrl = new URL(url);
                        String host = requestUrl.getHost();
                        boolean useRemoteIp = false;
                        String remoteIp;
                        // a previously resolved fallback IP replaces the host; the Host header and SNI keep the name
                        if ((infoSource instanceof HttpsInfoSource || infoSource instanceof TlsInfoSource)
                                && !TextUtils.isEmpty(remoteIp = params.getString("remote_ip", ""))) {
                            // remote_ip is set by the UnknownHostException branch further down, so
                            // a later request with the same parameters reaches this IP instead of
                            // resolving the name. The dnsParseResult header marks such requests.
                            requestUrl = new URL(url.replaceFirst(host, remoteIp));
                            // headers is the report's own header map, so the dnsParseResult entry
                            // stays in the report after this request.
                            headers.put("dnsParseResult", "0");
                            useRemoteIp = true;
                        }
                        URLConnection openConnection;
                        // A report bound to a specific Network opens the connection through it,
                        // and without one the default route is used.
                        if (report.network != null) {
                            IdFetcherBase.logDebug("ConnectionInterceptor", "\u5f00\u59cbwifi\u4e0b\u53d6\u53f7" + requestUrl);
                            openConnection = report.network.openConnection(requestUrl);
                        } else {
                            IdFetcherBase.logDebug("ConnectionInterceptor",
                                    "\u4f7f\u7528\u5f53\u524d\u7f51\u7edc\u73af\u5883\u53d1\u9001\u8bf7\u6c42" + requestUrl);
                            openConnection = requestUrl.openConnection();
                        }
                        httpsURLConnection = (HttpsURLConnection) openConnection;
                        // Headers are added after the URL rewrite, so the dnsParseResult entry is
                        // sent as well.
                        if (headers != null) {
                            for (String key : (Set<String>) headers.keySet()) {
                                httpsURLConnection.addRequestProperty(key, (String) headers.get(key));
                            }
                        }
                        if (httpsURLConnection != null) {
                            // Only HTTPS/TLS info sources get a custom socket factory. With a
                            // rewritten IP, the SNI factory and the hostname verifier are both
                            // built from the original host, so the certificate is matched against
                            // the name and not the IP.
                            if (infoSource instanceof HttpsInfoSource || infoSource instanceof TlsInfoSource) {
                                if (useRemoteIp) {
                                    IdFetcherBase.logDebug("ConnectionInterceptor", "host = " + host);
                                    httpsURLConnection.setRequestProperty("Host", host);
                                    IdFetcherBase.logDebug("ConnectionInterceptor", "need sni handle");
                                    Network network = report.network;
                                    httpsURLConnection.setSSLSocketFactory(new SniSocketFactory(httpsURLConnection, network, params));
                                    httpsURLConnection.setHostnameVerifier(new HostVerifier(host));
                                } else {
                                    httpsURLConnection.setSSLSocketFactory(delegate.getOrCreateSocketFactory(infoSource, params));
                                }
                            }
                        }
                        httpsURLConnection.setDoInput(true);
                        // Redirects are not followed, so 301 and 302 come back as response codes,
                        // and those are accepted as success below.
                        httpsURLConnection.setInstanceFollowRedirects(false);
                        // Five-second connect and read limits; a timeout surfaces as an exception
                        // and is mapped to 102102 below.
                        httpsURLConnection.setConnectTimeout(5000);
                        httpsURLConnection.setReadTimeout(5000);
                        httpsURLConnection.setDefaultUseCaches(false);
                        String method = report.method;
                        httpsURLConnection.setRequestMethod(method);
                        httpsURLConnection.setDoOutput(true);
                        // Connect-style reports connect explicitly and run afterConnect with the
                        // parameters before any body is written.
                        if (report instanceof ConnectRequest) {
                            httpsURLConnection.connect();
                            ((ConnectRequest) report).afterConnect(params);
                        }
                        // A body is written only for methods ending in POST, encoded as UTF-8.
                        if (method.endsWith("POST")) {
                            outputStream = httpsURLConnection.getOutputStream();
                            outputStream.write(report.body.getBytes("utf-8"));
                            outputStream.flush();
                        }
                        // The code is read before the body. For a 404, getInputStream throws, and
                        // the failure branch then replaces 404 with 102102, so the callback sees
                        // 102102.
                        responseCode = httpsURLConnection.getResponseCode();
                        inputStream = httpsURLConnection.getInputStream();
                        byte[] buffer = new byte[2048];
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        while (true) {
                            int read = inputStream.read(buffer);
                            // Stops at end of stream. The whole body is decoded as UTF-8 at once, so
                            // a character split between two reads stays whole.
                            if (read <= 0) {
                                break;
                            }
                            bytes.write(buffer, 0, read);
                        }
                        stringBuffer.append(bytes.toString("utf-8"));
                        // The response keeps the status code, all header fields and the decoded
                        // body together for the channel.
                        Map<String, List<String>> headerFields = httpsURLConnection.getHeaderFields();
                        String body = stringBuffer.toString();
                        response = new ResponseData();
                        response.code = responseCode;
                        response.headers = headerFields;
                        response.body = body;
                    } catch (Exception e) {
                        failure = e;
                        response = null;
                    } catch (Throwable t) {
                        OaidProvider.closeQuietly(outputStream);
                        OaidProvider.closeQuietly(inputStream);
                        if (httpsURLConnection != null) {
                            httpsURLConnection.disconnect();
                        }
                        IdFetcherBase.logDebug("ConnectionInterceptor", "responseCode: " + responseCode);
                        IdFetcherBase.logDebug("ConnectionInterceptor",
                                "responseResult: ".concat(TextUtils.isEmpty(stringBuffer) ? "" : stringBuffer.toString()));
                        if (responseCode != 200 && responseCode != 301 && responseCode != 302) {
                            OaidProvider.reportElapsedTime(report, params);
                            channel.onFailure(ErrorResponses.forCode(responseCode));
                        } else {
                            OaidProvider.reportElapsedTime(report, params);
                            channel.onSuccess(null);
                        }
                        throw t;
                    }
                    // The failed exception is queued on the log record. EOFException maps to
                    // 200050 and anything else to 102102.
                    if (failure != null) {
                        try {
                            failure.printStackTrace();
                            IdFetcherBase.logE("ConnectionInterceptor", "\u8bf7\u6c42\u5931\u8d25: " + url);
                            params.getLogRecord().pendingExceptions.add(failure);
                            if (failure instanceof EOFException) {
                                responseCode = 200050;
                            } else {
                                responseCode = 102102;
                            }
                            // An unknown host on an HTTPS/TLS source stores a fallback address in
                            // remote_ip, which the rewrite above uses on the next request with
                            // these parameters.
                            if (failure instanceof UnknownHostException
                                    && (infoSource instanceof HttpsInfoSource || infoSource instanceof TlsInfoSource)) {
                                params.putString("remote_ip", OaidProvider.buildAddress());
                            }
                        } catch (Throwable t) {
                            OaidProvider.closeQuietly(outputStream);
                            OaidProvider.closeQuietly(inputStream);
                            if (httpsURLConnection != null) {
                                httpsURLConnection.disconnect();
                            }
                            IdFetcherBase.logDebug("ConnectionInterceptor", "responseCode: " + responseCode);
                            IdFetcherBase.logDebug("ConnectionInterceptor",
                                    "responseResult: ".concat(TextUtils.isEmpty(stringBuffer) ? "" : stringBuffer.toString()));
                            if (responseCode != 200 && responseCode != 301 && responseCode != 302) {
                                OaidProvider.reportElapsedTime(report, params);
                                channel.onFailure(ErrorResponses.forCode(responseCode));
                            } else {
                                OaidProvider.reportElapsedTime(report, params);
                                channel.onSuccess(null);
                            }
                            throw t;
                        }
                        // After a failure the streams are closed, the connection is dropped and
                        // onFailure gets the mapped code. onSuccess is not called on this path.
                        OaidProvider.closeQuietly(outputStream);
                        OaidProvider.closeQuietly(inputStream);
                        if (httpsURLConnection != null) {
                            httpsURLConnection.disconnect();
                        }
                        IdFetcherBase.logDebug("ConnectionInterceptor", "responseCode: " + responseCode);
                        IdFetcherBase.logDebug("ConnectionInterceptor",
                                "responseResult: ".concat(TextUtils.isEmpty(stringBuffer) ? "" : stringBuffer.toString()));
                        OaidProvider.reportElapsedTime(report, params);
                        channel.onFailure(ErrorResponses.forCode(responseCode));
                        return;
                    }
                    // Streams are closed before disconnect, and reportElapsedTime always runs before
                    // the callback.
                    OaidProvider.closeQuietly(outputStream);
                    OaidProvider.closeQuietly(inputStream);
                    httpsURLConnection.disconnect();
                    IdFetcherBase.logDebug("ConnectionInterceptor", "responseCode: " + responseCode);
                    IdFetcherBase.logDebug("ConnectionInterceptor",
                            "responseResult: ".concat(TextUtils.isEmpty(stringBuffer) ? "" : stringBuffer.toString()));
                    // Only 200, 301 and 302 count as success. A 204 reply, for example, reaches
                    // onFailure with ErrorResponses.forCode(204).
                    if (responseCode != 200 && responseCode != 301 && responseCode != 302) {
                        OaidProvider.reportElapsedTime(report, params);
                        channel.onFailure(ErrorResponses.forCode(responseCode));
                        return;
                    }
                    OaidProvider.reportElapsedTime(report, params);
                    channel.onSuccess(response);
                    return;
                }
                callback.onFailure(ErrorResponses.forCode(200025));
            }
        } catch (Throwable thrown) {
            // Rethrows whatever escaped, checked or not, unchanged and without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Collects the names of missing required fields. With both missing, the report reads "Missing
     * required properties: backendName priority". Extras in tertiary are optional and may be null.
     */
    public DestinationContext build() {
        String missing = "";

        if (this.secondary == null) {
            missing = missing + " backendName";
        }

        if (this.primary == null) {
            missing = missing + " priority";
        }

        if (missing.isEmpty()) {
            return new DestinationContext((String) this.secondary, (byte[]) this.tertiary, (Urgency) this.primary);
        }
        // Returns null only if reportMissing comes back without throwing.
        io.flutter.view.ArgumentChecks.reportMissing("Missing required properties:".concat(missing));
        return null;
    }

    public String formatTemplate(int intValue, long numberValue, long timeValue, String id) {
        // secondary holds the literal segments, one more than there are placeholders. tertiary
        // holds a kind per placeholder and primary a format string per placeholder. Kind 1 inserts
        // the id, kind 2 the number, kind 3 the int and kind 4 the time, and any other kind
        // inserts nothing.
        ArrayList formats = (ArrayList) this.primary;
        ArrayList kinds = (ArrayList) this.tertiary;
        StringBuilder builder = new StringBuilder();
        int index;
        for (index = 0; index < kinds.size(); ++index) {
            builder.append(((String) ((ArrayList) this.secondary).get(index)));
            if (((Integer) kinds.get(index)).intValue() == 1) {
                builder.append(id);
            } else if (((Integer) kinds.get(index)).intValue() == 2) {
                // Locale.US keeps digits ASCII. For example, segments ["seg-", ".m4s"], kinds [2]
                // and format "%05d" with numberValue 7 give "seg-00007.m4s".
                builder.append(String.format(Locale.US, (String) formats.get(index), new Object[]{Long.valueOf(numberValue)}));
            } else if (((Integer) kinds.get(index)).intValue() == 3) {
                builder.append(String.format(Locale.US, (String) formats.get(index), new Object[]{Integer.valueOf(intValue)}));
            } else if (((Integer) kinds.get(index)).intValue() == 4) {
                builder.append(String.format(Locale.US, (String) formats.get(index), new Object[]{Long.valueOf(timeValue)}));
            }
        }
        // The trailing literal after the last placeholder; with no placeholders this is the whole
        // result.
        builder.append((String) ((ArrayList) this.secondary).get(kinds.size()));
        return builder.toString();
    }

    public ColorStateList getColorStateListAttr(int index) {
        TypedArray typedArray = (TypedArray) this.tertiary;
        // A resource reference is resolved through the Context so theme-dependent colors apply. An
        // absent attribute, an inline color (id 0) or a null result falls back to the TypedArray's
        // own value.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Context context = (Context) this.secondary;
                ColorStateList colorStateList = context.getColorStateList(resourceId);
                if (colorStateList != null)
                    return colorStateList;
            }
        }
        return typedArray.getColorStateList(index);
    }

    @Override
    public void onMethodCall(CallInfo call, n9.MethodResult result) {
        // Only "getDeviceInfo" is answered, and any other method gets notImplemented. The slots
        // hold the ContentResolver, the PackageManager and the ActivityManager in that order.
        if (call.method.equals("getDeviceInfo")) {
            HashMap map = new HashMap();
            map.put("board", Build.BOARD);
            map.put("bootloader", Build.BOOTLOADER);
            String brand = Build.BRAND;
            map.put("brand", brand);
            String device = Build.DEVICE;
            map.put("device", device);
            map.put("display", Build.DISPLAY);
            String fingerprint = Build.FINGERPRINT;
            map.put("fingerprint", fingerprint);
            String hardware = Build.HARDWARE;
            map.put("hardware", hardware);
            map.put("host", Build.HOST);
            map.put("id", Build.ID);
            String manufacturer = Build.MANUFACTURER;
            map.put("manufacturer", manufacturer);
            String model = Build.MODEL;
            map.put("model", model);
            String product = Build.PRODUCT;
            map.put("product", product);
            // The user-visible device name is read on API 25 and up and sent as "" when unset. On
            // older releases the key is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                String deviceName = Settings.Global.getString(((ContentResolver) this.primary), "device_name");
                map.put("name", deviceName == null ? "" : deviceName);
            }
            String[] abis32 = Build.SUPPORTED_32_BIT_ABIS;
            // Each ABI array is copied before being wrapped as a list.
            map.put("supported32BitAbis", ListOf.listOf(Arrays.copyOf(abis32, abis32.length)));
            String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
            map.put("supported64BitAbis", ListOf.listOf(Arrays.copyOf(abis64, abis64.length)));
            String[] abis = Build.SUPPORTED_ABIS;
            map.put("supportedAbis", ListOf.listOf(Arrays.copyOf(abis, abis.length)));
            map.put("tags", Build.TAGS);
            map.put("type", Build.TYPE);
            // The device counts as an emulator if any single test matches. The "generic" test
            // needs both brand and device to start with it. For example, hardware "ranchu" alone
            // makes isPhysicalDevice false.
            boolean isEmulator = true;
            if (!PrefixMatcher.startsWith(brand, "generic", false) || !PrefixMatcher.startsWith(device, "generic", false)) {
                if (!PrefixMatcher.startsWith(fingerprint, "generic", false) && !PrefixMatcher.startsWith(fingerprint, "unknown", false)) {
                    if (!SubstringMatcher.contains(hardware, "goldfish") && !SubstringMatcher.contains(hardware, "ranchu")) {
                        if (!SubstringMatcher.contains(model, "google_sdk") && !SubstringMatcher.contains(model, "Emulator")
                                && !SubstringMatcher.contains(model, "Android SDK built for x86")) {
                            if (!SubstringMatcher.contains(manufacturer, "Genymotion")) {
                                if (!SubstringMatcher.contains(product, "sdk") && !SubstringMatcher.contains(product, "vbox86p")
                                        && !SubstringMatcher.contains(product, "emulator")
                                        && !SubstringMatcher.contains(product, "simulator")) {
                                    isEmulator = false;
                                }
                            }
                        }
                    }
                }
            }
            map.put("isPhysicalDevice", Boolean.valueOf(!isEmulator));
            FeatureInfo[] features = ((PackageManager) this.secondary).getSystemAvailableFeatures();
            ArrayList namedFeatures = new ArrayList();
            // Features without a name are skipped, so systemFeatures lists only named ones.
            for (FeatureInfo featureInfo : features) {
                if (featureInfo.name != null)
                    namedFeatures.add(featureInfo);
            }
            ArrayList featureNames = new ArrayList(SizeUtils.sizeHint(namedFeatures));
            int featureCount = namedFeatures.size();
            for (int i = 0; i < featureCount; i++) {
                featureNames.add(((FeatureInfo) namedFeatures.get(i)).name);
            }
            map.put("systemFeatures", featureNames);
            // Free and total sizes are in bytes for the data partition.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            map.put("freeDiskSize", statFs.getFreeBytes());
            map.put("totalDiskSize", statFs.getTotalBytes());
            HashMap versionMap = new HashMap();
            versionMap.put("baseOS", Build.VERSION.BASE_OS);
            versionMap.put("previewSdkInt", Integer.valueOf(Build.VERSION.PREVIEW_SDK_INT));
            versionMap.put("securityPatch", Build.VERSION.SECURITY_PATCH);
            versionMap.put("codename", Build.VERSION.CODENAME);
            versionMap.put("incremental", Build.VERSION.INCREMENTAL);
            versionMap.put("release", Build.VERSION.RELEASE);
            versionMap.put("sdkInt", Integer.valueOf(Build.VERSION.SDK_INT));
            map.put("version", versionMap);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) this.tertiary).getMemoryInfo(memoryInfo);
            // Uses the current low-memory flag from MemoryInfo. Sizes are divided by 1048576 to
            // give MiB, so a totalMem of 4294967296 bytes is reported as 4096.
            map.put("isLowRamDevice", Boolean.valueOf(memoryInfo.lowMemory));
            map.put("physicalRamSize", Long.valueOf(memoryInfo.totalMem / 1048576L));
            map.put("availableRamSize", Long.valueOf(memoryInfo.availMem / 1048576L));
            result.success(map);
            return;
        }
        result.notImplemented();
    }

    /**
     * Each value passes through the transform in tertiary before reaching collector. The suspension
     * marker is passed back unchanged so the caller suspends; any other result completes as
     * Unit.INSTANCE.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        // primary's holder is passed into each MappingSink along with the transform.
        Object collected = ((Flow) this.secondary).collect(
                new MappingSink(collector, (Transform) this.tertiary, (Holder) this.primary), continuation);
        return collected == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collected : Unit.INSTANCE;
    }

    /**
     * These calls pass straight to the wrapped sink. Only getTrackOutput with type 3 changes
     * anything in this kind-21 wrapper.
     */
    @Override
    public void endTracks() {
        ((ExtractorSink) this.secondary).endTracks();
    }

    @Override
    public void seekMap(SeekInfo seekMap) {
        ((ExtractorSink) this.secondary).seekMap(seekMap);
    }

    @Override
    public void handleMessage(ByteBuffer message, ReplyHandle reply) {
        // tertiary holds the active event sink, which is null when no stream is open. The channel
        // record supplies the name for log tags and the codec for decoding calls and encoding
        // replies.
        AtomicReference activeSink = (AtomicReference) this.tertiary;
        StreamListener streamHandler = (StreamListener) this.secondary;
        CompositeRecord channel = (CompositeRecord) this.primary;
        String name = (String) channel.name;
        CallCodec codec = (CallCodec) channel.codec;
        String method = codec.decodeCall(message).method;
        // A new listen replaces any open stream: the old one is cancelled first, and a failure
        // there is only logged. If onListen then throws, the sink is cleared and an error reply is
        // sent.
        if (method.equals("listen")) {
            EventForwarder eventSink = new EventForwarder(this);
            if ((MessageSink) activeSink.getAndSet(eventSink) != null) {
                try {
                    streamHandler.onCancel();
                } catch (RuntimeException ex) {
                    Log.e("EventChannel#" + name, "Failed to close existing event stream", ex);
                }
            }
            try {
                streamHandler.onListen(eventSink);
                reply.reply(codec.encodeSuccess(null));
            } catch (RuntimeException e) {
                activeSink.set(null);
                Log.e("EventChannel#" + name, "Failed to open event stream", e);
                reply.reply(codec.encodeError("error", e.getMessage(), null));
            }
        } else {
            // Methods other than listen and cancel get a null reply.
            if (!method.equals("cancel")) {
                reply.reply(null);
                return;
            }
            // Clearing the sink before onCancel means a second cancel finds nothing and replies
            // "No active stream to cancel", and so does a cancel on a fresh instance.
            if ((MessageSink) activeSink.getAndSet(null) != null) {
                try {
                    streamHandler.onCancel();
                    reply.reply(codec.encodeSuccess(null));
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + name, "Failed to close event stream", e);
                    reply.reply(codec.encodeError("error", e.getMessage(), null));
                }
            } else {
                reply.reply(codec.encodeError("error", "No active stream to cancel", null));
            }
        }
    }

    public long getDurationUs() {
        // Reads the position of the input that prepareExtractors stored in primary. -1 means no
        // input has been prepared yet.
        DefaultInput chunkIndex = (DefaultInput) this.primary;
        if (chunkIndex != null) {
            return chunkIndex.position;
        }
        return -1L;
    }

    @Override
    public String toString() {
        String text = "";
        switch (this.kind) {

            // Kind 4 renders "name{v1, v2}" from the node chain after the head node in tertiary.
            // Arrays go through deepToString with the outer brackets trimmed, so values 1 and
            // int[]{2, 3} give "name{1, [2, 3]}".
            case 4: {
                StringBuilder sb = new StringBuilder(32);
                sb.append(((String) this.secondary));
                sb.append('{');
                com.google.android.gms.internal.play_billing.ValueHolder next =
                        ((com.google.android.gms.internal.play_billing.ValueHolder) this.tertiary).next;
                String separator = "";
                while (next != null) {
                    Object value = next.value;
                    sb.append(separator);
                    if (value != null && value.getClass().isArray()) {
                        String arrayText = Arrays.deepToString(new Object[]{value});
                        sb.append(arrayText, 1, arrayText.length() - 1);
                    } else {
                        sb.append(value);
                    }
                    next = next.next;
                    separator = ", ";
                }
                sb.append('}');
                text = sb.toString();
                break;
            }
            case 15:
                // Kind 15 shows the URL and header map. Other kinds use Object's default text.
                text = String.format("<UrlConnectionConfigure url=%s headers=%s>", ((String) this.secondary), ((Map) this.primary));
                break;
            default:
                text = super.toString();
                break;
        }
        return text;
    }

    public Drawable getDrawableAttr(int index) {
        TypedArray typedArray = (TypedArray) this.tertiary;
        // A resource reference is loaded through ResCompat with the Context. Otherwise the
        // TypedArray's own drawable is returned, which may be null.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return ResCompat.getDrawable((Context) this.secondary, resourceId);
            }
        }

        return typedArray.getDrawable(index);

    }

    @Override
    public TrackSink getTrackOutput(int id, int type) {
        ExtractorSink output = (ExtractorSink) this.secondary;
        // Type-3 outputs are wrapped once per id and cached in the SparseArray, so repeated calls
        // for the same id return the same wrapper. Other types are passed through unwrapped.
        if (type == 3) {
            SparseArray sparseArray = (SparseArray) this.primary;
            TranscodingTrackSink trackOutput = (TranscodingTrackSink) sparseArray.get(id);
            if (trackOutput != null) {
                return trackOutput;
            }
            trackOutput = new TranscodingTrackSink(output.getTrackOutput(id, type), (ParserFactory) this.tertiary);
            sparseArray.put(id, trackOutput);
            return trackOutput;
        }
        return output.getTrackOutput(id, type);

    }

    public Drawable getDrawableFromAttr(int index) {
        int id;
        // Unlike getDrawableAttr, only resource references load anything, and an inline value or
        // missing attribute gives null. Loading holds the manager's lock.
        if (((TypedArray) this.tertiary).hasValue(index)) {
            id = ((TypedArray) this.tertiary).getResourceId(index, 0);
            if (id != 0) {
                DrawableManager manager = DrawableManager.get();
                Context context = (Context) this.secondary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.delegate.loadDrawable(context, id, true);
                }
                return drawable;
            }
        }
        return null;

    }

    public Typeface loadFontResource(int index, int textStyle, FontCallback fontCallback) {
        // A missing resource id returns null without touching the callback. The TypedValue in
        // primary is created once and reused for every later call on this instance.
        int resourceId = ((TypedArray) this.tertiary).getResourceId(index, 0);
        Typeface result = null;
        if (resourceId == 0) {
            return null;
        }
        if ((TypedValue) this.primary == null)
            this.primary = new TypedValue();
        Context context = (Context) this.secondary;
        TypedValue value = (TypedValue) this.primary;
        // A restricted Context also returns null with no callback.
        if (context.isRestricted())
            return null;
        Resources resources = context.getResources();
        resources.getValue(resourceId, value, true);
        CharSequence valueString = value.string;
        if (valueString == null)
            throw new Resources.NotFoundException(new StringBuilder().append("Resource \"").append(resources.getResourceName(resourceId)).append("\" (").append(Integer.toHexString(resourceId)).append(") is not a Font: ").append(value).toString());
        String file = valueString.toString();
        // Font files must live under res/. Any other path reports failure.
        if (!file.startsWith("res/")) {
            fontCallback.notifyFailure();
            return null;
        }
        int assetCookie = value.assetCookie;
        LruStore typefaceCache = TypefaceLoader.cache;
        // The cache key combines resources, id, path, asset cookie and style. On a hit, the
        // callback is posted to the main looper instead of called inline, so it runs after this
        // method returns when called on the main thread.
        Typeface cached = (Typeface) typefaceCache.get(TypefaceLoader.cacheKey(resources, resourceId, file, assetCookie, textStyle));
        if (cached != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            DispatchTask callbackRunnable = new DispatchTask(28, fontCallback, cached);
            handler.post(callbackRunnable);
            return cached;
        }
        try {
            String lowerName = file.toLowerCase();
            // An XML resource is parsed as a font family, and loading is handed to TypefaceLoader
            // with the callback. A missing family tag reports failure.
            if (lowerName.endsWith(".xml")) {
                FontFamilyEntry family = FontXmlParser.parse(resources.getXml(resourceId), resources);
                if (family != null)
                    return TypefaceLoader.createFromFamily(context, family, resources, resourceId, file, value.assetCookie, textStyle, fontCallback);
                Log.e("ResourcesCompat", "Failed to find font-family tag");
                fontCallback.notifyFailure();
                return null;
            }
            int assetCookie2 = value.assetCookie;
            // Plain font files load directly. Only successful loads are cached, and a null result
            // reports failure.
            Typeface loaded = TypefaceLoader.impl.createFromResource(context, resources, resourceId, file, textStyle);
            if (loaded != null)
                typefaceCache.put(TypefaceLoader.cacheKey(resources, resourceId, file, assetCookie2, textStyle), loaded);
            if (loaded != null) {
                Handler handler2 = new Handler(Looper.getMainLooper());
                DispatchTask runnable = new DispatchTask(28, fontCallback, loaded);
                handler2.post(runnable);
            } else
                fontCallback.notifyFailure();
            result = loaded;
        } catch (XmlPullParserException e) {
            Log.e("ResourcesCompat", "Failed to parse xml resource " + file, e);
            fontCallback.notifyFailure();
        } catch (IOException e) {
            Log.e("ResourcesCompat", "Failed to read xml resource " + file, e);
            fontCallback.notifyFailure();
        }
        return result;

    }

    public void prepareExtractors(DataReader dataReader, Uri uri, Map<String, List<String>> responseHeaders, long position, long length, ExtractorSink output) {
        try {
            // Each call wraps a new input in primary. Once an extractor has been chosen and stored
            // in tertiary, later calls stop here and keep using it.
            DefaultInput inputReader = new DefaultInput(dataReader, position, length);
            this.primary = inputReader;
            if ((StreamExtractor) this.tertiary != null)
                return;
            ExtractorFactory extractorsFactory = (ExtractorFactory) this.secondary;
            StreamExtractor[] results;
            synchronized (extractorsFactory) {
                int[] formatPriority = ExtractorFactory.FORMAT_ORDER;
                ArrayList extractors = new ArrayList<>(21);
                // Candidates are ordered as follows: the format from the first Content-Type value,
                // then the URI's format if it differs, then the remaining formats in FORMAT_ORDER.
                // When both hints agree, that format comes first and appears once.
                List<String> contentTypes = responseHeaders.get("Content-Type");
                String responseMimeType = contentTypes != null && !contentTypes.isEmpty() ? contentTypes.get(0) : null;
                int formatInferredFromHeaders = FileTypes.fromMimeType(responseMimeType);
                if (formatInferredFromHeaders != -1)
                    extractorsFactory.addExtractorsFor(extractors, formatInferredFromHeaders);
                int formatInferredFromUri = FileTypes.fromUri(uri);
                if (formatInferredFromUri != -1 && formatInferredFromUri != formatInferredFromHeaders)
                    extractorsFactory.addExtractorsFor(extractors, formatInferredFromUri);
                // The loop reads 21 entries, so FORMAT_ORDER must hold at least 21 formats.
                for (int i = 0; i < 21; i++) {
                    int format = formatPriority[i];
                    if (format != formatInferredFromHeaders && format != formatInferredFromUri)
                        extractorsFactory.addExtractorsFor(extractors, format);
                }
                results = new StreamExtractor[extractors.size()];
                for (int i = 0; i < extractors.size(); ++i) {
                    StreamExtractor extractor = (StreamExtractor) extractors.get(i);
                    // these extractors are used as they are, all others are wrapped for subtitle transcoding
                    if (!(extractor.getUnderlying() instanceof FragmentedBoxReader)
                            && !(extractor.getUnderlying() instanceof BoxReader)
                            && !(extractor.getUnderlying() instanceof TransportStreamParser)
                            && !(extractor.getUnderlying() instanceof BlockReader)
                            && !(extractor.getUnderlying() instanceof ChunkReader)) {
                        ParserRegistry parserRegistry = extractorsFactory.parserRegistry;
                        extractor = new TranscodingExtractor(extractor, parserRegistry);
                    }
                    results[i] = extractor;
                }
            }
            int count = results.length;
            SeqUtils.requireNonNegative(count, "expectedSize");
            SeqBuilder failureDetails = new SeqBuilder(count);
            // A single candidate is used without sniffing. Otherwise the first extractor whose
            // sniff returns true wins.
            if (results.length != 1) {
                for (int j = 0; j < results.length; j++) {
                    StreamExtractor extractor = results[j];
                    boolean positionValid;
                    try {
                        if (extractor.sniff(inputReader)) {
                            this.tertiary = extractor;
                            // Peeking restarts at the read position after each attempt, so every
                            // sniff sees the stream from the same place.
                            inputReader.peekPosition = 0;
                            break;
                        }
                        failureDetails.add(extractor.getSniffFailureDetails());
                        // Until an extractor has matched, sniffing may only peek: checkState fails
                        // if the read position moved away from the given start. An EOFException
                        // counts as no match under the same rule.
                        positionValid = (StreamExtractor) this.tertiary != null || inputReader.position == position;
                    } catch (EOFException e) {
                        positionValid = !((StreamExtractor) this.tertiary == null && inputReader.position != position);
                    } catch (Throwable t) {
                        Checks.checkState((StreamExtractor) this.tertiary == null && inputReader.position != position ? false : true);
                        inputReader.peekPosition = 0;
                        throw t;
                    }
                    Checks.checkState(positionValid);
                    inputReader.peekPosition = 0;
                }
                // When no candidate matched, a ParseFailure is thrown whose message lists every
                // candidate, mapped and joined with ", ".
                if ((StreamExtractor) this.tertiary == null) {
                    SeparatorJoiner joiner = new SeparatorJoiner(", ", 1);
                    Iterator iterator = SeqUtils.mapped(ImmutableSeq.copyOf(results), new okhttp3.CheckHelper(9)).iterator();
                    StringBuilder builder = new StringBuilder();
                    joiner.appendTo(builder, iterator);
                    String errorMessage = "None of the available extractors (" + builder.toString() + ") could read the stream.";
                    BuiltSeq details = failureDetails.build();
                    ParseFailure parseFailure = new ParseFailure(errorMessage, null, false, 1);
                    ImmutableSeq.wrap(details);
                    throw parseFailure;
                }
            } else {
                this.tertiary = results[0];
            }

            ((StreamExtractor) this.tertiary).init(output);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets only the kind and leaves all three slots null.
     */
    public AuthnDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * The kind-3 response handler used by onResponse.
     */
    public AuthnDispatcher(app.auth.AuthDispatcher fetcherBase, RequestParams requestParams, authsdk.AuthCallback callbackListener) {
        this.kind = 3;
        this.primary = fetcherBase;
        this.secondary = requestParams;
        this.tertiary = callbackListener;
    }

    /**
     * The arguments are assigned in the order secondary, tertiary, primary, which differs from the
     * field order.
     */
    public AuthnDispatcher(Object secondary, Object tertiary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
    }

    /**
     * Keeps only the JSON, in secondary, where buildExpandParams reads it.
     */
    public AuthnDispatcher(String url, String method, HashMap headers, JSONObject json) {
        this.kind = 2;
        this.secondary = json;
    }

    /**
     * The kind-15 layout that toString prints.
     */
    public AuthnDispatcher(String url, Map headers, byte[] body) {
        this.kind = 15;
        this.secondary = url;
        this.tertiary = body;
        this.primary = headers;
    }

    public AuthnDispatcher(String name) {
        this.kind = 4;
        // primary and tertiary start as the same empty head node. toString begins at the node
        // after the head, so a fresh instance prints "name{}".
        this.primary = this.tertiary = new com.google.android.gms.internal.play_billing.ValueHolder();
        this.secondary = name;
    }

    public AuthnDispatcher(Set set, String label, String value) {
        this.kind = 24;
        // A null set becomes an empty one. The extra scope map is empty, so the branch below does
        // not run and secondary ends as an unmodifiable copy of the given scopes.
        Set scopes = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        Map extraScopes = Collections.EMPTY_MAP;
        this.tertiary = value;
        this.primary = DefaultOptions.DEFAULT;
        HashSet allScopes = new HashSet<>(scopes);
        Iterator iterator = extraScopes.values().iterator();
        if (iterator.hasNext()) {
            iterator.next();
            androidx.fragment.app.CollectionFactory.unsupported();
            throw null;
        }
        this.secondary = Collections.unmodifiableSet(allScopes);
    }

    /**
     * Fills the slots that uploadEvent reads: destination, encoding and runtime.
     */
    public AuthnDispatcher(DestinationContext context, EncodingName encoding, EventTransformer hook, RuntimeHolder runtime) {
        this.kind = 11;
        this.secondary = context;
        this.tertiary = encoding;
        this.primary = runtime;
    }

    /**
     * The cue list is copied. tertiary keeps start/end pairs in cue order and primary a sorted
     * copy of all those times. For example, cues [0, 5] and [2, 3] give tertiary {0, 5, 2, 3} and
     * primary {0, 2, 3, 5}.
     */
    public AuthnDispatcher(ArrayList list) {
        this.kind = 5;
        this.secondary = Collections.unmodifiableList(new ArrayList<>(list));
        this.tertiary = new long[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            CueInfo cueInfo = (CueInfo) list.get(i);
            int index = i * 2;
            long[] times = (long[]) this.tertiary;
            times[index] = cueInfo.startTimeUs;
            times[index + 1] = cueInfo.endTimeUs;
        }
        long[] times = (long[]) this.tertiary;
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.primary = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    /**
     * Kind 12. source must be an AssetFileDescriptor; any other type is reported through ArgumentChecks.throwIllegalArgument and
     * construction fails.
     */
    public AuthnDispatcher(Object source, String name) {
        this.kind = 12;
        this.secondary = source;
        this.tertiary = name;
        if (!(source instanceof AssetFileDescriptor)) {
            io.flutter.view.ArgumentChecks.throwIllegalArgument("source should be AssetFileDescriptor but it's ".concat(source.getClass().getName()));
            throw null;
        }
        this.primary = (AssetFileDescriptor) source;
    }

    /**
     * Slots for the wrapping extractor sink: the wrapped output, the parser factory and the per-id
     * cache of wrapped track outputs.
     */
    public AuthnDispatcher(ExtractorSink output, ParserFactory parserFactory) {
        this.kind = 21;
        this.secondary = output;
        this.tertiary = parserFactory;
        this.primary = new SparseArray<>();
    }

    /**
     * Keeps the Context and a binder built from it.
     */
    public AuthnDispatcher(Context context) {
        this.kind = 23;
        ContextBinder binder = new ContextBinder(context, 3);
        this.secondary = context;
        this.tertiary = binder;
    }

    /**
     * Only the factory is set. prepareExtractors later fills primary with the input and tertiary
     * with the chosen extractor.
     */
    public AuthnDispatcher(ExtractorFactory factory) {
        this.kind = 19;
        this.secondary = factory;
    }

    /**
     * The kind-14 layout read by the attribute getters and recycleAttributes.
     */
    public AuthnDispatcher(Context context, TypedArray typedArray) {
        this.kind = 14;
        this.secondary = context;
        this.tertiary = typedArray;
    }

    /**
     * Starts with a new location state next to the Context and the location manager.
     */
    public AuthnDispatcher(Context context, LocationManager locationManager) {
        this.kind = 7;
        this.primary = new LocationState();
        this.secondary = context;
        this.tertiary = locationManager;
    }

    public AuthnDispatcher(AudioStage[] stages) {
        this.kind = 6;
        SilenceStage silenceStage = new SilenceStage();
        RateStage rateStage = new RateStage();
        // The rate stage starts neutral: speed and pitch 1.0, all formats unset, empty buffers,
        // and -1 for the pending output rate.
        rateStage.speed = 1.0F;
        rateStage.pitch = 1.0F;
        AudioFormatSpec notSet = AudioFormatSpec.NOT_SET;
        rateStage.pendingInputFormat = notSet;
        rateStage.pendingOutputFormat = notSet;
        rateStage.inputFormat = notSet;
        rateStage.outputFormat = notSet;
        ByteBuffer emptyBuffer = AudioStage.EMPTY_BUFFER;
        rateStage.buffer = emptyBuffer;
        rateStage.shortBuffer = emptyBuffer.asShortBuffer();
        rateStage.outputBuffer = emptyBuffer;
        rateStage.pendingOutputSampleRate = -1;
        // the given stages followed by the silence and rate stages
        AudioStage[] chain = new AudioStage[stages.length + 2];
        this.secondary = chain;
        System.arraycopy(stages, 0, chain, 0, stages.length);
        this.tertiary = silenceStage;
        this.primary = rateStage;
        chain[stages.length] = silenceStage;
        chain[stages.length + 1] = rateStage;
    }

    public AuthnDispatcher(CompositeRecord channel, StreamListener streamHandler) {
        this.kind = 17;
        this.primary = channel;
        // The sink reference starts empty, so a "cancel" before any "listen" gets the error reply.
        this.tertiary = new AtomicReference<>(null);
        this.secondary = streamHandler;
    }

    /**
     * The cast to the erased type parameter is not checked at runtime, so any throwable, checked
     * or not, is rethrown as it is. The declared return type lets callers write "throw
     * sneakyThrow(t)", and the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
