/*
 * Implements many unrelated roles in one final class, chosen by the constructor and recorded in
 * kind: platform-channel handlers for Flutter, key-event forwarding, transport and program stream
 * parsing helpers, reflective object-factory selection, typeface callbacks, web-pay package
 * installation, and a login flow that requests a scrip and token. Every role keeps its state in
 * the two untyped fields primary and secondary, and each method casts them to the types its own
 * constructor stored. A method must therefore only be called on an instance built for its role, or
 * the casts throw ClassCastException. The login path runs getInstance, then checkLoginMethod,
 * which may call requestScripAndToken; that method fills RequestParams, builds a plain or
 * encrypted request and hands it to ServiceGateway with an AuthnDispatcher.
 */
package app.auth;

import authsdk.AuthCallback;
import app.sdk.AuthState;
import app.sdk.AuthnDispatcher;
import app.sdk.BackgroundTask;
import app.sdk.DeviceInfo;
import authsdk.DeviceUtils;
import authsdk.EncryptedRequest;
import authsdk.EncryptedRequestBody;
import app.sdk.HostInfo;
import app.sdk.IdFetcherBase;
import app.sdk.IdInfoBase;
import app.sdk.ReportRequest;
import authsdk.RequestBody;
import app.sdk.RequestParams;
import app.sdk.ResourceCache;
import app.sdk.ServiceGateway;
import authsdk.SignatureReader;
import app.sdk.SystemChannel;
import app.sdk.TaskExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import bits.ByteReader;

import bounds.BoundValue;

import callback.IdentityListener;

import channel.BinaryCodec;
import channel.ByteMessageReceiver;
import channel.RequestHandler;
import channel.JsonCodec;
import channel.MessageSink;
import channel.MethodChannelWrapper;
import channel.StreamListener;

import cn.jiguang.verifysdk.api.PreLoginListener;

import construct.AccessChecker;
import construct.EnumConstructor;
import construct.FailingConstructor;
import construct.FilterChecks;
import construct.MultiAdapter;
import construct.ObjectFactory;

import data.DataKey;
import functions.Transform;

import di.ContextHolder;

import engine.Messenger;

import exec.CallbackExecutor;

import extractors.ExtractorSink;
import extract.InputSource;
import extract.SearchResult;
import extract.TimestampSearcher;

import bb.Flow;
import bb.FlowCollector;
import flow.MappingCollector;

import font.FontRequestCallback;

import hash.FileHasher;

import holder.ChannelHolder;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import io.flutter.view.FlutterCallbackInformation;

import keyboard.DeadKeyCombiner;
import keyboard.KeyResponder;

import keyevents.KeyHandledCallback;

import listen.DoneListener;
import listen.ListenerEntry;

import loader.StateLoader;

import media.BitReader;
import media.ByteScanner;
import media.Bytes;
import media.TimestampShifter;

import payconfig.WebPayData;

import provider.InstanceProvider;

import app.bridge.PluginBridge;

import ref.FlagRef;

import reflection.Reflections;

import registry.ListenerRegistry;

import remote.CallOptions;
import remote.CallRequest;
import remote.StreamFactory;

import messaging.ReplyHandle;

import resolve.Resolver;

import strings.Concat;

import support.FileOps;
import app.dispatch.TaskRunnable;

import kotlin.coroutines.Continuation;

import task.ResultSink;
import task.Task;

import telemetry.HandlerHolder;

import transport.DataStream;

import ts.PesTimestamps;
import ts.ProgramMapParser;
import ts.SectionAssembler;
import ts.SectionHandler;
import ts.TrackIdSource;
import ts.TransportStreamParser;

import typeface.FailureNotifier;
import typeface.TypefaceResult;

import typetoken.TypeKey;

import kotlin.Unit;

import app.authn.AuthUtils;

import verify.ResultDispatcher;

import webpay.LocalWebPayManager;

