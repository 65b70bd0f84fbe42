/*
 * Runs one of many small deferred actions, chosen by taskType, on two untyped operands whose
 * meaning depends on that type. The constructors only store the operands: the four-argument one
 * takes secondArg first, and the billing one fixes the type to 26. run() casts each operand to the
 * type its case expects, so a pair built for the wrong type fails with ClassCastException. Most
 * cases make one call and return. Case 0 loops over record uploads, and case 6 drains a task queue
 * and may re-dispatch itself, which is why firstArg can change. Several cases lock on objects
 * owned by their operands.
 */
package app.dispatch;

import app.sdk.BackgroundTask;
import app.sdk.IdFetcherBase;
import app.sdk.MessageCallback;
import app.sdk.RequestParams;
import app.sdk.WifiSwitchCallback;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.tencent.cloud.tuikit.engine.extension.internal.u_2;

import connection.ConnectTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONObject;

import fonts.FontCallbackAdapter;

import clients.ClientInfo;
import clients.ClientKey;
import clients.ClientRegistry;

import billing.BillingConstants;

import services.ConnectionBase;
import services.ConnectionCallbacks;
import services.Logs;

import coroutines.Dispatcher;
import coroutines.DispatchFailure;
import coroutines.ErrorHandler;

import callbacks.ResultParser;
import contexts.DefaultContext;
import lifecycle.ActivityRecreator;
import authsdk.AuthCallback;
import network.NetworkHandler;
import inapp.purchase.EventLogger;
import queue.Dispatch;
import queue.TaskQueue;
import app.authn.AuthUtils;
import tokens.TokenProvider;
import web.ScriptResultCallback;

/**
 * Each instance is meant to run one action. Cases 0–27 have their own branches, and any other
 * taskType falls to the default branch, which treats the operands as a billing client and a
 * ResultCallback.
 */
public final class TaskRunnable implements Runnable {
    public final int taskType;
    /**
     * Not final, because case 6 overwrites it with each task it polls, so a re-dispatch carries
     * the next unrun task.
     */
    public Object firstArg;
    public final Object secondArg;

    /**
     * Always builds a type 26 task. The extra argument is accepted but not stored.
     */
    public TaskRunnable(com.android.billingclient.api.a_2 client, callbacks.ResultCallback callback, session.RequestExtras extra) {
        this.taskType = 26;
        this.firstArg = client;
        this.secondArg = callback;
    }

