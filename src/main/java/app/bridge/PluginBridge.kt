/*
 * Adapts a single object to many unrelated callback interfaces: the constructor sets kind and
 * target, and each interface method casts target to the type it needs, such as a MediaCodec, a
 * data store, an ActionMenuView, a channel or a dispatcher. A method called on an instance built
 * for another role therefore fails on its cast. The kind value picks branches in collect and in
 * onMethodCall, where 24 routes platform-view calls, 22 routes localization calls and any other
 * kind routes scribe calls. A second group of methods gathers SIM, device and request data into a
 * log record and posts it as a signed JSON report; detectSimSlot and reportLog assign target
 * themselves, so afterwards it holds a DataSimInfo or a RequestParams. The companion keeps a
 * lazily built kind-2 instance and the timestamp that throttles SIM reads.
 */
package app.bridge

import app.sdk.DataSimInfo
import app.sdk.NavigationCallHandler
import app.sdk.RequestParams
import app.sdk.DeviceInfo
import app.sdk.IdFetcherBase
import app.sdk.AccessibilityChannel
import app.sdk.ReportRequest
import app.sdk.IdInfoBase
import app.sdk.LogRecord
import app.sdk.ReportHeader
import app.sdk.ServiceGateway
import app.auth.AuthDispatcher
import app.sdk.SystemChannel
import bb.Flow
import bb.FlowCollector
import cb.SafeCollector
import m0.DataStore
import channel.BinaryCodec
import channel.JsonCodec
import channel.MethodChannelWrapper
import channel.RequestHandler
import channels.CallHandler
import channels.CallInfo
import engine.Messenger
import reply.MessageReply
import android.content.Context
import android.database.Cursor
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.SubscriptionManager
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.alipay.sdk.app.AuthTask
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.PlatformViewsController2
import io.flutter.plugin.editing.ScribePlugin
import io.flutter.view.AccessibilityBridge
import u8.ObjectHolder
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PluginBridge : Flow, w5.MediaCodecBufferEnqueuer, m.MenuPresenterCallback, m.ToolbarMenuItemClickListener, io.flutter.plugin.editing.EditingCallback, m.MenuItemHoverListener, m7.ValueFactory, l.MenuBuilderCallback, RequestHandler,
    CallHandler, o1.TaskRunner, DataStore {
    /**
     * Mutable because detectSimSlot, reportLog and the instance getter all write it after
     * construction; every reader casts it, so its runtime type must match the method being called.
     */
    @JvmField
    var target: Any? = null

    /**
     * Fixed per constructor and read by collect and onMethodCall to choose a branch; values such
     * as 16, 26 and 27 only matter while the constructor runs.
     */
    @JvmField
    val kind: Int

    /**
     * General role constructor: target is whatever object the chosen interface methods will cast,
     * for example a MediaCodec for the buffer methods or an ActionMenuView for the menu callbacks.
     */
    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(block: (Any?, Any?) -> Any?) : super() {
        this.kind = 4
        // The block must also be an ha.SuspendLambda, or the cast throws. This is the target read by
        // the kind 4 branch of collect.
        this.target = block as ha.SuspendLambda
    }

    /**
     * Only kinds 26 and 27 are special here; any other kind, including 22 and 24, builds the
     * navigation channel.
     */
    constructor(messenger: Messenger, kind: Int) : super() {
        this.kind = kind
        when (kind) {
            26 -> {
                // For kind 26 the handler wraps this object, but nothing is stored in target, so
                // target stays null.
                val handler = a6.CallbackHolder(26, this)
                MethodChannelWrapper(messenger, "flutter/sensitivecontent", BinaryCodec.INSTANCE, null).setMethodCallHandler(handler)
            }

            27 -> {
                // The system channel is kept in target, but no method call handler is attached to
                // it here.
                this.target = SystemChannel(11, messenger, "flutter/system", o9.JsonMessageCodec.INSTANCE, null)
            }

            else -> {
                val handler = NavigationCallHandler()
                val channel = MethodChannelWrapper(messenger, "flutter/navigation", JsonCodec.INSTANCE, null)
                // Here target becomes the navigation channel wrapper, so this instance's target is
                // a MethodChannelWrapper rather than a dispatcher or holder.
                this.target = channel
                channel.setMethodCallHandler(handler)
            }
        }
    }

    /**
     * Only kind is stored; target stays null until something such as the instance getter,
     * detectSimSlot or reportLog writes it.
     */
    constructor(kind: Int, useBinder: Boolean) : super() {
        this.kind = kind
    }

    constructor(kind: Int) : super() {
        this.kind = kind

        // Kind 16 gets a LinkedHashMap; every other kind starts with an empty HashMap.
        if (kind == 16) {
            // Initial capacity 5 and load factor 1.0; the false flag keeps insertion order rather
            // than access order when the map is iterated.
            this.target = LinkedHashMap<Any, Any>(5, 1.0f, false)
        } else {
            this.target = HashMap<Any, Any>()
        }
    }


    /**
     * Target must be an AuthTask; the work is handed to the static AuthTask.a with that task.
     */
    override fun runTask() {
        val task = this.target as AuthTask
        AuthTask.a(task)
    }

    /**
     * Each call builds a new ContextBoundObject from the context held by the holder's value, so
     * callers get distinct objects that share one context.
     */
    override fun create(): Any {
        val holder = this.target as a6.CallbackHolder
        val source = holder.value as l7.ContextSource
        val context = source.context
        return l7.ContextBoundObject(context)
    }

    /**
     * The caller's transform is wrapped in a p0.TransformBlock before it reaches the inner store,
     * and the inner store's result is returned unchanged.
     */
    override suspend fun updateData(transform: (Any?, Any?) -> Any?): Any? {
        val store = this.target as DataStore
        val wrapped = p0.TransformBlock(transform, null, 0)
        return store.updateData(wrapped)
    }

    /**
     * Target must be a MediaCodec; this and queueInputBuffer both pass offset 0 for the buffer at
     * index.
     */
    override fun queueSecureInputBuffer(index: Int, info: e1.CryptoInfo, pts: Long, flags: Int) {
        val codec = target as MediaCodec
        // The buffer is queued from offset 0 with the sub-sample layout taken from
        // info.frameworkCryptoInfo.
        codec.queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, pts, flags)
    }

    /**
     * With offset fixed at 0, size counts bytes from the start of the input buffer at index.
     */
    override fun queueInputBuffer(index: Int, size: Int, pts: Long, flags: Int) {
        val codec = this.target as MediaCodec
        codec.queueInputBuffer(index, 0, size, pts, flags)
    }

    override fun onItemHoverExit(menu: l.MenuBuilder, item: MenuItem) {
        val eventTarget = this.target as l.CascadingMenuPopup
        val handler = eventTarget.subMenuHoverHandler
        // Cancels only callbacks posted with this menu as the token, such as the delayed one
        // posted in onItemHoverEnter.
        handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Does nothing, so a flush request has no effect on target.
     */
    override fun flush() {
    }

    /**
     * Returns the inner store's flow itself, so collectors see exactly the emissions of the
     * wrapped store.
     */
    override fun getData(): Flow {
        val store = this.target as DataStore
        return store.getData()
    }

    override fun h() {
    }

    /**
     * Replies exactly once on every normal path: early with null when no handler is attached,
     * otherwise with null after the switch, which also covers unknown type values.
     */
    override fun handle(message: Any?, reply: MessageReply) {
        val channel = this.target as AccessibilityChannel
        val handler = channel.handler as ObjectHolder?
        if (handler == null) {
            reply.reply(null)
            return
        }

        @Suppress("UNCHECKED_CAST")
        val messageMap = message as HashMap<String?, Any?>
        // The type picks the event; announce and tooltip read their text from the nested data map,
        // while tap, longPress and focus read nodeId from the top-level message.
        val type = messageMap["type"] as String?
        @Suppress("UNCHECKED_CAST")
        val data = messageMap["data"] as HashMap<String?, Any?>?

        when (type) {
            "announce" -> {
                val announcement = data!!["message"] as String?
                if (announcement != null) {
                    // On API 36 and later the warning is only logged; the announcement below is
                    // still delivered.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w(
                            "AccessibilityBridge",
                            "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties " +
                                    "for a more robust and accessible user experience.\n" +
                                    "Flutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. " +
                                    "See https://github.com/flutter/flutter/issues/165510 for more details.\n" +
                                    "Android documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)"
                        )
                    }
                    (handler.value as AccessibilityBridge).rootAccessibilityView.announceForAccessibility(announcement)
                }
            }

            "tooltip" -> {
                val tooltip = data!!["message"] as String?
                if (tooltip != null) {
                    val accessibility = handler.value as AccessibilityBridge
                    // A tooltip becomes a window-state-changed event on virtual node 0 only below
                    // API 28; on API 28 and later this branch sends nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val event = accessibility.obtainAccessibilityEvent(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                        event.text.add(tooltip)
                        accessibility.sendAccessibilityEvent(event)
                    }
                }
            }

            "tap" -> {
                // A missing nodeId skips the event, but the reply at the end is still sent.
                val nodeId = messageMap["nodeId"] as Int?
                if (nodeId != null) {
                    (handler.value as AccessibilityBridge).sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_CLICKED)
                }
            }

            "longPress" -> {
                val nodeId = messageMap["nodeId"] as Int?
                if (nodeId != null) {
                    (handler.value as AccessibilityBridge).sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED)
                }
            }

            "focus" -> {
                val nodeId = messageMap["nodeId"] as Int?
                if (nodeId != null) {
                    (handler.value as AccessibilityBridge).sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
        }
        reply.reply(null)
    }

    /**
     * Forwards the mode change to the view's menu builder callback when one is set; with none, the
     * call has no effect.
     */
    override fun onMenuModeChange(menu: l.MenuBuilder) {
        val actionMenuView = this.target as ActionMenuView
        val iMenu = actionMenuView.menuBuilderCallback
        iMenu?.onMenuModeChange(menu)
    }


    /**
     * Fills the record from requestParams and device queries, attaches pending exceptions, then
     * hands it to reportLog. Any exception along the way, including from a null requestParams, is
     * caught and printed, so the upload is then skipped without reaching the caller.
     */
    fun uploadLog(requestParams: RequestParams?, context: Context?, resultCode: String?) {
        try {
            val logRecord = requestParams!!.getLogRecord()
            val exceptions = logRecord.pendingExceptions

            val networkType = IdInfoBase.networkType(context)
            logRecord.resultCode = resultCode
            logRecord.loginMethod = requestParams.getString("loginMethod", "")

            // Comparing with Boolean.TRUE lets a null or false isCacheScrip choose "pgw"; only an
            // explicit true gives "scrip".
            logRecord.requestType = if (java.lang.Boolean.TRUE == requestParams.getBoolean("isCacheScrip")) {
                "scrip"
            } else {
                "pgw"
            }

            logRecord.simOperator = IdInfoBase.simOperator(context)
            // A null or empty network type is stored as an empty string.
            logRecord.networkType = if (TextUtils.isEmpty(networkType)) "" else networkType
            // fillLogFields writes the request- and device-derived fields; it sets none of the
            // five fields assigned above, so their values survive.
            fillLogFields(logRecord, requestParams)

            // Each pending exception becomes an object with its toString as message and its frames
            // as stack, each frame preceded by a newline; two frames give "\nframeA\nframeB". An
            // empty list yields null and no array.
            val errorArray =
                if (exceptions.size <= 0) {
                    null
                } else {
                    val json = JSONArray()
                    for (error in exceptions) {
                        val builder = java.lang.StringBuffer()
                        val item = JSONObject()
                        for (stackItem in error.stackTrace) {
                            builder.append("\n")
                            builder.append(stackItem.toString())
                        }
                        item.put("message", error.toString())
                        item.put("stack", builder.toString())
                        json.put(item)
                    }

                    // Cleared only after every exception has been serialized, so they are not sent
                    // again with the next upload; if serialization throws, the outer catch runs
                    // and they stay pending.
                    exceptions.clear()
                    json
                }

            // Only a non-empty array is attached; with no pending exceptions the record's
            // exception field is left as it was.
            if (errorArray != null && errorArray.length() > 0) {
                logRecord.setExceptionStackTrace(errorArray)
            }

            IdFetcherBase.logInfo("SendLog", "登录日志")
            // reportLog replaces this object's target with requestParams before sending.
            reportLog(logRecord.toJson(), requestParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears every pending callback on the shared handler, not just those for this menu, before
     * scheduling a new one.
     */
    override fun onItemHoverEnter(menu: l.MenuBuilder, item: menus.MenuItemImpl) {
        val eventTarget = this.target as l.CascadingMenuPopup
        val handler = eventTarget.subMenuHoverHandler
        handler.removeCallbacksAndMessages(null)

        val list = eventTarget.showingMenus
        var index = -1
        var i = 0
        val length = list.size
        // Linear search by identity over showingMenus; index stays -1 when the hovered menu is not
        // showing, and the method then returns without posting anything.
        while (true) {
            if (i >= length) {
                break
            } else if (menu === (list[i] as l.CascadingMenuInfo).menu) {
                index = i
                break
            } else {
                i++
            }
        }

        if (index == -1) {
            return
        }

        // The runnable gets the entry after the hovered menu, or null when it is last; with three
        // showing menus, a match at index 1 gives entry 2, and a match at index 2 gives null.
        val nextIndex = index + 1
        val next: l.CascadingMenuInfo? = if (nextIndex < list.size) list[nextIndex] as l.CascadingMenuInfo? else null
        val runnable = b5.SubmenuHoverRunnable(this, next, item, menu)
        // The menu is the token, so onItemHoverExit can cancel just this runnable through
        // removeCallbacksAndMessages(menu) within the 200 ms delay.
        handler.postAtTime(
            runnable,
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }


    /**
     * Resolves the data subscription id and slot index into a new DataSimInfo stored in target,
     * trying the public API, then two reflective lookups, then a sim table query for one brand.
     */
    fun detectSimSlot(context: Context?, enabled: Boolean) {
        // SIM info is read again only when the last read is at least five seconds old
        val now = System.currentTimeMillis()
        val delta = now - lastSimCheckMillis
        // Only a delta strictly between 0 and 5000 ms returns early; with the last check at 10,000
        // and now at 12,000 the delta is 2,000 and the call returns, while now at 15,000 gives
        // 5,000 and reads again. The first call, with lastSimCheckMillis 0, or a clock that moved
        // backwards also reads again.
        if (delta < 5000 && delta > 0) return

        // Every read that passes the window starts from a fresh DataSimInfo, so values from an
        // earlier read are never carried over.
        target = DataSimInfo()

        // With enabled false, target is still replaced by an empty DataSimInfo, but
        // lastSimCheckMillis is not updated, so the next call is not throttled.
        if (enabled) {
            val subscriptionManager =
                SubscriptionManager.from(context!!.applicationContext)
            if (subscriptionManager != null) {
                var resolved = false
                try {
                    val simInfo = target as DataSimInfo
                    // The first lookup is tried only while slotIndex is still -1, on Android 7.0 (API
                    // 24) and later, which have it. Its success is what skips both reflective lookups below.
                    if (simInfo.slotIndex == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        simInfo.subscriptionId = SubscriptionManager.getDefaultDataSubscriptionId()
                        IdFetcherBase.logDebug(
                            "UMCTelephonyManagement",
                            "android 7.0及以上手机getDefaultDataSubscriptionId适配成功: dataSubId = ${simInfo.subscriptionId}"
                        )
                        resolved = true
                    }
                } catch (e: Exception) {
                    IdFetcherBase.logInfo(
                        "UMCTelephonyManagement",
                        "android 7.0及以上手机getDefaultDataSubscriptionId适配失败"
                    )
                }

                // resolved is set only when a lookup stores an id, so each later stage runs only
                // if all earlier ones failed, were skipped or threw. A reflected result is
                // accepted only as an Int or Long and is narrowed to Int.
                if (!resolved) {
                    try {
                        // 7.0以下适配
                        val method =
                            subscriptionManager.javaClass.getMethod("getDefaultDataSubId")
                        val result = method.invoke(subscriptionManager)
                        if (result is Int || result is Long) {
                            val simInfo = target as DataSimInfo
                            simInfo.subscriptionId = (result as Number).toInt()
                            IdFetcherBase.logDebug(
                                "UMCTelephonyManagement",
                                "android 7.0以下手机getDefaultDataSubId适配成功: dataSubId = ${simInfo.subscriptionId}"
                            )
                            resolved = true
                        }
                    } catch (e: Exception) {
                        IdFetcherBase.logInfo(
                            "UMCTelephonyManagement",
                            "readDefaultDataSubId-->getDefaultDataSubId 反射出错"
                        )
                    }
                }

                // This last stage does not set resolved, since nothing after it reads the flag.
                if (!resolved) {
                    try {
                        // 反射技术获取
                        val getDefaultDataSubscriptionIdMethod =
                            subscriptionManager.javaClass.getMethod("getDefaultDataSubscriptionId")
                        val result = getDefaultDataSubscriptionIdMethod.invoke(subscriptionManager)
                        if (result is Int || result is Long) {
                            val simInfo = target as DataSimInfo
                            simInfo.subscriptionId = (result as Number).toInt()
                            IdFetcherBase.logDebug(
                                "UMCTelephonyManagement",
                                "反射getDefaultDataSubscriptionId适配成功: dataSubId = ${simInfo.subscriptionId}"
                            )
                        }
                    } catch (e: Exception) {
                        IdFetcherBase.logInfo(
                            "UMCTelephonyManagement",
                            "getDefaultDataSubscriptionId-->getDefaultDataSubscriptionId 反射出错"
                        )
                    }
                }
            }

            // The brand check runs whether or not a SubscriptionManager was obtained above.
            val brand = DeviceInfo.BRAND
            IdFetcherBase.logInfo("brand", brand)
            // Both the brand name and the DeviceInfo.huaweiSimTableEnabled flag must match, compared without regard to case.
            if ("HUAWEI".equals(brand, ignoreCase = true) && DeviceInfo.huaweiSimTableEnabled) {
                IdFetcherBase.logDebug("UMCTelephonyManagement", "华为手机兼容性处理")
                val simInfo = target as DataSimInfo
                // On the matched brand, a data subscription id of 0 or 1 is moved into slotIndex
                // (only if slotIndex is still -1) and subscriptionId is cleared to -1, so the sim
                // table below fills subscriptionId from the row whose sim_id matches slotIndex.
                // Example: subscriptionId=0 and slotIndex=-1 give slotIndex=0 and subscriptionId=-1;
                // a row with _id=3 and sim_id=0 then sets subscriptionId=3.
                if (simInfo.subscriptionId == 0 || simInfo.subscriptionId == 1) {
                    if (simInfo.slotIndex == -1) {
                        simInfo.slotIndex = simInfo.subscriptionId
                    }
                    simInfo.subscriptionId = -1
                }
                // The table is queried only when at least one of the two values is known; with
                // both at -1 there is nothing to match rows against.
                if (simInfo.slotIndex != -1 || simInfo.subscriptionId != -1) {
                    IdFetcherBase.logDebug("UMCTelephonyManagement", "readSimInfoDbStart")
                    val uri = Uri.parse("content://telephony/siminfo")
                    val contentResolver = context.contentResolver
                    var cursor: Cursor? = null
                    try {
                        // Only rows with sim_id of 0 or more are returned, bound through the
                        // selection argument, and only the _id and sim_id columns are fetched.
                        cursor = contentResolver.query(
                            uri,
                            arrayOf("_id", "sim_id"),
                            "sim_id>=?",
                            arrayOf("0"),
                            null
                        )
                        if (cursor != null) {
                            while (true) {
                                if (!cursor.moveToNext()) break
                                // Any exception while reading rows is logged by the catch below,
                                // and the finally block still closes the cursor.
                                val simId =
                                    cursor.getInt(cursor.getColumnIndex("sim_id"))
                                val rowId =
                                    cursor.getInt(cursor.getColumnIndex("_id"))

                                // First match: while slotIndex is unset and subscriptionId already
                                // holds a row id, the row with that _id supplies the slot value.
                                if (simInfo.slotIndex == -1) {
                                    if (simInfo.subscriptionId != -1 && simInfo.subscriptionId == rowId) {
                                        simInfo.slotIndex = simId
                                        IdFetcherBase.logDebug(
                                            "UMCTelephonyManagement",
                                            "通过读取sim db获取数据流量卡的卡槽值：$simId"
                                        )
                                    }
                                }

                                // Second match: once slotIndex is known, the last row whose sim_id
                                // equals it overwrites subscriptionId with that row's _id.
                                if (simInfo.slotIndex == simId) {
                                    simInfo.subscriptionId = rowId
                                }
                            }
                        }
                    } catch (e: Exception) {
                        IdFetcherBase.logInfo("UMCTelephonyManagement", "readSimInfoDb error")
                    } finally {
                        cursor?.close()
                    }
                    IdFetcherBase.logDebug("UMCTelephonyManagement", "readSimInfoDbEnd")
                }
            }

            // Taken after the whole read, so the five-second window counts from the end of the
            // last enabled read.
            lastSimCheckMillis = System.currentTimeMillis()
        }
    }


    /**
     * The chosen branch replies through result, except when its backing plugin object is null, in
     * which case the call gets no reply. Each branch catches only one exception type and turns it
     * into an error reply; other exceptions leave onMethodCall.
     */
    override fun onMethodCall(call: CallInfo, result: n9.MethodResult) {
        when (kind) {
            24 -> {
                val dispatcher = target as AuthDispatcher
                // When secondary is null, no branch runs and the call gets no reply.
                if ((dispatcher.secondary as PlatformViewsController2?) != null) {
                    val method = call.method as String
                    val args = call.arguments
                    when (method) {
                        "create" -> {
                            @Suppress("UNCHECKED_CAST") run {
                                val map = args as Map<String?, Any?>
                                // params is optional; when present it must be a ByteArray, which
                                // ByteBuffer.wrap exposes without copying.
                                val creationParams = if (map.containsKey("params")) {
                                    ByteBuffer.wrap(map["params"] as ByteArray)
                                } else {
                                    null
                                }
                                try {
                                    // The four size and offset values are passed as 0.0; only id,
                                    // viewType, direction and the params buffer come from the
                                    // call.
                                    val viewCreationRequest = n9.PlatformViewCreationRequest(
                                        map["id"] as Int,
                                        map["viewType"] as String?,
                                        0.0,
                                        0.0,
                                        0.0,
                                        0.0,
                                        map["direction"] as Int,
                                        null,
                                        creationParams
                                    )
                                    val platformViews = dispatcher.secondary as PlatformViewsController2
                                    platformViews.createPlatformView(viewCreationRequest)
                                    result.success(null)
                                } catch (e: IllegalStateException) {
                                    result.error("error", Log.getStackTraceString(e), null)
                                }
                            }
                        }

                        "clearFocus" -> {
                            // clearFocus receives the bare id as its arguments, unlike dispose and
                            // setDirection, which read id from a map.
                            val id = args as Int
                            try {
                                val platformViews = dispatcher.secondary as PlatformViewsController2
                                platformViews.clearFocus(id)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error("error", Log.getStackTraceString(e), null)
                            }
                        }

                        "dispose" -> {
                            @Suppress("UNCHECKED_CAST") run {
                                val map = args as Map<String?, Any?>
                                val id = map["id"] as Int
                                try {
                                    val platformViews = dispatcher.secondary as PlatformViewsController2
                                    platformViews.dispose(id)
                                    result.success(null)
                                } catch (e: IllegalStateException) {
                                    result.error("error", Log.getStackTraceString(e), null)
                                }
                            }
                        }

                        "touch" -> {
                            // The touch arguments are a positional list of 16 values: indexes 9
                            // and 10 arrive as Double and are narrowed to Float, index 15 may be
                            // any Number and is widened to Long, and indexes 5 and 6 pass through
                            // uncast. These casts run before the try, so a malformed list throws
                            // out of onMethodCall instead of producing an error reply.
                            val list = args as List<Any?>
                            val touchRequest = n9.PlatformViewTouch(
                                list[0] as Int,
                                list[1] as Number,
                                list[2] as Number,
                                list[3] as Int,
                                list[4] as Int,
                                list[5],
                                list[6],
                                list[7] as Int,
                                list[8] as Int,
                                (list[9] as Double).toFloat(),
                                (list[10] as Double).toFloat(),
                                list[11] as Int,
                                list[12] as Int,
                                list[13] as Int,
                                list[14] as Int,
                                (list[15] as Number).toLong(),
                            )
                            try {
                                val platformViews = dispatcher.secondary as PlatformViewsController2
                                platformViews.onTouch(touchRequest)
                                result.success(null)
                            } catch (e: IllegalStateException) {
                                result.error("error", Log.getStackTraceString(e), null)
                            }
                        }

                        "setDirection" -> {
                            @Suppress("UNCHECKED_CAST") run {
                                val map = args as Map<String?, Any?>
                                val id = map["id"] as Int
                                val direction = map["direction"] as Int
                                try {
                                    val platformViews = dispatcher.secondary as PlatformViewsController2
                                    platformViews.setDirection(id, direction)
                                    result.success(null)
                                } catch (e: IllegalStateException) {
                                    result.error("error", Log.getStackTraceString(e), null)
                                }
                            }
                        }

                        "isSurfaceControlEnabled" -> {
                            val platformViews = dispatcher.secondary as PlatformViewsController2
                            val jni: FlutterJNI? = platformViews.jniHolder.flutterJNI

                            // A missing FlutterJNI is reported as false instead of failing the
                            // call.
                            val isEnabled = if (jni != null) {
                                jni.IsSurfaceControlEnabled()
                            } else false
                            result.success(isEnabled)
                        }

                        else -> result.notImplemented()
                    }
                }
            }

            22 -> {
                val dispatcher = target as AuthDispatcher
                if ((dispatcher.secondary as ObjectHolder?) != null) {
                    val method = call.method as String
                    // Only Localization.getStringResource is handled; any other method name on
                    // this channel gets notImplemented.
                    if (method == "Localization.getStringResource") {
                        // Arguments must be a JSONObject; a missing key makes getString throw
                        // JSONException, which becomes an error reply carrying the exception
                        // message.
                        val args = call.arguments as JSONObject
                        try {
                            val key = args.getString("key")
                            // locale is optional; null is passed to getStringResource when it is absent.
                            val localeString = if (args.has("locale")) {
                                args.getString("locale")
                            } else {
                                null
                            }
                            val localization = dispatcher.secondary as ObjectHolder
                            val resourceValue = localization.getStringResource(key, localeString)
                            result.success(resourceValue)
                        } catch (e: JSONException) {
                            result.error("error", e.message, null)
                        }
                    } else {
                        result.notImplemented()
                    }
                }
            }

            else -> {
                // Any kind other than 24 and 22 lands here, and target must then be an
                // ObjectHolder whose value, when set, is a ScribePlugin.
                val holder = target as ObjectHolder
                if ((holder.value as ScribePlugin?) != null) {
                    val method = call.method as String
                    when (method) {
                        "Scribe.isFeatureAvailable" -> {
                            // isFeatureAvailable has no API-level gate, unlike the two handwriting
                            // methods below.
                            try {
                                val scribe = holder.value as ScribePlugin
                                val isAvailable = scribe.isFeatureAvailable()
                                result.success(isAvailable)
                            } catch (e: IllegalStateException) {
                                result.error("error", e.message, null)
                            }
                        }

                        "Scribe.startStylusHandwriting" -> {
                            // Below API 33 the error is returned without touching the plugin.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                result.error("error", "Requires API level 33 or higher.", null)
                            } else {
                                try {
                                    val scribe = holder.value as ScribePlugin
                                    scribe.startStylusHandwriting()
                                    result.success(null)
                                } catch (e: IllegalStateException) {
                                    result.error("error", e.message, null)
                                }
                            }
                        }

                        "Scribe.isStylusHandwritingAvailable" -> {
                            // Below API 34 the error is returned without touching the plugin.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                result.error("error", "Requires API level 34 or higher.", null)
                            } else {
                                try {
                                    val scribe = holder.value as ScribePlugin
                                    val isAvailable = scribe.isStylusHandwritingAvailable()
                                    result.success(isAvailable)
                                } catch (e: IllegalStateException) {
                                    result.error("error", e.message, null)
                                }
                            }
                        }

                        else -> result.notImplemented()
                    }
                }
            }
        }
    }


    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector) {
        when (kind) {
            4 -> {
                // Runs the stored block on a safe collector and releases that collector afterwards
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    // The block gets the SafeCollector and the continuation; it may return a value
                    // directly or return the suspension marker and resume the continuation later.
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        (this.target as (Any?, Any?) -> Any?).invoke(safeCollector, continuation)
                    }
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }

            else -> {
                // Any other kind treats target as an upstream Flow and passes the downstream
                // collector wrapped in an m0.ForwardingCollector created with 0.
                val upstream = this.target as Flow
                val wrapped = m0.ForwardingCollector(collector, 0)
                upstream.collect(wrapped)
            }
        }
    }

    /**
     * Follows a chain: the view's item click listener is an ObjectHolder whose value is the
     * Toolbar, the toolbar's listener is a PluginBridge whose target is the action bar, and that
     * bar's window callback handles the item with feature id 0.
     */
    override fun onMenuItemSelected(menu: l.MenuBuilder, item: MenuItem): Boolean {
        val actionMenuView = target as ActionMenuView
        val nativeMenu: m.ActionMenuItemClickListener? = actionMenuView.onMenuItemClickListener
        if (nativeMenu != null) {
            val toolbar = (nativeMenu as ObjectHolder).value as Toolbar
            val callback = toolbar.onMenuItemClickListener
            // Without a menu callback, or without a native menu, the item is reported as not
            // handled. The callback must be a PluginBridge whose target is an i.ToolbarActionBar.
            if (callback != null) {
                val host = (callback as PluginBridge).target as i.ToolbarActionBar
                return host.callbacks.windowCallback.onMenuItemSelected(0, item)
            }
        }
        return false
    }

    /**
     * Builds a signed report for content and sends it to the log host named in requestParams;
     * target is replaced with requestParams first, and the CallbackHolder wraps this object to
     * receive the response.
     */
    fun reportLog(content: JSONObject?, requestParams: RequestParams) {
        target = requestParams
        ServiceGateway.getInstance()
        val params = target as RequestParams
        val callback = a6.CallbackHolder(1, this)
        val body = a6.LogReportBody()
        val payload = ObjectHolder(1, false)
        val header = ReportHeader(0)

        // msgId is a random UUID with its hyphens removed, a 32-character hex string.
        header.msgId = UUID.randomUUID().toString().replace("-", "")
        header.timestamp = IdInfoBase.timestamp()
        header.appId = params.getString("appid", "")
        // The signature is computed over header.toSignString("") after msgId, timestamp and appId are set, so it must follow
        // those three assignments.
        val signature = IdFetcherBase.hash(header.toSignString("")).lowercase(Locale.getDefault())
        header.sign = signature
        payload.value = content
        body.payload = payload
        body.header = header

        val config = params.getHostInfo()
        // The request URL is the configured logHost with the https scheme and a fixed report path
        // appended.
        val builder = StringBuilder("https://")
        builder.append(config.logHost)
        builder.append("/log/logReport")

        // The request is sent as POST with the same traceId that fillLogFields records, defaulting
        // to an empty string.
        val request = ReportRequest(builder.toString(), body, "POST", params.getString("traceId", ""))
        ServiceGateway.transmitViaWifi(request, callback, params)
    }

    fun attachListener(listener: k1.DrmSessionEventListener) {
    }

    /**
     * No crypto configuration is ever supplied.
     */
    fun getCryptoConfig(): k1.CryptoConfig? {
        return null
    }

    /**
     * Target is read as the session error: null when target is null, while a target of another
     * type throws on the cast.
     */
    fun getError(): k1.DrmSessionException? {
        return this.target as k1.DrmSessionException?
    }

    /**
     * The scheme id is always the nil UUID from y0.MediaConstants.
     */
    fun getSchemeUuid(): UUID {
        return y0.MediaConstants.UUID_NIL
    }

    /**
     * Always reports state 1; no other state is produced here.
     */
    fun getState(): Int {
        return 1
    }

    fun attachCallback(listener: k1.DrmSessionEventListener) {
    }

    override fun start() {
    }

    override fun shutdown() {
    }

    /**
     * The bundle goes straight to setParameters on the MediaCodec held in target.
     */
    override fun setParameters(bundle: Bundle) {
        val codec = target as MediaCodec
        codec.setParameters(bundle)
    }



    companion object {

        /**
         * Volatile, so a write from one thread is seen by reads on others.
         */
        @Volatile
        @JvmField
        var sharedInstance: PluginBridge? = null

        /**
         * Written by the instance getter on first access and returned on later ones.
         */
        @JvmField
        var cachedInstance: PluginBridge? = null

        /**
         * Shared by all instances; 0 means no enabled read has finished yet, which detectSimSlot
         * treats as outside the five-second window.
         */
        @JvmField
        var lastSimCheckMillis = 0L

        /**
         * On first access builds a kind-2 instance with a null target and caches it; later
         * accesses return that same object.
         */
        @JvmStatic
        val instance: PluginBridge
            get() {
                var bridge: PluginBridge? = cachedInstance
                if (bridge == null) {
                    bridge = PluginBridge(2, false)
                    bridge.target = null
                    cachedInstance = bridge
                }
                return bridge
            }

        /**
         * Copies request values into the record with empty-string defaults; a null requestParams
         * returns before logRecord is touched.
         */
        @JvmStatic
        fun fillLogFields(logRecord: LogRecord?, requestParams: RequestParams?) {
            val params = requestParams ?: return

            logRecord!!.appId = params.getString("appid", "")
            logRecord.osVersion = DeviceInfo.OS_VERSION
            logRecord.interfaceType = params.getString("interfaceType", "")
            logRecord.interfaceCode = params.getString("interfaceCode", "")
            logRecord.interfaceElapsed = params.getString("interfaceElasped", "")
            logRecord.timeOut = params.getString("timeOut", "")
            logRecord.traceId = params.getString("traceId", "")
            logRecord.simCardNum = params.getString("simCardNum", "")
            // operatortype is written both here and to repeatedOperatorType below.
            logRecord.operatorType = params.getString("operatortype", "")
            logRecord.model = DeviceInfo.MODEL
            logRecord.manufacturer = DeviceInfo.MANUFACTURER
            // networktype is read as an int, so an absent value is recorded as "0".
            logRecord.networkClass = params.getInt("networktype", 0).toString()
            logRecord.startTime = params.getString("starttime", "")
            logRecord.endTime = params.getString("endtime", "")
            // The elapsed time is the difference of two long values rendered as text; a start of
            // 1200 and an end of 1500 give "300".
            logRecord.timeConsume = (params.getLong("systemEndTime") - params.getLong("systemStartTime")).toString()
            logRecord.imsiState = params.getString("imsiState", "")
            // aid comes from IdInfoBase rather than from the request parameters.
            logRecord.aid = IdInfoBase.getValue("AID")
            logRecord.repeatedOperatorType = params.getString("operatortype", "")
            logRecord.scripType = params.getString("scripType", "")
            logRecord.networkTypeByApi = params.getString("networkTypeByAPI", "")

            // The traceId is logged by appending it directly after the literal label.
            IdFetcherBase.logInfo("SendLog", "traceId" + params.getString("traceId", ""))
        }
    }
}