import zip.ZipExtractor;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthDispatcher implements AuthCallback, Flow, StreamListener, KeyResponder, TimestampSearcher,
        SectionHandler, Resolver, InstanceProvider, StreamFactory, DoneListener, PreLoginListener, ByteMessageReceiver {
    /**
     * Lazily created shared instance; volatile so that a thread reading a non-null value from
     * getInstance sees the fully constructed object under the double-checked locking.
     */
    public static volatile AuthDispatcher instance;

    /**
     * Role selector set by every constructor; toString switches on it, and the Messenger and
     * Context constructors branch on it to decide what to register or store.
     */
    public final int kind;
    /**
     * Role-dependent state that methods cast without checking; depending on the constructor it is
     * a channel, a handler holder, a timestamp shifter, a message list, a map, a ResultSink and so
     * on.
     */
    public Object primary;
    /**
     * Second role-dependent slot, paired with primary; for example the application Context for the
     * login role, a DeadKeyCombiner for key events, or the ByteScanner reused by the seek search.
     */
    public Object secondary;

    /**
     * Registers this object as the call handler of one method channel and keeps the channel in
     * primary; kind 25 uses a binary codec, kind 27 a JSON codec with a HandlerHolder, and every
     * other kind the JSON localization channel. secondary stays null.
     */
    public AuthDispatcher(Messenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 25: {
                PluginBridge handlerHolder = new PluginBridge(24, this);
                MethodChannelWrapper channel = new MethodChannelWrapper(messenger, "flutter/platform_views_2", BinaryCodec.INSTANCE, null);
                primary = channel;
                channel.setMethodCallHandler(handlerHolder);
                return;
            }
            case 27: {
                HandlerHolder handlerHolder = new HandlerHolder(27, this);
                MethodChannelWrapper channel = new MethodChannelWrapper(messenger, "flutter/textinput", JsonCodec.INSTANCE, null);
                primary = channel;
                channel.setMethodCallHandler(handlerHolder);
                return;
            }
            default: {
                PluginBridge handlerHolder = new PluginBridge(22, this);
                MethodChannelWrapper channel = new MethodChannelWrapper(messenger, "flutter/localization", JsonCodec.INSTANCE, null);
                primary = channel;
                channel.setMethodCallHandler(handlerHolder);
                return;
            }
        }
    }

    /**
     * The unsynchronized check skips locking once the instance exists, and the second check inside
     * the lock stops two racing threads from both constructing. Kind 0 sends the Context
     * constructor to its default branch, so the instance keeps the application context and starts
     * the AuthnOaidLoader task once.
     */
    public static AuthDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthDispatcher.class) {
                if (instance == null) {
                    instance = new AuthDispatcher(context, 0);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a message explaining why the class cannot be created by reflection, or null when it
     * can. Interfaces are tested first because their modifiers also carry the abstract bit, so
     * List.class gets the interface message rather than the abstract-class one, and a concrete
     * class such as ArrayList gets null.
     */
    public static String instantiationError(Class clazz) {
        int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
                    + clazz.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator"
                    + " or a TypeAdapter for this type. Class name: "
                    + clazz.getName()
                    + "\nSee "
                    + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
        }
        return null;
    }

    /**
     * Builds the map of text-editing fields; the offsets are boxed as Integers and passed through
     * with no range checking.
     */
    public static HashMap buildEditingState(String text, int selectionBase, int selectionExtent, int composingBase,
                                            int composingExtent) {
        HashMap editing = new HashMap();
        editing.put("text", text);
        editing.put("selectionBase", selectionBase);
        editing.put("selectionExtent", selectionExtent);
        editing.put("composingBase", composingBase);
        editing.put("composingExtent", composingExtent);
        return editing;
    }

    /**
     * Returns the tag stored by the (Object, String) constructor for kind 18.
     */
    @Override
    public String getText() {
        return (String) primary;
    }

    /**
     * Forwards key down and key up events as a map over the system channel found in the
     * HandlerHolder's target; the reply handler wraps the callback, so the reply decides whether
     * the event counts as handled.
     */
    @Override
    public void handleKeyEvent(KeyEvent keyEvent, KeyHandledCallback callback) {
        int action = keyEvent.getAction();
        // Only ACTION_DOWN and ACTION_UP are sent; any other action, such as ACTION_MULTIPLE, is
        // reported as not handled at once.
        if (action == KeyEvent.ACTION_DOWN || action == KeyEvent.ACTION_UP) {
            // The DeadKeyCombiner in secondary turns the raw Unicode value into the character that
            // is reported below.
            Character character = ((DeadKeyCombiner) secondary).combine(keyEvent.getUnicodeChar());
            boolean isDown = action == KeyEvent.ACTION_DOWN;
            HandlerHolder handlerHolder = (HandlerHolder) primary;
            MultiAdapter adapter = new MultiAdapter(5, callback);
            SystemChannel systemChannel = (SystemChannel) handlerHolder.target;
            HashMap message = new HashMap();
            message.put("type", isDown ? "keydown" : "keyup");
            message.put("keymap", "android");
            message.put("flags", keyEvent.getFlags());
            // getUnicodeChar(0) gives the code point with no meta keys applied, while codePoint
            // includes the current meta state, so Shift plus a gives 97 here and 65 below.
            message.put("plainCodePoint", keyEvent.getUnicodeChar(0));
            message.put("codePoint", keyEvent.getUnicodeChar());
            message.put("keyCode", keyEvent.getKeyCode());
            message.put("scanCode", keyEvent.getScanCode());
            message.put("metaState", keyEvent.getMetaState());
            message.put("character", character.toString());
            message.put("source", keyEvent.getSource());
            message.put("deviceId", keyEvent.getDeviceId());
            message.put("repeatCount", keyEvent.getRepeatCount());
            // The callback is wrapped twice, first in MultiAdapter mode 5 and then in mode 24,
            // before it becomes the reply handler of send.
            systemChannel.send(message, new MultiAdapter(24, adapter));
            return;
        }
        callback.onKeyEventHandled(false);
    }

    /**
     * This reader needs no setup, so the method is left empty.
     */
    @Override
    public void onAttach(TimestampShifter timestampShifter, ExtractorSink output, TrackIdSource idSource) {
    }

    /**
     * Parses one program association section held in buffer. Each four-byte entry is a 16-bit
     * program number, 3 skipped bits and a 13-bit PID, and each new non-zero program registers a
     * section reader for its PID.
     */
    @Override
    public void parseTsPackets(ByteScanner buffer) {
        TransportStreamParser tsReader = (TransportStreamParser) secondary;
        SparseArray payloadReaders = tsReader.payloadReaders;
        BitReader tsByteBitArray = (BitReader) primary;
        // Only table id 0 is handled, and only when the top bit of the next byte is set; anything
        // else is ignored.
        if (buffer.readUnsignedByte() == 0) {
            if ((buffer.readUnsignedByte() & 128) != 0) {
                // Skips the rest of the header so the buffer points at the first entry; count
                // rounds down, so 17 bytes left give 4 entries.
                buffer.skipBytes(6);
                int count = buffer.bytesLeft() / 4;
                for (int i = 0; i < count; i++) {
                    buffer.readBytes(0, 4, tsByteBitArray.data);
                    tsByteBitArray.setPosition(0);
                    int programNumber = tsByteBitArray.readBits(16);
                    tsByteBitArray.skipBits(3);
                    // Program number 0 carries a 13-bit value that is skipped and never registers
                    // a reader.
                    if (programNumber == 0) {
                        tsByteBitArray.skipBits(13);
                    } else {
                        int pid = tsByteBitArray.readBits(13);
                        // A PID already present in payloadReaders is left alone, so a repeated
                        // section neither adds a reader twice nor raises remainingPmts again.
                        if (payloadReaders.get(pid) == null) {
                            payloadReaders.put(pid, new SectionAssembler(new ProgramMapParser(tsReader, pid)));
                            // Counts the program map tables still expected, one for each reader
                            // added.
                            tsReader.remainingPmts++;
                        }
                    }
                }
                // Unless the parser is in mode 2, the reader for PID 0 is removed after this
                // section, so later sections on PID 0 are not parsed.
                if (tsReader.mode != 2) {
                    payloadReaders.remove(0);
                }
            }
        }
    }

    /**
     * Returns the bytes from the (Object, String) constructor, whatever key is asked for.
     */
    @Override
    public Object getByteData(DataKey key) {
        return (byte[]) secondary;
    }

    /**
     * Wraps the call made by the factory in primary in a ChannelHolder with the list from
     * secondary, using ChannelHolder mode 28.
     */
    @Override
    public DataStream createCall(CallRequest call, CallOptions options) {
        return new ChannelHolder(((StreamFactory) primary).createCall(call, options), (List) secondary, 28, false);
    }

    /**
     * Sends the messages queued in primary to the new sink in order, then clears the list so a
     * later listen does not resend them, and keeps the sink in secondary until onCancel drops it.
     */
    @Override
    public void onListen(MessageSink sink) {
        ArrayList messages = (ArrayList) primary;
        int size = messages.size();
        int i = 0;
        while (i < size) {
            Object message = messages.get(i);
            i++;
            sink.success((Map) message);
        }
        messages.clear();
        secondary = sink;
    }

    /**
     * Removes the entry held in secondary from the registry in primary under the registry's own
     * lock; the task argument is not used.
     */
    @Override
    public void removeListener(Task task) {
        ListenerRegistry dispatcher = (ListenerRegistry) primary;
        ListenerEntry globalListener = (ListenerEntry) secondary;
        synchronized (dispatcher.lock) {
            dispatcher.listeners.remove(globalListener);
        }
    }

    /**
     * Builds a new StateLoader on each call from the context in the ContextHolder and the
     * AuthState the HandlerHolder returns.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) primary).context;
        Object state = ((HandlerHolder) secondary).get();
        return new StateLoader(context, (AuthState) state);
    }

    /**
     * Same wrapping as createCall, for a stream that has no call request.
     */
    @Override
    public DataStream createStream() {
        return new ChannelHolder(((StreamFactory) primary).createStream(), (List) secondary, 28, false);
    }

    /**
     * Completion callback for the login request; it first removes the runnable in primary from the
     * session handler, so that runnable cannot fire after a result has arrived.
     */
    @Override
    public void onBusinessComplete(String resultCode, String resultDesc, RequestParams params, JSONObject json) {
        IdFetcherBase.logDebug("onBusinessComplete", "onBusinessComplete");
        AuthSession session = (AuthSession) secondary;
        session.handler.removeCallbacks((TaskRunnable) primary);
        // When the result code is empty and the traceId is known in ResourceCache.entriesByKey,
        // the params are stored in entriesByName under that traceId and the auth activity is
        // opened with the traceId extra, instead of completing the session.
        if ("".equals(resultCode) && ResourceCache.entriesByKey.containsKey(params.getString("traceId", ""))) {
            Context context = session.context;
            String traceId = params.getString("traceId", "");
            Intent intent = new Intent();
            intent.putExtra("traceId", traceId);
            String cachedTraceId = params.getString("traceId", "");
            if (cachedTraceId != null) {
                ResourceCache.entriesByName.put(cachedTraceId, params);
            }
            intent.setClassName(context, "com.cmic.gen.sdk.view.GenLoginAuthActivity");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity, such as the application context kept by the login role.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // Every other result, including any non-empty code, goes straight to the session.
        session.complete(resultCode, resultDesc, params, json);
    }

    // Scans pack headers for the system clock reference nearest to the target time.
    @Override
    public SearchResult findSeekPosition(InputSource input, long targetTimestamp) {
        // The window starts at the current input position and covers at most 20000 bytes; peek
        // copies them into the reusable buffer without moving the input. At position 1000 of a
        // 5000-byte input, only 4000 bytes are examined.
        long streamPosition = input.getPosition();
        int bytesToSearch = (int) Math.min(20000L, input.getLength() - streamPosition);
        ByteScanner buffer = (ByteScanner) secondary;
        buffer.reset(bytesToSearch);
        input.peek(0, bytesToSearch, buffer.data);
        // As the comparisons below show, -9223372036854775807 marks a time with no value; the two
        // positions stay -1 until a pack is seen.
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        long lastScrTimeUs = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            // A position that does not hold the four-byte value 442 is skipped one byte at a time,
            // until a pack start is found or fewer than four bytes remain.
            if (ByteReader.readInt(buffer.data, buffer.position) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scrValue = PesTimestamps.readScrValueFromPack(buffer);
            if (scrValue != -9223372036854775807L) {
                // The shifter converts the raw clock value into the time base of targetTimestamp
                // before the comparison.
                long scrTimeUs = ((TimestampShifter) primary).adjustTsTimestamp(scrValue);
                // If the first clock found is already past the target, the target lies before this
                // window, so type -1 returns that time with the window start. A later clock past
                // the target instead returns the position recorded after the previous clock, the
                // last one at or before the target.
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUs == -9223372036854775807L) {
                        return new SearchResult(-1, scrTimeUs, streamPosition);
                    }
                    return new SearchResult(0, -9223372036854775807L, streamPosition + lastScrPosition);
                }
                lastScrPosition = buffer.position;
                // A clock within 100000 of the target is close enough: with target 5000000 and
                // clock 4950000, the sum 5050000 exceeds the target, so the search stops at this
                // pack.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    return new SearchResult(0, -9223372036854775807L, streamPosition + lastScrPosition);
                }
                lastScrTimeUs = scrTimeUs;
            }
            // Skips the rest of the pack so scanning resumes after it; whenever a length runs past
            // the data that was read, the position jumps to the limit, which ends the outer loop.
            int limit = buffer.limit;
            packSkipped: {
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // Only the low three bits hold the stuffing length, so it is 0 to 7 bytes.
                    int packStuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < packStuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(packStuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            // An optional 443 header directly after the pack header is skipped
                            // using its two-byte length.
                            if (ByteReader.readInt(buffer.data, buffer.position) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break packSkipped;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            // Skips each following packet whose value has 1 in its top 24 bits,
                            // and stops at 442, at 441 or at any other value. Each packet length
                            // is clamped so the position never passes the limit.
                            while (buffer.bytesLeft() >= 4) {
                                int startCode = ByteReader.readInt(buffer.data, buffer.position);
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // Marks the end of the last pack fully walked, which is used when no clock passes the
            // target.
            lastPackEnd = buffer.position;
        }
        // No clock passed the target, so type -2 reports the last clock and the end of the last
        // pack; with no clock at all, the fixed no-timestamp result is returned.
        if (lastScrTimeUs != -9223372036854775807L) {
            return new SearchResult(-2, lastScrTimeUs, streamPosition + lastPackEnd);
        }
        return SearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }

    /**
     * Resets the scan buffer to the shared empty array with length 0.
     */
    @Override
    public void resetBuffer() {
        ByteScanner buffer = (ByteScanner) secondary;
        byte[] bytes = Bytes.EMPTY_BYTE_ARRAY;
        buffer.reset(bytes, bytes.length);
    }

    /**
     * Runs when a download succeeds: it checks the downloaded zip against the SHA-256 in the
     * WebPayData and, on a match, unzips it and renames the download directory to the install
     * directory.
     */
    public void updateLocalData() {
        IdFetcherBase.logInfo("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess");
        LocalWebPayManager dest = (LocalWebPayManager) secondary;
        WebPayData dataInfo = (WebPayData) primary;
        if (dataInfo != null) {
            String dataSha256 = dataInfo.sha256;
            IdFetcherBase.logInfo("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:" + dataSha256);
            try {
                // listFiles returns null when the path is not a directory, and the resulting
                // exception is caught below like any other failure. If several zip files exist,
                // the last one in listing order is used.
                File[] files = new File(dest.downloadDir).listFiles();
                File zipFile = null;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().endsWith(".zip")) {
                        zipFile = files[i];
                    }
                }
                String fileSha256 = FileHasher.sha256Hex(zipFile);
                IdFetcherBase.logInfo("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:" + fileSha256);
                // TextUtils.equals compares the two strings and treats two nulls as equal; a
                // mismatched hash skips the install and leaves the old install directory in place.
                if (TextUtils.equals(fileSha256, dataSha256)) {
                    IdFetcherBase.logInfo("LocalWebPayManager", "");
                    ZipExtractor.unzip(zipFile.getAbsolutePath(), dest.downloadDir);
                    File targetDir = new File(dest.installDir);
                    File srcDir = new File(dest.downloadDir);
                    // The old install directory is deleted first so renameTo can move the download
                    // directory onto its path; the result of the rename is only logged.
                    if (targetDir.exists()) {
                        FileOps.deleteRecursively(dest.installDir);
                    }
                    IdFetcherBase.logInfo("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:" + srcDir.renameTo(targetDir));
                }
            } catch (Throwable t) {
                // Any throwable, including I/O and hashing failures, is logged and reported with
                // the manager's context instead of propagating.
                AuthUtils.logThrowable(t);
                FileOps.reportFailure(dest.context, "", "LocalWebPayManager.unzipAndCheckSHA256Error", t);
            }
        }
        ((LocalWebPayManager) secondary).updating = false;
    }

    /**
     * First step of the login flow: it records the time spent since the last step, then either
     * answers at once from a cached scrip or requests a new scrip and token.
     */
    public void checkLoginMethod(RequestParams params, AuthCallback callback) {
        IdFetcherBase.logDebug("AuthnBusiness", "LoginCheck method start");
        int logintype = params.getInt("logintype", 0);
        params.putString("methodChain", params.getString("methodChain", "") + "");
        // methodCostTime grows as a comma-separated list of step times in milliseconds. If 40 ms
        // passed since methodCostTimePre, an empty value becomes ",40", and a later step of 15 ms
        // makes it ",40,15". methodCostTimePre is then reset, so the next step measures from now.
        params.putString("methodCostTime", params.getString("methodCostTime", "") + ","
                + (System.currentTimeMillis() - params.getLong("methodCostTimePre")));
        params.putLong("methodCostTimePre", System.currentTimeMillis());
        // With a cached scrip and login type 3, success is reported at once with
        // AuthUtils.successResult and no request is sent; every other case requests a new scrip
        // and token.
        if (params.getBoolean("isCacheScrip")) {
            params.getString("securityphone", "");
            if (logintype == 3) {
                callback.onBusinessComplete("", "true", params, AuthUtils.successResult());
            } else {
                requestScripAndToken(params, callback);
            }
        } else {
            requestScripAndToken(params, callback);
        }
    }

    /**
     * Delivers the result object, with the random string from secondary, to the ResultSink; if
     * building the JSON throws, nothing is delivered.
     */
    public void sendResult(String status, JSONObject code, boolean result) {
        try {
            ((ResultSink) primary).onResult(
                    new JSONObject()
                            .put("success", result)
                            .put("random", (String) secondary)
                            .put("code", code)
                            .put("status", status)
            );
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onCancel() {
        // Drops the sink stored by onListen.
        secondary = null;
    }

    @Override
    public void onResult(int resultCode, String message, JSONObject jsonObject) {
        // Code 7000 is logged as a verify success and any other code as a failure; in both cases
        // the code and message are dispatched to the IdentityListener.
        if (resultCode == 7000) {
            Log.d("| JVER | Android | -", "verify success, message =" + message);
        } else {
            Log.e("| JVER | Android | -", "verify fail，code=" + resultCode + ", message =" + message);
        }
        HashMap result = new HashMap();
        result.put("code", resultCode);
        result.put("message", message);
        ((ResultDispatcher) secondary).dispatch(result, (IdentityListener) primary, null);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        FlagRef emitted = new FlagRef();
        Object result = ((ChannelHolder) primary).collect(new MappingCollector(emitted, collector, (Transform) secondary), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Builds and sends the request that fetches a scrip and token, using the Context in secondary.
     * Each step writes into params, and the request goes out with an AuthnDispatcher built from
     * this object, params and the callback.
     */
    public void requestScripAndToken(RequestParams params, AuthCallback callback) {
        Context context = (Context) secondary;
        // A BackgroundTask is started on the executor before the request is built.
        TaskExecutor.execute(new BackgroundTask(this, context, params, params));
        IdFetcherBase.logDebug("AuthnBusiness", "getScripAndToken start");
        String methodChain = params.getString("methodChain", "");
        // The raw map behind params; the key and IV are stored in it as byte arrays, so getBytes
        // can read them back when the encrypted body is built.
        ConcurrentHashMap paramMap = params.params;
        params.putString("methodChain", methodChain + "");
        params.putString("methodCostTime",
                params.getString("methodCostTime", "") + ","
                        + (System.currentTimeMillis() - params.getLong("methodCostTimePre")));
        params.putLong("methodCostTimePre", System.currentTimeMillis());
        boolean isGotScrip = params.getBoolean("isGotScrip");
        IdFetcherBase.logDebug("AuthnBusiness", "isGotScrip = " + isGotScrip);
        // When no scrip is held yet, the package name and signing signature are added to params as
        // apppackage and appsign.
        if (!isGotScrip) {
            String packageName = context.getPackageName();
            byte[] signature;
            // enable_apk_contents_signers chooses between the APK contents signer and the package
            // signature as the source of appsign.
            if (params.getBoolean("enable_apk_contents_signers")) {
                signature = SignatureReader.apkContentsSigner(context);
                IdFetcherBase.logDebug("getLocalAppInfo", "enable_apk_contents_signers=true");
            } else {
                signature = SignatureReader.packageSignature(context, packageName);
            }
            String localAppInfo = IdFetcherBase.encode(signature);
            IdFetcherBase.logDebug("getLocalAppInfo", "sign=".concat(localAppInfo));
            params.putString("apppackage", packageName);
            params.putString("appsign", localAppInfo);
            // Without a cached scrip, a fresh 16-byte key and a 16-byte IV come from SecureRandom
            // for each request; both branches produce a 16-byte key.
            if (!params.getBoolean("isCacheScrip")) {
                byte[] aesKey = new byte[0];
                if (params.getBoolean("")) {
                    IdFetcherBase.logInfo("AuthnBusiness", "使用2048公钥对应的对称秘钥生成方式");
                    aesKey = new byte[16];
                    new SecureRandom().nextBytes(aesKey);
                } else {
                    IdFetcherBase.logInfo("AuthnBusiness", "使用1024公钥对应的对称秘钥生成方式");
                    try {
                        aesKey = new byte[16];
                        new SecureRandom().nextBytes(aesKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                if (aesKey != null) {
                    paramMap.put("aes_key", aesKey);
                }
                paramMap.put("aes_iv", iv);
                params.putString("authType", "3");
                // On network type 3, outside loginAuth and login type 3, the request is marked
                // isRisk, which later keeps userCapaid empty in the request body.
                if (params.getInt("networktype", 0) == 3
                        && !"loginAuth".equals(params.getString("loginMethod", ""))
                        && params.getInt("logintype", 0) != 3) {
                    params.putBoolean("isRisk", true);
                }
            }
            // userCapaid is 200 for login type 1 and 50 for login type 0; other types leave it
            // unset here.
            if (params.getInt("logintype", 0) == 1) {
                params.putString("userCapaid", "200");
            } else if (params.getInt("logintype", 0) == 0) {
                params.putString("userCapaid", "50");
            }
        }
        // ServiceGateway receives this dispatcher as the handler for the request built below.
        AuthnDispatcher authAction = new AuthnDispatcher(this, params, callback);
        IdFetcherBase.logDebug("BaseRequest", "time+" + System.currentTimeMillis());
        IdFetcherBase.logDebug("BaseRequest", "methodCostTimePre+" + params.getLong("methodCostTimePre"));
        params.putString("methodChain", params.getString("methodChain", "") + "");
        params.putString("methodCostTime", params.getString("methodCostTime", "") + ","
                + (System.currentTimeMillis() - params.getLong("methodCostTimePre")));
        params.putLong("methodCostTimePre", System.currentTimeMillis());
        // pathInfo carries the app id, package, step times and calling path under stackInfo, with
        // the method chain beside it.
        JSONObject pathJsonObj = new JSONObject();
        JSONObject stackInfoJson = new JSONObject();
        try {
            pathJsonObj.put("stackInfo", stackInfoJson);
            stackInfoJson.put("appid", params.getString("appid", ""));
            stackInfoJson.put("packageName", params.getString("apppackage", ""));
            stackInfoJson.put("methodCostTime", params.getString("methodCostTime", ""));
            stackInfoJson.put("pathOfCallingMethod", params.getString("pathOfCallingMethod", ""));
            pathJsonObj.put("methodChain", params.getString("methodChain", ""));
        } catch (JSONException e) {
            // A JSONException is passed to CheckHelper.rethrow, and no request is sent.
            okhttp3.CheckHelper.rethrow(e);
            return;
        }
        int networkType = params.getInt("networktype", 0);
        // Every field starts as a non-null string before the real values are filled in, and each
        // value read below that could be null is replaced by "", so the body holds no nulls.
        RequestBody requestItem = new RequestBody();
        requestItem.appId = "";
        requestItem.operatorType = "";
        requestItem.networkType = "";
        requestItem.osVersion = "";
        requestItem.model = "";
        requestItem.manufacturer = "";
        requestItem.clientType = "0";
        // version starts as "1.0" and is later set to "3.1", the same value as the
        // interfaceVersion header.
        requestItem.version = "1.0";
        requestItem.msgId = "";
        requestItem.deviceId = "";
        requestItem.sign = "";
        requestItem.appPackage = "";
        requestItem.appSign = "";
        requestItem.t = "";
        requestItem.u = "";
        requestItem.idfa = "";
        requestItem.w = "";
        requestItem.x = "";
        requestItem.operator = "";
        requestItem.oaid = "";
        requestItem.phoneScrip = "";
        requestItem.userCapaid = "";
        requestItem.pathInfo = pathJsonObj;
        requestItem.expandParams = "";
        requestItem.sdkVersion = "quick_login_android_5.9.17";
        String appId = params.getString("appid", "");
        requestItem.appId = appId == null ? "" : appId;
        String operatorType = params.getString("operatortype", "");
        requestItem.operatorType = operatorType == null ? "" : operatorType;
        requestItem.networkType = networkType + "";
        String vDis = DeviceInfo.OS_VERSION;
        // OS version, model and manufacturer are URL-encoded because they may contain spaces or
        // reserved characters; a value such as "A B" becomes "A+B".
        requestItem.osVersion = URLEncoder.encode(vDis == null ? "" : vDis);
        String vXdid = DeviceInfo.MODEL;
        requestItem.model = URLEncoder.encode(vXdid == null ? "" : vXdid);
        vXdid = DeviceInfo.MANUFACTURER;
        requestItem.manufacturer = URLEncoder.encode(vXdid == null ? "" :
                vXdid);
        requestItem.clientType = "0";
        requestItem.version = "3.1";
        // msgId is a random UUID with its dashes removed, 32 hex characters, so each request gets
        // a new id.
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        requestItem.msgId = requestId == null ? "" : requestId;
        String deviceId = DeviceUtils.androidId();
        requestItem.deviceId = deviceId == null ? "" : deviceId;
        String appPackName = params.getString("apppackage", "");
        requestItem.appPackage = appPackName == null ? "" : appPackName;
        String appSign = params.getString("appsign", "");
        requestItem.appSign = appSign == null ? "" : appSign;
        requestItem.operator = params.getString("operator", "");
        requestItem.oaid = IdInfoBase.getValue("oaid");
        String idfa = IdInfoBase.getValue("");
        requestItem.idfa = idfa == null ? "" : idfa;
        // Unless login type is 3 or the request is marked isRisk, userCapaid is sent as 200 for
        // login type 1 and as 50 for any other type, whatever value params holds.
        if (params.getInt("logintype", 0) != 3 && !params.getBoolean("isRisk")) {
            String uaid = params.getString("userCapaid", "");
            requestItem.userCapaid = uaid == null ? "" : uaid;
            if (params.getInt("logintype", 0) == 1) {
                requestItem.userCapaid = "200";
            } else {
                requestItem.userCapaid = "50";
            }
        }
        requestItem.w = "";
        DeviceUtils.addInterfaceType(params, "scripAndTokenForHttps");
        HostInfo nodeInfo = params.getHostInfo();
        ReportRequest request;
        // The encrypted body is used only when there is no cached scrip, the login type is not 1
        // and no scrip is held yet; every other case sends a signed plain body with the existing
        // phone scrip.
        if (!params.getBoolean("isCacheScrip") && params.getInt("logintype", 0) != 1
                && !params.getBoolean("isGotScrip")) {
            EncryptedRequestBody encryptedBody = new EncryptedRequestBody();
            encryptedBody.unencrypted = false;
            encryptedBody.aesKey = params.getBytes("aes_key");
            encryptedBody.iv = params.getBytes("aes_iv");
            encryptedBody.body = requestItem;
            encryptedBody.unencrypted = false;
            // The host's IPv4 and IPv6 switches are copied into params.
            params.putBoolean("isCloseIpv4", nodeInfo.closeIpv4);
            params.putBoolean("isCloseIpv6", nodeInfo.closeIpv6);
            String url = Concat.concat(new StringBuilder("https://"), nodeInfo.httpsHost, "/unisdk/rs/scripAndTokenForHttpsBx");
            String encodedSessionKey;
            // The session key is encrypted with the server public key from AuthState: one branch
            // encodes the result as Base64 with encodeType 2, the other as hex. A missing key
            // gives null in the first branch and "" in the second, and an encryption error gives
            // "" in both.
            if (params.getBoolean("")) {
                IdFetcherBase.logInfo("BaseRequest", "使用2对应的编码");
                encryptedBody.encodeType = "2";
                AuthState state = AuthState.getInstance();
                byte[] sessionKey = params.getBytes("aes_key");
                if ((PublicKey) state.serverPublicKey == null) {
                    IdFetcherBase.logInfo("", "mServerPublicKey == null");
                    encodedSessionKey = null;
                } else {
                    try {
                        Cipher cipher = Cipher.getInstance("");
                        cipher.init(Cipher.ENCRYPT_MODE, (PublicKey) state.serverPublicKey);
                        encodedSessionKey = Base64.encodeToString(cipher.doFinal(sessionKey), Base64.DEFAULT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        encodedSessionKey = "";
                    }
                }
            } else {
                AuthState state = AuthState.getInstance();
                byte[] sessionKey = params.getBytes("aes_key");
                if ((PublicKey) state.serverPublicKey == null) {
                    IdFetcherBase.logInfo("", "mServerPublicKey == null");
                    encodedSessionKey = "";
                } else {
                    try {
                        Cipher cipher = Cipher.getInstance("");
                        cipher.init(Cipher.ENCRYPT_MODE, (PublicKey) state.serverPublicKey);
                        encodedSessionKey = DeviceUtils.toHex(cipher.doFinal(sessionKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                        encodedSessionKey = "";
                    }
                }
            }
            encryptedBody.encryptedKey = encodedSessionKey;
            request = new EncryptedRequest(url, encryptedBody, params.getString("traceId", ""));
            // On network type 3 the request is flagged to switch to cellular, and doNetworkSwitch
            // records the choice in params; any other type clears both.
            if (networkType == 3) {
                request.switchToCellular = true;
                params.putBoolean("doNetworkSwitch", true);
            } else {
                request.switchToCellular = false;
                params.putBoolean("doNetworkSwitch", false);
            }
        } else {
            String phoneScrip = params.getString("phonescrip", "");
            requestItem.phoneScrip = phoneScrip == null ? "" : phoneScrip;
            // The sign is a hash of signText over the appkey, lower-cased, and the plain body is
            // sent by POST to scripHost instead of httpsHost.
            String appkeyMd5 = IdFetcherBase.hash(requestItem.signText(params.getString("appkey", ""))).toLowerCase();
            requestItem.sign = appkeyMd5 == null ? "" : appkeyMd5;
            String url = Concat.concat(new StringBuilder("https://"), nodeInfo.scripHost, "/unisdk/rs/scripAndTokenForHttpsBx");
            request = new ReportRequest(url, requestItem, "POST", params.getString("traceId", ""));
        }
        // Both kinds of request get the same headers, then go out through
        // ServiceGateway.transmitViaWifi with authAction as the handler.
        Map headers = request.headers;
        headers.put("dnsParseResult", "1");
        headers.put("interfaceVersion", "3.1");
        ServiceGateway.transmitViaWifi(request, authAction, params);
    }

    @Override
    public void handleMessage(ByteBuffer message, ReplyHandle reply) {
        // Decodes the incoming bytes with the channel's codec and passes the message to the
        // handler in primary, together with a ChannelHolder that carries the reply.
        SystemChannel channel = (SystemChannel) secondary;
        try {
            ((RequestHandler) primary).handle(channel.codec.decodeMessage(message),
                    new ChannelHolder(26, this, reply));
        } catch (RuntimeException runtimeException) {
            // A RuntimeException from decoding or handling is logged under the channel name and
            // answered with a null reply, so the sender still receives a reply.
            Log.e("BasicMessageChannel#" + channel.name, "Failed to handle message", runtimeException);
            reply.reply(null);
        }
    }

    /**
     * Releases both references.
     */
    public void clearRefs() {
        primary = null;
        secondary = null;
    }

    @Override
    public String toString() {
        // Only kinds 2, 9 and 13 have their own text; kind 13 lists the bundle path and the
        // callback's library path and function name.
        switch (kind) {
            case 2:
                return ((Map) primary).toString();
            case 9:
                return "Bounds{lower=" + (BoundValue) primary + " upper=" + (BoundValue) secondary + "}";
            case 13:
                StringBuilder sb = new StringBuilder("DartCallback( bundle path: ");
                sb.append((String) primary);
                sb.append(", library path: ");
                FlutterCallbackInformation cbInfo = (FlutterCallbackInformation) secondary;
                sb.append(cbInfo.callbackLibraryPath);
                sb.append(", function: ");
                return Concat.concat(sb, cbInfo.callbackName, " )");
            default:
                return super.toString();
        }
    }

    /**
     * Chooses how instances of the type in typeKey are created and returns the first match. The
     * order is: a factory registered for the exact type, then one for the raw class, EnumSet and
     * EnumMap, a no-args constructor the access filter allows, default collection and map
     * factories, an error for interfaces and abstract classes, and finally reflective creation if
     * the filter allows it.
     */
    public ObjectFactory createAdapter(TypeKey typeKey) {
        Type type = typeKey.type;
        Class rawClass = typeKey.rawClass;
        Map registry = (Map) primary;
        Object existing = registry.get(type);
        androidx.fragment.app.CollectionFactory collectionFactory = null;
        if (existing == null) {
            if (registry.get(rawClass) == null) {
                EnumConstructor enumConstructor;
                // EnumSet and its subclasses use EnumConstructor mode 0; only the exact class
                // EnumMap gets mode 1.
                if (EnumSet.class.isAssignableFrom(rawClass)) {
                    enumConstructor = new EnumConstructor(type, 0);
                } else if (rawClass == EnumMap.class) {
                    enumConstructor = new EnumConstructor(type, 1);
                } else {
                    enumConstructor = null;
                }
                if (enumConstructor != null) {
                    return enumConstructor;
                }
                // The filter list in secondary yields one decision, which is used both for the
                // constructor path and for the last fallback.
                AccessDecision accessDecision = FilterChecks.getFilterResult((List) secondary);
                ObjectFactory defaultConstructor;
                resolved: {
                    noDefaultConstructor: {
                        // Abstract classes and interfaces skip the constructor lookup, and a class
                        // without a no-args constructor falls through with defaultConstructor
                        // null.
                        if (!Modifier.isAbstract(rawClass.getModifiers())) {
                            Constructor declaredConstructor;
                            try {
                                declaredConstructor = rawClass.getDeclaredConstructor((Class[]) null);
                            } catch (NoSuchMethodException e) {
                                break noDefaultConstructor;
                            }
                            AccessDecision allow = AccessDecision.ALLOW;
                            // When the filter is not ALLOW, a constructor that cannot be reached,
                            // or under BLOCK_ALL one that is not public, is returned as a
                            // FailingConstructor carrying this message.
                            if (accessDecision != allow && (!AccessChecker.INSTANCE.canAccess(null, declaredConstructor)
                                    || accessDecision == AccessDecision.BLOCK_ALL
                                    && !Modifier.isPublic(declaredConstructor.getModifiers()))) {
                                String detail = "Unable to invoke no-args constructor of " + rawClass
                                        + "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter.";
                                defaultConstructor = new FailingConstructor(detail, 0);
                                break resolved;
                            }
                            // setAccessible is tried only under ALLOW; a failure there is returned
                            // as a FailingConstructor with the cause and a troubleshooting suffix.
                            if (accessDecision == allow) {
                                String failure;
                                try {
                                    declaredConstructor.setAccessible(true);
                                    failure = null;
                                } catch (Exception e) {
                                    failure = "Failed making constructor '" + Reflections.constructorToString(declaredConstructor)
                                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                                            + e.getMessage() + Reflections.getInaccessibleTroubleshootingSuffix(e);
                                }
                                if (failure != null) {
                                    defaultConstructor = new FailingConstructor(failure, 1);
                                    break resolved;
                                }
                            }
                            // A usable constructor is wrapped in MultiAdapter mode 0.
                            defaultConstructor = new MultiAdapter(0, declaredConstructor);
                            break resolved;
                        }
                    }
                    defaultConstructor = null;
                }
                if (defaultConstructor != null) {
                    return defaultConstructor;
                }
                mapResolved: {
                    // Collection and map types with no usable constructor get a default factory,
                    // tested from most specific to least: a SortedSet gets mode 7 before the Set
                    // test, and a ConcurrentNavigableMap gets mode 11 before the ConcurrentMap
                    // test.
                    if (Collection.class.isAssignableFrom(rawClass)) {
                        if (SortedSet.class.isAssignableFrom(rawClass)) {
                            collectionFactory = new androidx.fragment.app.CollectionFactory(7);
                        } else if (Set.class.isAssignableFrom(rawClass)) {
                            collectionFactory = new androidx.fragment.app.CollectionFactory(8);
                        } else if (Queue.class.isAssignableFrom(rawClass)) {
                            collectionFactory = new androidx.fragment.app.CollectionFactory(9);
                        } else {
                            collectionFactory = new androidx.fragment.app.CollectionFactory(10);
                        }
                    } else if (Map.class.isAssignableFrom(rawClass)) {
                        if (ConcurrentNavigableMap.class.isAssignableFrom(rawClass)) {
                            collectionFactory = new androidx.fragment.app.CollectionFactory(11);
                        } else if (ConcurrentMap.class.isAssignableFrom(rawClass)) {
                            collectionFactory = new androidx.fragment.app.CollectionFactory(12);
                        } else if (SortedMap.class.isAssignableFrom(rawClass)) {
                            collectionFactory = new androidx.fragment.app.CollectionFactory(4);
                        } else {
                            // For other maps, the first type argument is checked: Map<Integer, V>
                            // gets mode 5, while Map<String, V> or a raw Map gets mode 6.
                            if (type instanceof ParameterizedType) {
                                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                                if (!String.class.isAssignableFrom(new TypeKey<>(elementType).rawClass)) {
                                    collectionFactory = new androidx.fragment.app.CollectionFactory(5);
                                    break mapResolved;
                                }
                            }
                            collectionFactory = new androidx.fragment.app.CollectionFactory(6);
                        }
                    }
                }
                if (collectionFactory != null) {
                    return collectionFactory;
                }
                // A type still unresolved gets an interface or abstract-class error when
                // instantiationError returns one.
                String detail = instantiationError(rawClass);
                if (detail != null) {
                    return new FailingConstructor(detail, 2);
                }
                // Under ALLOW, a concrete class without a usable constructor is created through
                // MultiAdapter mode 1; otherwise a FailingConstructor states that the filter
                // forbids it.
                if (accessDecision == AccessDecision.ALLOW) {
                    return new MultiAdapter(1, rawClass);
                }
                return new FailingConstructor("Unable to create instance of " + rawClass
                        + "; ReflectionAccessFilter does not permit using reflection or Unsafe."
                        + " Register an InstanceCreator or a TypeAdapter for this type or adjust the access"
                        + " filter to allow using reflection.", 3);
            }
            // A factory registered for the raw class takes precedence over every default.
            return (ObjectFactory) registry.get(rawClass);
        }
        return (ObjectFactory) existing;
    }

    /**
     * Builds an unmodifiable copy of the HashMap in primary once and returns that same copy on
     * every later call. It is synchronized so two threads cannot build separate copies, and
     * changes made to primary afterwards are not reflected.
     */
    public synchronized Map getUnmodifiableMap() {
        if (((Map) secondary) == null) {
            secondary = Collections.unmodifiableMap(new HashMap((HashMap) primary));
        }
        return (Map) secondary;
    }

    /**
     * Result code 0 means the typeface loaded, so the success task is posted on the executor in
     * secondary; any other code posts a FailureNotifier with that code through the same executor.
     */
    public void onTypefaceLoaded(TypefaceResult persistedTypeface) {
        CallbackExecutor handler = (CallbackExecutor) secondary;
        FontRequestCallback fontMarker = (FontRequestCallback) primary;
        int exceptionErrorCode = persistedTypeface.resultCode;
        if (exceptionErrorCode == 0) {
            Typeface typeface = persistedTypeface.typeface;
            handler.execute(
                    new TaskRunnable(2, fontMarker, typeface));
            return;
        }
        handler.execute(
                new FailureNotifier(fontMarker, exceptionErrorCode));
    }

    /**
     * Sets only kind; both fields stay null until assigned.
     */
    public AuthDispatcher(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 15 keeps the given context as is. Any other kind stores the application context, so a
     * long-lived instance does not hold an Activity, starts the loader task on TaskExecutor, and
     * takes the ServiceGateway singleton as primary.
     */
    public AuthDispatcher(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                secondary = context;
                return;
            default:
                secondary = context.getApplicationContext();
                TaskExecutor.execute(new AuthnOaidLoader(new AuthnHelper(context)));
                primary = ServiceGateway.getInstance();
                return;
        }
    }

    /**
     * Stores both references exactly as given.
     */
    public AuthDispatcher(Object primary, Object secondary, int kind, boolean unused) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Key-event role used by handleKeyEvent; each instance gets its own DeadKeyCombiner.
     */
    public AuthDispatcher(HandlerHolder keyEventChannelHolder) {
        kind = 7;
        secondary = new DeadKeyCombiner();
        primary = keyEventChannelHolder;
    }

    /**
     * Takes secondary before primary in its arguments, the reverse of the four-argument form.
     */
    public AuthDispatcher(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Seek role for findSeekPosition; the ByteScanner is reused across searches and emptied by
     * resetBuffer.
     */
    public AuthDispatcher(TimestampShifter timestampAdjuster) {
        kind = 11;
        primary = timestampAdjuster;
        secondary = new ByteScanner();
    }

    /**
     * Registers a HandlerHolder for this object on the process-text channel with a binary codec
     * and keeps the PackageManager in primary; the channel itself is not stored.
     */
    public AuthDispatcher(Messenger messenger, PackageManager packageManager) {
        kind = 26;
        HandlerHolder handlerHolder = new HandlerHolder(24, this);
        primary = packageManager;
        new MethodChannelWrapper(messenger, "flutter/processtext",
                BinaryCodec.INSTANCE, null).setMethodCallHandler(handlerHolder);
    }

    /**
     * Holds the tag and bytes read by getText and getByteData; the cast fails at once if data is
     * not a byte array.
     */
    public AuthDispatcher(Object data, String tag) {
        kind = 18;
        primary = tag;
        secondary = (byte[]) data;
    }

    /**
     * Kind 6 starts with an empty HashMap, the map getUnmodifiableMap copies; any other kind
     * starts with an empty ArrayList, the queue that onListen flushes.
     */
    public AuthDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                primary = new HashMap<>();
                return;
            default:
                primary = new ArrayList<>();
                return;
        }
    }

    /**
     * Keeps the crypto info together with a Pattern of 0 and 0 made ahead of time.
     */
    public AuthDispatcher(MediaCodec.CryptoInfo cryptoInfo) {
        kind = 8;
        primary = cryptoInfo;
        secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Dart callback role: the asset manager is not kept, only the bundle path and the callback
     * information that toString reads.
     */
    public AuthDispatcher(AssetManager assetManager, String bundlePath, FlutterCallbackInformation callbackInfo) {
        kind = 13;
        primary = bundlePath;
        secondary = callbackInfo;
    }

    /**
     * The 4-byte BitReader is reused for every program entry that parseTsPackets reads.
     */
    public AuthDispatcher(TransportStreamParser tsReader) {
        kind = 12;
        secondary = tsReader;
        primary = new BitReader(new byte[4], 4);
    }
}