    public TaskRunnable(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * The operand order is the reverse of the three-argument constructor, with secondArg first.
     * The flag is not stored and only gives this constructor a distinct signature.
     */
    public TaskRunnable(Object secondArg, Object firstArg, int taskType, boolean flag) {
        this.taskType = taskType;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public final void run() {
        // Used only by case 6, where it counts the tasks polled from the queue.
        int count = 0;
        switch (this.taskType) {
            case 0:
                // firstArg may be null or empty, which skips the first upload.
                String record = (String) this.firstArg;
                if (!TextUtils.isEmpty(record)) {
                    // If the upload passed in fails, the stored records are not tried at all.
                    if (!CloseUtils.uploadRecord((Context) this.secondArg, record)) {
                        return;
                    }
                }
                // At most 4 rounds. Each round reads the first record of the map in insertion
                // order and continues only while that record is non-empty and its upload succeeds.
                for (int round = 0; round < 4; round++) {
                    Context context = (Context) this.secondArg;
                    String firstRecord = null;
                    // The read happens under the StatRecordStore class lock so the peek cannot
                    // interleave with other code holding that lock. Only the read is inside it;
                    // the upload runs after the lock is released.
                    synchronized (StatRecordStore.class) {
                        // Called on every round before the peek, even when the context is null.
                        AuthUtils.resetSession("RecordPref", "stat peek");
                        if (context != null) {
                            MessageCallback records = StatRecordStore.getRecords(context);
                            // The entries are cast to LinkedHashMap, which is what gives the
                            // insertion order the peek relies on. The emptiness check guarantees
                            // iterator().next() has an element.
                            if (!((LinkedHashMap) records.entries).isEmpty()) {
                                try {
                                    Map.Entry next = (Map.Entry) ((LinkedHashMap) records.entries).entrySet().iterator().next();
                                    firstRecord = (String) next.getValue();
                                } catch (Throwable error) {
                                    AuthUtils.logThrowable(error);
                                }
                            }
                        }
                    }
                    // The peeked entry is not removed here. The loop only moves on if something
                    // else changes the map's first record.
                    if (TextUtils.isEmpty(firstRecord) || !CloseUtils.uploadRecord((Context) this.secondArg, firstRecord)) {
                        return;
                    }
                }
                return;
            case 1:
                // Builds the result JSON from a fixed code and description, then reads the same
                // keys back with those values as defaults. The callback therefore gets a code and
                // description even if the JSON lacks the keys.
                JSONObject resultJson = AuthUtils.resultJson("200023", "登录超时");
                String resultCode = resultJson.optString("resultCode", "200023");
                String resultDesc = resultJson.optString("desc", "登录超时");
                AuthCallback authListener = (AuthCallback) this.secondArg;
                // firstArg travels through unchanged as the request parameters of the reported
                // business result.
                authListener.onBusinessComplete(resultCode, resultDesc, (RequestParams) this.firstArg, resultJson);
                return;
            case 2:
                FontCallbackAdapter adapter = (FontCallbackAdapter) this.firstArg;
                Typeface typeface = (Typeface) this.secondArg;
                // Applies the loaded typeface to the adapter's target. No null check is made on
                // either operand.
                adapter.target.applyTypeface(typeface);
                return;
            case 3:
                ((function.ValueConsumer) this.firstArg).accept(this.secondArg);
                return;
            case 4:
                calls.PendingCall pendingCall = (calls.PendingCall) this.firstArg;
                calls.CallFlag callFlag = (calls.CallFlag) this.secondArg;
                boolean started;
                // The flag is read and set in one locked block, so only the first run starts the
                // call. A run that sees started already true does nothing.
                synchronized (callFlag) {
                    started = callFlag.started;
                    callFlag.started = true;
                }
                if (!started) {
                    Context context2 = pendingCall.context;
                    // prepare runs on the call's context before start, and the fixed values passed
                    // to start are used as given. The token and listener come from the pending
                    // call.
                    calls.ResultTask.prepare(context2);
                    calls.ResultTask.start(context2, 80800, calls.Codes.keyFor(calls.CacheStore.sessionKey), pendingCall.token, 2500L, pendingCall.listener);
                }
                return;
            case 5:
                // The activity is taken from the BackgroundTask's extra field. The bitmap is set
                // before any layout work, so the image is present when the view is added.
                final GenLoginAuthActivity genLoginAuthActivity = (GenLoginAuthActivity) ((BackgroundTask) this.secondArg).extra;
                final Bitmap bitmap = (Bitmap) this.firstArg;
                genLoginAuthActivity.logoView.setImageBitmap(bitmap);
                final app.session.LoginPageStyle pageStyle = genLoginAuthActivity.pageStyle;
                int leftOffset = pageStyle.leftOffset;
                int topOffset = pageStyle.topOffset;
                int bottomOffset = pageStyle.bottomOffset;
                // Only the logo size is converted from dp to px up front. Each offset is converted
                // where it is compared, so every comparison against pageWidth or pageHeight uses
                // px.
                int logoWidth = IdFetcherBase.dpToPx(genLoginAuthActivity.context, pageStyle.logoWidth);
                int logoHeight = IdFetcherBase.dpToPx(genLoginAuthActivity.context, genLoginAuthActivity.pageStyle.logoHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
                int leftMargin;
                // A non-negative offset is used as a margin only when it fits. With pageWidth = 1080, a
                // logo width of 300 px and an offset of 800 px, 1080 - 300 - 800 = -20, so the
                // logo gets the parent-edge rule and a margin of 0.
                if (leftOffset >= 0) {
                    if (genLoginAuthActivity.pageWidth - logoWidth - IdFetcherBase.dpToPx(genLoginAuthActivity.context, leftOffset) > 0) {
                        leftMargin = IdFetcherBase.dpToPx(genLoginAuthActivity.context, leftOffset);
                    } else {
                        IdFetcherBase.logDebug("GenLoginAuthActivity", "logo ALIGN_PARENT_RIGHT");
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        leftMargin = 0;
                    }
                } else {
                    // A negative left offset means no explicit position. The logo sits right of
                    // view 13107 when the space after numberView's right edge fits the logo,
                    // otherwise it aligns to the parent's right. Either way the left margin is 0.
                    if (genLoginAuthActivity.pageWidth - genLoginAuthActivity.numberView.getRight() - logoWidth >= 0) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, 13107);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    leftMargin = 0;
                }
                StringBuilder sb = new StringBuilder();
                text.StringAppender.appendAll(sb, genLoginAuthActivity.pageHeight, "-", logoHeight, "--");
                sb.append(IdFetcherBase.dpToPx(genLoginAuthActivity.context, topOffset));
                IdFetcherBase.logDebug("devtag", sb.toString());
                int topMargin;
                int bottomMargin;
                // A non-negative top offset takes priority over the bottom offset. Only when
                // topOffset is negative is bottomOffset consulted.
                if (topOffset < 0) {
                    if (bottomOffset >= 0) {
                        // With pageHeight 1920 px, logoHeight 200 px and a bottom offset of 300
                        // px, 1920 - 200 - 300 = 1420 > 0. The logo then aligns to the parent's
                        // bottom with a 300 px bottom margin. A result of 0 or less takes this
                        // branch instead, with zero margins and the parent-top rule.
                        if (genLoginAuthActivity.pageHeight - logoHeight - IdFetcherBase.dpToPx(genLoginAuthActivity.context, bottomOffset) <= 0) {
                            IdFetcherBase.logDebug("GenLoginAuthActivity", "logo ALIGN_PARENT_RIGHT");
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            topMargin = 0;
                            bottomMargin = 0;
                        } else {
                            bottomMargin = IdFetcherBase.dpToPx(genLoginAuthActivity.context, bottomOffset);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            topMargin = 0;
                        }
                    } else {
                        IdFetcherBase.logDebug("GenLoginAuthActivity", "log 默认样式");
                        // Both offsets negative: the logo's bottom is aligned with view 13107, and
                        // numberView's current height is used as the bottom margin.
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 13107);
                        bottomMargin = genLoginAuthActivity.numberView.getHeight();
                        IdFetcherBase.logInfo("bottom", "" + bottomMargin);
                        topMargin = 0;
                    }
                } else {
                    // With pageHeight 1920 px, logoHeight 200 px and a top offset of 1800 px, 1920
                    // - 200 - 1800 = -80. The logo then aligns to the parent's bottom with no top
                    // margin.
                    if (genLoginAuthActivity.pageHeight - logoHeight - IdFetcherBase.dpToPx(genLoginAuthActivity.context, topOffset) > 0) {
                        topMargin = IdFetcherBase.dpToPx(genLoginAuthActivity.context, topOffset);
                    } else {
                        IdFetcherBase.logDebug("GenLoginAuthActivity", "logo ALIGN_PARENT_BOTTOM");
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        topMargin = 0;
                    }
                    bottomMargin = 0;
                }
                // The right margin is always 0. Horizontal placement comes only from the left
                // margin or the alignment rules added above.
                layoutParams.setMargins(leftMargin, topMargin, 0, bottomMargin);
                genLoginAuthActivity.logoView.setLayoutParams(layoutParams);
                genLoginAuthActivity.pageStyle.getClass();
                // Added only after its layout params are set, so the first layout already uses the
                // computed rules and margins.
                genLoginAuthActivity.rootLayout.addView(genLoginAuthActivity.logoView);
                return;
            case 6:
                // Runs queued tasks; after 16 in a row, hands the worker back to the dispatcher if it asks for it.
                try {
                    while (true) {
                        // A failure in one task is passed to ErrorHandler with DefaultContext and
                        // does not stop the drain. Only failures outside this inner try reach the
                        // outer catch.
                        try {
                            ((Runnable) this.firstArg).run();
                        } catch (Throwable taskError) {
                            ErrorHandler.handle(DefaultContext.INSTANCE, taskError);
                        }
                        TaskQueue taskQueue = (TaskQueue) this.secondArg;
                        // An empty queue returns null, which ends the drain normally without
                        // touching the pending counter.
                        Runnable next = taskQueue.poll();
                        if (next == null) {
                            return;
                        }
                        this.firstArg = next;
                        // count is never reset. Starting from 0, it reaches 16 after the sixteenth
                        // poll, so the dispatcher is first asked after 16 tasks have run, with the
                        // seventeenth held in firstArg. From then on it is asked after every task.
                        if (++count < 16) {
                            continue;
                        }
                        TaskQueue taskQueue2 = (TaskQueue) this.secondArg;
                        Dispatcher dispatcher = taskQueue2.dispatcher;
                        boolean dispatchNeeded;
                        try {
                            dispatchNeeded = dispatcher.isDispatchNeeded(taskQueue2);
                        } catch (Throwable dispatchError) {
                            // A dispatcher failure is wrapped with the dispatcher and queue, then
                            // escapes to the outer catch below.
                            throw new DispatchFailure(dispatchError, dispatcher, taskQueue2);
                        }
                        if (dispatchNeeded) {
                            TaskQueue taskQueue3 = (TaskQueue) this.secondArg;
                            // Re-submits this same runnable, whose firstArg already holds the next
                            // unrun task, so no polled task is lost when the worker is handed
                            // back.
                            Dispatch.dispatch(taskQueue3.dispatcher, taskQueue3, this);
                            return;
                        }
                    }
                } catch (Throwable failure) {
                    // Any throwable escaping the loop decrements the queue's pending count under
                    // the queue lock before it propagates. The normal return paths leave the count
                    // alone.
                    TaskQueue taskQueue4 = (TaskQueue) this.secondArg;
                    synchronized (taskQueue4.lock) {
                        TaskQueue.PENDING_UPDATER.decrementAndGet(taskQueue4);
                    }
                    // rethrow never returns. The throw keyword only marks this path as ending the
                    // case.
                    throw rethrow(failure);
                }
            case 7:
                ((WebView) this.secondArg).evaluateJavascript((String) this.firstArg, new ScriptResultCallback());
                return;
            case 8:
                ((ConnectivityManager) ((WifiSwitchCallback) this.secondArg).guard).unregisterNetworkCallback((WifiSwitchCallback) this.firstArg);
                return;
            case 9:
                results.ResultListener resultListener = (results.ResultListener) this.secondArg;
                calls.ResultTask resultTask = (calls.ResultTask) this.firstArg;
                // The completion callback runs while holding the listener's lock, so it cannot
                // overlap other code that synchronizes on that lock.
                synchronized (resultListener.lock) {
                    ((tasks.CompletionListener) resultListener.payload).onComplete(resultTask);
                }
                return;
            case 10:
                results.ResultListener resultListener2 = (results.ResultListener) this.secondArg;
                // The listener lock is taken first and the task lock inside it, so code taking
                // both locks elsewhere must keep the same order. The task value is read as an
                // Exception, reported to Logs, and recorded with its message under TASK_FAILURE.
                synchronized (resultListener2.lock) {
                    reporting.FailureReporter failureReporter = (reporting.FailureReporter) resultListener2.payload;
                    calls.ResultTask resultTask2 = (calls.ResultTask) this.firstArg;
                    Throwable failure;
                    synchronized (resultTask2.lock) {
                        failure = (Exception) resultTask2.value;
                    }
                    Logs.report(failure);
                    failureReporter.reporter.record("TASK_FAILURE", failure.getMessage(), null);
                }
                return;
            case 11:
                results.ResultListener resultListener3 = (results.ResultListener) this.secondArg;
                synchronized (resultListener3.lock) {
                    callbacks.ResultCallback resultCallback = (callbacks.ResultCallback) resultListener3.payload;
                    Object value = ((calls.ResultTask) this.firstArg).getValue();
                    // Both branches pass the task value to the same handler, so the callback's
                    // code does not change what is invoked.
                    switch (resultCallback.code) {
                        case 11:
                            ((kotlin.jvm.functions.Function1<Object, Object>) resultCallback.handler).invoke(value);
                            return;
                        default:
                            ((kotlin.jvm.functions.Function1<Object, Object>) resultCallback.handler).invoke(value);
                            return;
                    }
                }
            case 12:
                try {
                    calls.ResultTask resultTask3 = (calls.ResultTask) this.secondArg;
                    ((NetworkHandler) resultTask3.handler).handleNetwork((Network) resultTask3.value, (ArrayList) this.firstArg);
                    return;
                } catch (Exception exception) {
                    exception.getMessage();
                    return;
                }
            case 13:
                ((lifecycle.LifecycleCallbacks) this.firstArg).activity = this.secondArg;
                return;
            case 14:
                ((Application) this.firstArg).unregisterActivityLifecycleCallbacks((lifecycle.LifecycleCallbacks) this.secondArg);
                return;
            case 15:
                Object token = this.secondArg;
                Object activityThread = this.firstArg;
                try {
                    // The reflective stop method that takes a reason is preferred. Otherwise the
                    // legacy two-argument method is used, which assumes it was resolved.
                    Method method = ActivityRecreator.stopMethodWithReason;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        ActivityRecreator.stopMethodLegacy.invoke(activityThread, token, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException runtimeException) {
                    // An exception thrown inside the invoked method arrives wrapped in
                    // InvocationTargetException and is only logged below. Here, only a plain
                    // RuntimeException, not a subclass, whose message starts with "Unable to stop"
                    // is rethrown; other runtime exceptions are dropped silently.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                    return;
                } catch (Throwable error) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", error);
                    return;
                }
            case 16:
                try {
                    // The outcome is stored in the shared static lastResult on success and on
                    // failure, so readers always find the latest attempt there.
                    w4.DataReportClient.lastResult = ((w4.DataReportClient) this.secondArg).service.reportData((DataReportRequest) this.firstArg);
                    Log.d("APSecuritySdk", "rpc success");
                    return;
                } catch (Throwable error) {
                    DataReportResult dataReportResult = new DataReportResult();
                    w4.DataReportClient.lastResult = dataReportResult;
                    dataReportResult.success = false;
                    StringWriter stringWriter = new StringWriter();
                    error.printStackTrace(new PrintWriter(stringWriter));
                    // On failure, the stack trace is rendered twice: once into the failed result's
                    // code and once into the debug log.
                    dataReportResult.resultCode = "static data rpc upload error, " + stringWriter.toString();
                    StringWriter stringWriter2 = new StringWriter();
                    error.printStackTrace(new PrintWriter(stringWriter2));
                    Log.d("APSecuritySdk", "rpc failed:" + stringWriter2.toString());
                    return;
                }
            case 17:
                state.ActivityState activityState = ((tokens.ActivityHolder) this.secondArg).state;
                // A finished activity state ends the task with no report.
                if (activityState.finished) {
                    return;
                }
                TransmitReporter.report(activityState, "biz", "ErrActNotCreated", "");
                // Outside debug mode, the error is only reported. In debug mode, the state is also
                // marked to start and the callback receives the next token.
                if (session.SessionManager.getInstance().debugEnabled) {
                    activityState.shouldStart = true;
                    ((tokens.TokenCallback) this.firstArg).onToken(TokenProvider.nextToken());
                    return;
                }
                return;
            case 18:
                ConditionVariable conditionVariable = (ConditionVariable) this.secondArg;
                try {
                    ((session.ExecutableTask) this.firstArg).run();
                    return;
                } finally {
                    // Opened in finally, so a thread waiting on the condition is released even if
                    // the task throws.
                    conditionVariable.open();
                }
            case 19:
                ConnectionResult connectionResult = (ConnectionResult) this.firstArg;
                ConnectTask connectTask = (ConnectTask) this.secondArg;
                ConnectionBase connectionBase = (ConnectionBase) connectTask.connection;
                ClientInfo clientInfo = (ClientInfo) ((ClientRegistry) connectTask.registry).clients.get((ClientKey) connectTask.key);
                // Without a registered client for the key, the result is dropped.
                if (clientInfo != null) {
                    // When statusCode is not 0, the received result is passed to the client unchanged.
                    if (connectionResult.statusCode == 0) {
                        connectTask.started = true;
                        if (connectionBase.isConnected()) {
                            if (connectTask.started) {
                                ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks) connectTask.callbacks;
                                if (connectionCallbacks != null) {
                                    connectionBase.connect(connectionCallbacks, (Set) connectTask.scopes);
                                }
                            }
                            return;
                        }
                        try {
                            // Reached only when not connected. Connection is checked again, so
                            // requiredScopes are used only if it connected meanwhile, otherwise
                            // the empty set.
                            connectionBase.connect(null, connectionBase.isConnected() ? connectionBase.requiredScopes : Collections.EMPTY_SET);
                            return;
                        } catch (SecurityException securityException) {
                            Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                            connectionBase.fail("Failed to get service from broker.");
                            // A SecurityException marks the connection as failed and tells the
                            // client with a new result built from code 10, instead of the one
                            // received.
                            clientInfo.notifyResult(new ConnectionResult(10), null);
                            return;
                        }
                    }
                    clientInfo.notifyResult(connectionResult, null);
                    return;
                }
                return;
            case 20:
                com.android.billingclient.api.a_2 billingClient = (com.android.billingclient.api.a_2) this.firstArg;
                callbacks.ResultCallback resultCallback3 = (callbacks.ResultCallback) this.secondArg;
                billing.BillingResult timeoutResult = BillingConstants.DEFAULT_RESULT;
                // Cases 20, 22, 26, 27 and default each pass DEFAULT_RESULT with
                // EXECUTE_ASYNC_TIMEOUT and their own integer to I (3, 13, 4, 7, 9). The same
                // DEFAULT_RESULT is then handed to the case's callback.
                billingClient.I(3, l3_2.EXECUTE_ASYNC_TIMEOUT, timeoutResult);
                resultCallback3.deliver(timeoutResult);
                return;
            case 21:
                com.android.billingclient.api.a_2 billingClient2 = (com.android.billingclient.api.a_2) this.firstArg;
                billing.BillingResult billingResult = (billing.BillingResult) this.secondArg;
                // The purchase handler comes from the client's f field. If it is null, only a log
                // line is written and the result is not delivered.
                inapp.purchase.CallbackHandler callbackHandler = billingClient2.f.handler;
                if (callbackHandler != null) {
                    billingClient2.f.handler.onPurchasesUpdated(billingResult, null);
                    return;
                } else {
                    com.google.android.gms.internal.play_billing.w_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 22:
                com.android.billingclient.api.a_2 billingClient3 = (com.android.billingclient.api.a_2) this.firstArg;
                callbacks.ResultCallback resultCallback4 = (callbacks.ResultCallback) this.secondArg;
                billing.BillingResult errorResult = BillingConstants.DEFAULT_RESULT;
                billingClient3.I(13, l3_2.EXECUTE_ASYNC_TIMEOUT, errorResult);
                resultCallback4.deliverError(errorResult);
                return;
            case 23:
                ((com.android.billingclient.api.a_2) this.firstArg).m((callbacks.ResultCallback) this.secondArg, BillingConstants.DEFAULT_RESULT, l3_2.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            case 24:
                ((com.android.billingclient.api.a_2) this.firstArg).k((callbacks.ResultCallback) this.secondArg, BillingConstants.DEFAULT_RESULT, l3_2.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            case 25:
                Future future = (Future) this.firstArg;
                // A finished or cancelled future is left alone and the callback is not run.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable onCancel = (Runnable) this.secondArg;
                // Cancels with interruption, logs, then runs the optional onCancel callback, which
                // may be null.
                future.cancel(true);
                com.google.android.gms.internal.play_billing.w_2.h("BillingClient", "Async task is taking too long, cancel it!");
                if (onCancel != null) {
                    onCancel.run();
                    return;
                }
                return;
            case 26:
                com.android.billingclient.api.a_2 billingClient4 = (com.android.billingclient.api.a_2) this.firstArg;
                callbacks.ResultCallback resultCallback2 = (callbacks.ResultCallback) this.secondArg;
                billing.BillingResult ackResult = BillingConstants.DEFAULT_RESULT;
                billingClient4.I(4, l3_2.EXECUTE_ASYNC_TIMEOUT, ackResult);
                acks.AckHolder ackHolder = (acks.AckHolder) resultCallback2.handler;
                // The result is converted and parsed into the AckHolder taken from the callback's
                // handler, not delivered through the callback itself.
                ResultParser.parse(convert.Converters.fromOutcome(ackResult), ackHolder);
                return;
            case 27:
                com.android.billingclient.api.a_2 billingClient5 = (com.android.billingclient.api.a_2) this.firstArg;
                u_2 extensionCallback = (u_2) this.secondArg;
                billing.BillingResult detailsResult = BillingConstants.DEFAULT_RESULT;
                billingClient5.I(7, l3_2.EXECUTE_ASYNC_TIMEOUT, detailsResult);
                Object defaultLogger = EventLogger.DEFAULT;
                com.google.android.gms.internal.play_billing.q sharedValue = s_2.b;
                x_2 emptyValue = x_2.e;
                // The callback gets the result together with a new EventLogger built from 8 and
                // the same empty value twice.
                extensionCallback.c(detailsResult, new EventLogger(8, emptyValue, emptyValue));
                return;
            default:
                // Any taskType above 27 or below 0 ends here.
                com.android.billingclient.api.a_2 billingClient6 = (com.android.billingclient.api.a_2) this.firstArg;
                callbacks.ResultCallback resultCallback6 = (callbacks.ResultCallback) this.secondArg;
                billing.BillingResult listResult = BillingConstants.DEFAULT_RESULT;
                billingClient6.I(9, l3_2.EXECUTE_ASYNC_TIMEOUT, listResult);
                com.google.android.gms.internal.play_billing.q sharedValue2 = s_2.b;
                resultCallback6.deliverWith(listResult, x_2.e);
                return;
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so it never fails. The original throwable, checked or not,
        // is thrown as is, and no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
