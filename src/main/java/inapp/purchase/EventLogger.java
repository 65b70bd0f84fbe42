/*
 * Uses an int `kind` plus two untyped slots, `data` and `owner`, whose meaning depends on the
 * constructor; each method casts them to what it needs. In its main use (kind 9) it is a billing
 * logger: `data` holds the current LogContext and `owner` a LogSink, and every log method builds a
 * BillingLogRecord from a context and one payload, writes it to the sink and catches every
 * Throwable so callers never see a failure. Methods that take a code store the updated context for
 * all later records, while a value or flag applies only to the record being written. Other kinds
 * serve toString field lists, loading an extractor by reflection, track lookup, registry cleanup
 * and hosting the pointer setter that CallbackHandler.applyCursor uses.
 */
package inapp.purchase;

import app.sdk.CompactMap;
import app.sdk.AuthnDispatcher;
import app.sdk.MessageCallback;
import app.sdk.TransportSource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import backends.Destinations;

import billing.ResponseListener;

import com.google.android.gms.internal.play_billing.BillingLogRecord;
import com.google.android.gms.internal.play_billing.UsageLog;
import com.google.android.gms.internal.play_billing.DetailsLog;
import com.google.android.gms.internal.play_billing.h3;
import com.google.android.gms.internal.play_billing.LogEntry;
import com.google.android.gms.internal.play_billing.StateLog;
import com.google.android.gms.internal.play_billing.LogContext;
import com.google.android.gms.internal.play_billing.MessageBuilder;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.gms.internal.play_billing.EventDetails;
import com.google.android.gms.internal.play_billing.BillingLogRecordBuilder;

import config.ClientConfig;

import encoding.EncodingName;

import calls.ResultTask;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import logging.LogSink;

import media.extractor.MediaExtractorFactory;

import registry.Registry;

import source.SampleBuffer;

import strings.StringBuilders;

import tasks.CompletionListener;
import results.ResultHolder;

import telemetry.ClientOptions;

import extractors.StreamExtractor;
import tracks.DiscardingSink;
import extractors.TrackSink;

import transform.EventTransformer;

import transport.RuntimeHolder;

import util.Debug;

public final class EventLogger implements CompletionListener, ResponseListener {
    /**
     * Cursor name to pointer type table, filled lazily by CallbackHandler.applyCursor and null
     * until its first call.
     */
    public static CompactMap cursorTypes;
    /**
     * The empty product-details result (kind 8).
     */
    public static final EventLogger DEFAULT = new EventLogger(8, x_2.e, x_2.e);
    /**
     * Read by toString to pick a format: 3 for receiver and filter, 10 for a field list, anything
     * else for the default.
     */
    public final int kind;
    public Object data;
    public Object owner;

    /**
     * Builds the kind 9 billing logger; the context passed in becomes the starting context for
     * every record.
     */
    public EventLogger(Context context, LogContext logContext) {
        this.kind = 9;
        // The sink exists before transport setup so that a failure still leaves a usable, disabled
        // sink.
        LogSink logSink = new LogSink(0);
        try {
            RuntimeHolder.initialize(context);
            TransportSource transportSource = RuntimeHolder.getInstance().newFactory(Destinations.DEFAULT);
            EncodingName encodingName = new EncodingName("proto");
            EventTransformer transformer = new EventTransformer();
            Set encodings = transportSource.encodings;
            // Only the "proto" encoding is accepted; otherwise the exception thrown here is caught
            // below and the sink is disabled.
            if (!encodings.contains(encodingName)) {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encodingName, encodings));
            }
            logSink.transport = new AuthnDispatcher(transportSource.destination, encodingName, transformer, transportSource.runtime);
        } catch (Throwable th) {
            // Logging stays off when the transport cannot be set up.
            logSink.disabled = true;
        }
        this.owner = logSink;
        this.data = logContext;
    }

    /**
     * Used with kind 10: records "name=value", e.g. addField(3, "size") adds "size=3" for toString
     * to join later.
     */
    public void addField(Object value, String name) {
        String entry = StringBuilders.concat(name, "=", String.valueOf(value));
        ((ArrayList) this.data).add(entry);
    }

    /**
     * Kind 11: `owner` is the unavailable flag and `data` the factory; locking on the flag
     * serialises lookups, and after one ClassNotFoundException every later call returns null
     * without trying reflection again.
     */
    public StreamExtractor createExtractor(Object... args) {
        AtomicBoolean unavailable = (AtomicBoolean) this.owner;
        Constructor constructor;
        synchronized (unavailable) {
            if (((AtomicBoolean) this.owner).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((MediaExtractorFactory) this.data).getExtractorConstructor();
                } catch (ClassNotFoundException e) {
                    // The extension is not on the class path; do not look for it again.
                    ((AtomicBoolean) this.owner).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor means the extension is unavailable, so the caller gets null rather
        // than an exception.
        if (constructor == null) {
            return null;
        }
        try {
            // Each call builds a new extractor, passing args straight to the constructor.
            return (StreamExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * `data` holds track types and `owner` the sample buffers at the same indices; e.g. types {1,
     * 2} and type 2 return the buffer at index 1, and the first match wins.
     */
    public TrackSink getTrackOutput(int type) {
        for (int i = 0; i < ((int[]) this.data).length; i++) {
            if (type == ((int[]) this.data)[i]) {
                return ((SampleBuffer[]) this.owner)[i];
            }
        }
        Debug.warn("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        // Unmatched types get a sink that drops what it is given, so callers need no null check.
        return new DiscardingSink();
    }

    /**
     * Writes the event with the stored context as it is now.
     */
    public void log(h3 event) {
        try {
            writeEvent(event, (LogContext) this.data);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The code is stored in a new context that replaces the old one, so it applies to this record
     * and every later one.
     */
    public void logWithCode(h3 event, int code) {
        try {
            MessageBuilder builder = ((LogContext) this.data).toBuilder();
            builder.copyOnWrite();
            LogContext.setCode((LogContext) builder.instance, code);
            this.data = (LogContext) builder.build();
            log(event);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void logWithCodeAndValue(h3 event, int code, long value) {
        try {
            MessageBuilder builder = ((LogContext) this.data).toBuilder();
            builder.copyOnWrite();
            LogContext.setCode((LogContext) builder.instance, code);
            LogContext logContext = (LogContext) builder.build();
            this.data = logContext;
            // The value goes only into a copy for this record and is not stored; zero leaves it
            // unset.
            if (value != 0) {
                MessageBuilder valueBuilder = logContext.toBuilder();
                valueBuilder.copyOnWrite();
                LogContext.setValue((LogContext) valueBuilder.instance, value);
                logContext = (LogContext) valueBuilder.build();
            }
            writeEvent(event, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Removes this holder from the registry's map once its task completes, so the map keeps only
     * unfinished entries.
     */
    @Override
    public void onComplete(ResultTask resultTask) {
        ((Map) ((Registry) this.owner).entries).remove((ResultHolder) this.data);
    }

    /**
     * Sets the flag in a copy of the event's details; the stored context is not changed, unlike
     * the methods that take a code.
     */
    public void logWithFlag(h3 event, long value, boolean flag) {
        try {
            MessageBuilder eventBuilder = event.toBuilder();
            MessageBuilder detailsBuilder = event.getDetails().toBuilder();
            detailsBuilder.copyOnWrite();
            EventDetails.setFlag((EventDetails) detailsBuilder.instance, flag);
            eventBuilder.copyOnWrite();
            h3.setDetails((h3) eventBuilder.instance, (EventDetails) detailsBuilder.build());
            h3 flaggedEvent = (h3) eventBuilder.build();
            LogContext logContext = (LogContext) this.data;
            if (value != 0) {
                MessageBuilder valueBuilder = logContext.toBuilder();
                valueBuilder.copyOnWrite();
                LogContext.setValue((LogContext) valueBuilder.instance, value);
                logContext = (LogContext) valueBuilder.build();
            }
            writeEvent(flaggedEvent, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The code is stored for later records, while the flag and a non-zero value apply only to this
     * record.
     */
    public void logWithCodeAndFlag(h3 event, int code, long value, boolean flag) {
        try {
            MessageBuilder builder = ((LogContext) this.data).toBuilder();
            builder.copyOnWrite();
            LogContext.setCode((LogContext) builder.instance, code);
            LogContext logContext = (LogContext) builder.build();
            this.data = logContext;
            MessageBuilder eventBuilder = event.toBuilder();
            MessageBuilder detailsBuilder = event.getDetails().toBuilder();
            detailsBuilder.copyOnWrite();
            EventDetails.setFlag((EventDetails) detailsBuilder.instance, flag);
            eventBuilder.copyOnWrite();
            h3.setDetails((h3) eventBuilder.instance, (EventDetails) detailsBuilder.build());
            h3 flaggedEvent = (h3) eventBuilder.build();
            if (value != 0) {
                MessageBuilder valueBuilder = logContext.toBuilder();
                valueBuilder.copyOnWrite();
                LogContext.setValue((LogContext) valueBuilder.instance, value);
                logContext = (LogContext) valueBuilder.build();
            }
            writeEvent(flaggedEvent, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same steps as logWithFlag but for a LogEntry, written through writeEntry.
     */
    public void logEntryWithFlag(LogEntry entry, long value, boolean flag) {
        try {
            MessageBuilder entryBuilder = entry.toBuilder();
            MessageBuilder detailsBuilder = entry.getDetails().toBuilder();
            detailsBuilder.copyOnWrite();
            EventDetails.setFlag((EventDetails) detailsBuilder.instance, flag);
            entryBuilder.copyOnWrite();
            LogEntry.setDetails((LogEntry) entryBuilder.instance, (EventDetails) detailsBuilder.build());
            LogEntry flaggedEntry = (LogEntry) entryBuilder.build();
            LogContext logContext = (LogContext) this.data;
            if (value != 0) {
                MessageBuilder valueBuilder = logContext.toBuilder();
                valueBuilder.copyOnWrite();
                LogContext.setValue((LogContext) valueBuilder.instance, value);
                logContext = (LogContext) valueBuilder.build();
            }
            writeEntry(flaggedEntry, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Wraps the state with the current stored context; no code or value is applied.
     */
    public void logState(StateLog state) {
        try {
            BillingLogRecordBuilder recordBuilder = BillingLogRecord.newBuilder();
            recordBuilder.setContext((LogContext) this.data);
            recordBuilder.copyOnWrite();
            BillingLogRecord.setState((BillingLogRecord) recordBuilder.instance, state);
            ((LogSink) this.owner).write((BillingLogRecord) recordBuilder.build());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void logUsage(UsageLog usage) {
        try {
            LogSink logSink = (LogSink) this.owner;
            BillingLogRecordBuilder recordBuilder = BillingLogRecord.newBuilder();
            recordBuilder.setContext((LogContext) this.data);
            recordBuilder.copyOnWrite();
            BillingLogRecord.setUsage((BillingLogRecord) recordBuilder.instance, usage);
            logSink.write((BillingLogRecord) recordBuilder.build());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * A null details object writes nothing.
     */
    public void logDetails(DetailsLog details) {
        if (details == null) {
            return;
        }
        try {
            BillingLogRecordBuilder recordBuilder = BillingLogRecord.newBuilder();
            recordBuilder.setContext((LogContext) this.data);
            recordBuilder.copyOnWrite();
            BillingLogRecord.setDetails((BillingLogRecord) recordBuilder.instance, details);
            ((LogSink) this.owner).write((BillingLogRecord) recordBuilder.build());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Shared by the event logging methods: a null event writes nothing, and the catch here also
     * covers callers that reach it directly.
     */
    public void writeEvent(h3 event, LogContext logContext) {
        if (event == null) {
            return;
        }
        try {
            BillingLogRecordBuilder recordBuilder = BillingLogRecord.newBuilder();
            recordBuilder.setContext(logContext);
            recordBuilder.copyOnWrite();
            BillingLogRecord.setEvent((BillingLogRecord) recordBuilder.instance, event);
            ((LogSink) this.owner).write((BillingLogRecord) recordBuilder.build());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The LogEntry counterpart of writeEvent, with the same null handling.
     */
    public void writeEntry(LogEntry entry, LogContext logContext) {
        if (entry == null) {
            return;
        }
        try {
            BillingLogRecordBuilder recordBuilder = BillingLogRecord.newBuilder();
            recordBuilder.setContext(logContext);
            recordBuilder.copyOnWrite();
            BillingLogRecord.setEntry((BillingLogRecord) recordBuilder.instance, entry);
            ((LogSink) this.owner).write((BillingLogRecord) recordBuilder.build());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                // Kind 3 renders `owner` as the receiver and `data` as its filter.
                return new StringBuilder(128).append("Receiver{").append((BroadcastReceiver) this.owner).append(" filter=").append((IntentFilter) this.data).append("}").toString();
            // Kind 10 prints the owner's simple class name and then the fields in the order they
            // were added, e.g. "Format{size=3, rate=2}".
            case 10:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.owner.getClass().getSimpleName());
                sb.append('{');
                ArrayList entries = (ArrayList) this.data;
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) entries.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                return sb.append('}').toString();
            default:
                return super.toString();
        }
    }

    /**
     * The boolean is not read.
     */
    public EventLogger(Object owner, Object data, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    /**
     * Kind 4 keeps a fixed API name as owner and the options as data; the config is not read.
     */
    public EventLogger(ClientOptions clientOptions, ClientConfig clientConfig) {
        this.kind = 4;
        this.owner = "ClientTelemetry.API";
        this.data = clientOptions;
    }

    public EventLogger(int kind, Object data, Object owner) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
    }

    /**
     * Kind 10 starts with an empty field list for addField and toString.
     */
    public EventLogger(Object owner) {
        this.kind = 10;
        this.owner = owner;
        this.data = new ArrayList();
    }

    /**
     * Kind 0 sets the callback's handler to a CallbackHandler wrapping this logger, so applyCursor
     * can reach the pointer setter through `data`.
     */
    public EventLogger(PointerSetter pointerSetter, MessageCallback messageCallback) {
        this.kind = 0;
        this.data = pointerSetter;
        this.owner = messageCallback;
        messageCallback.handler = new CallbackHandler(this);
    }

    /**
     * Kind 7 leaves both slots null; every other kind gets a lock and an insertion-ordered map.
     */
    public EventLogger(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                return;
            default:
                this.data = new ReentrantLock();
                this.owner = new LinkedHashMap();
                return;
        }
    }

    /**
     * Kind 11 starts with the extension treated as available until a lookup fails.
     */
    public EventLogger(MediaExtractorFactory mediaExtractorFactory) {
        this.kind = 11;
        this.data = mediaExtractorFactory;
        this.owner = new AtomicBoolean(false);
    }
}
