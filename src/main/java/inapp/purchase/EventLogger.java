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

import com.google.android.gms.internal.play_billing.a4_2;
import com.google.android.gms.internal.play_billing.d4_2;
import com.google.android.gms.internal.play_billing.e4_2;
import com.google.android.gms.internal.play_billing.h3;
import com.google.android.gms.internal.play_billing.j3_2;
import com.google.android.gms.internal.play_billing.n3_2;
import com.google.android.gms.internal.play_billing.r3_2;
import com.google.android.gms.internal.play_billing.v1_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.gms.internal.play_billing.y3_2;
import com.google.android.gms.internal.play_billing.z3_2;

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

import transport.DestinationContext;
import transport.RuntimeHolder;

import util.Debug;

/**
 * The meaning and type of data and owner depend on the constructor and are cast per method, so
 * each method only works on instances from the matching constructor.
 */
public final class EventLogger implements CompletionListener, ResponseListener {
    /**
     * Shared by all instances and filled on first use by CallbackHandler.applyCursor.
     */
    public static CompactMap cursorTypes;
    /**
     * The empty product-details result (kind 8).
     */
    public static final EventLogger DEFAULT = new EventLogger(8, x_2.e, x_2.e);
    public final int kind;
    public Object data;
    public Object owner;

    /**
     * Kind 9: owner is a LogSink and data is the current log context.
     */
    public EventLogger(Context context, r3_2 logContext) {
        this.kind = 9;
        LogSink logSink = new LogSink(0);
        try {
            RuntimeHolder.initialize(context);
            TransportSource transportSource = RuntimeHolder.getInstance().newFactory(Destinations.DEFAULT);
            // Only the proto encoding is accepted. A factory without it throws, which lands in the
            // catch and disables logging.
            EncodingName encodingName = new EncodingName("proto");
            EventTransformer transformer = new EventTransformer();
            Set set = (Set) transportSource.encodings;
            if (!set.contains(encodingName)) {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encodingName, set));
            }
            logSink.transport = new AuthnDispatcher((DestinationContext) transportSource.destination, encodingName, transformer, (RuntimeHolder) transportSource.runtime);
        } catch (Throwable th) {
            // Logging stays off when the transport cannot be set up.
            logSink.disabled = true;
        }
        // Assigned after the try, so the logger is usable even when logging is disabled.
        this.owner = logSink;
        this.data = logContext;
    }

    /**
     * Adds a "name=value" entry for the kind 10 toString; a null value prints as "null".
     */
    public void addField(Object value, String name) {
        String entry = StringBuilders.concat(name, "=", String.valueOf(value));
        ((ArrayList) this.data).add(entry);
    }

    /**
     * The flag check and constructor lookup share the flag's lock, so only one thread searches at
     * a time. After ClassNotFoundException sets the flag, later calls return null without
     * searching. Other lookup errors throw and leave the flag clear, so the next call tries again.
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
        if (constructor == null) {
            return null;
        }
        try {
            // Runs outside the lock. Arguments that do not match the constructor surface as
            // IllegalStateException.
            return (StreamExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * data and owner are parallel arrays: the track type at index i is served by the buffer at
     * index i, and the first match wins.
     */
    public TrackSink getTrackOutput(int type) {
        for (int i = 0; i < ((int[]) this.data).length; i++) {
            if (type == ((int[]) this.data)[i]) {
                return ((SampleBuffer[]) this.owner)[i];
            }
        }
        Debug.warn("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        // Unmatched types get a sink that drops their samples instead of failing.
        return new DiscardingSink();
    }

    /**
     * Logging failures are caught and reported so they never reach billing callers.
     */
    public void log(h3 event) {
        try {
            writeEvent(event, (r3_2) this.data);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void logWithCode(h3 event, int code) {
        try {
            v1_2 builder = ((r3_2) this.data).g();
            builder.b();
            r3_2.p((r3_2) builder.b, code);
            // The context carrying this code replaces data, so the code stays on every later
            // record from this logger.
            this.data = (r3_2) builder.a();
            log(event);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void logWithCodeAndValue(h3 event, int code, long value) {
        try {
            v1_2 builder = ((r3_2) this.data).g();
            builder.b();
            r3_2.p((r3_2) builder.b, code);
            r3_2 logContext = (r3_2) builder.a();
            this.data = logContext;
            // A value of 0 means none. A non-zero value goes only on this record's context, never
            // into data.
            if (value != 0) {
                v1_2 valueBuilder = logContext.g();
                valueBuilder.b();
                r3_2.r((r3_2) valueBuilder.b, value);
                logContext = (r3_2) valueBuilder.a();
            }
            writeEvent(event, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public void onComplete(ResultTask resultTask) {
        ((Map) ((Registry) this.owner).entries).remove((ResultHolder) this.data);
    }

    /**
     * The flag is set on a copy of the event, and data is left unchanged.
     */
    public void logWithFlag(h3 event, long value, boolean flag) {
        try {
            v1_2 eventBuilder = event.g();
            v1_2 detailsBuilder = event.o().g();
            detailsBuilder.b();
            y3_2.n((y3_2) detailsBuilder.b, flag);
            eventBuilder.b();
            h3.s((h3) eventBuilder.b, (y3_2) detailsBuilder.a());
            h3 flaggedEvent = (h3) eventBuilder.a();
            r3_2 logContext = (r3_2) this.data;
            if (value != 0) {
                v1_2 valueBuilder = logContext.g();
                valueBuilder.b();
                r3_2.r((r3_2) valueBuilder.b, value);
                logContext = (r3_2) valueBuilder.a();
            }
            writeEvent(flaggedEvent, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The code persists in data like logWithCode, while the flag and a non-zero value apply only
     * to this record.
     */
    public void logWithCodeAndFlag(h3 event, int code, long value, boolean flag) {
        try {
            v1_2 builder = ((r3_2) this.data).g();
            builder.b();
            r3_2.p((r3_2) builder.b, code);
            r3_2 logContext = (r3_2) builder.a();
            this.data = logContext;
            v1_2 eventBuilder = event.g();
            v1_2 detailsBuilder = event.o().g();
            detailsBuilder.b();
            y3_2.n((y3_2) detailsBuilder.b, flag);
            eventBuilder.b();
            h3.s((h3) eventBuilder.b, (y3_2) detailsBuilder.a());
            h3 flaggedEvent = (h3) eventBuilder.a();
            if (value != 0) {
                v1_2 valueBuilder = logContext.g();
                valueBuilder.b();
                r3_2.r((r3_2) valueBuilder.b, value);
                logContext = (r3_2) valueBuilder.a();
            }
            writeEvent(flaggedEvent, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same as logWithFlag, but for an entry record.
     */
    public void logEntryWithFlag(j3_2 entry, long value, boolean flag) {
        try {
            v1_2 entryBuilder = entry.g();
            v1_2 detailsBuilder = entry.n().g();
            detailsBuilder.b();
            y3_2.n((y3_2) detailsBuilder.b, flag);
            entryBuilder.b();
            j3_2.q((j3_2) entryBuilder.b, (y3_2) detailsBuilder.a());
            j3_2 flaggedEntry = (j3_2) entryBuilder.a();
            r3_2 logContext = (r3_2) this.data;
            if (value != 0) {
                v1_2 valueBuilder = logContext.g();
                valueBuilder.b();
                r3_2.r((r3_2) valueBuilder.b, value);
                logContext = (r3_2) valueBuilder.a();
            }
            writeEntry(flaggedEntry, logContext);
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void logState(n3_2 state) {
        try {
            z3_2 record = a4_2.t();
            record.c((r3_2) this.data);
            record.b();
            a4_2.p((a4_2) record.b, state);
            ((LogSink) this.owner).write((a4_2) record.a());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void logUsage(d4_2 usage) {
        try {
            LogSink logSink = (LogSink) this.owner;
            z3_2 record = a4_2.t();
            record.c((r3_2) this.data);
            record.b();
            a4_2.r((a4_2) record.b, usage);
            logSink.write((a4_2) record.a());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void logDetails(e4_2 details) {
        // Null details are skipped silently.
        if (details == null) {
            return;
        }
        try {
            z3_2 record = a4_2.t();
            record.c((r3_2) this.data);
            record.b();
            a4_2.s((a4_2) record.b, details);
            ((LogSink) this.owner).write((a4_2) record.a());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * A null event writes nothing. Otherwise the record is built with the given context and passed
     * to the LogSink in owner.
     */
    public void writeEvent(h3 event, r3_2 logContext) {
        if (event == null) {
            return;
        }
        try {
            z3_2 record = a4_2.t();
            record.c(logContext);
            record.b();
            a4_2.n((a4_2) record.b, event);
            ((LogSink) this.owner).write((a4_2) record.a());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public void writeEntry(j3_2 entry, r3_2 logContext) {
        if (entry == null) {
            return;
        }
        try {
            z3_2 record = a4_2.t();
            record.c(logContext);
            record.b();
            a4_2.o((a4_2) record.b, entry);
            ((LogSink) this.owner).write((a4_2) record.a());
        } catch (Throwable th) {
            w_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public String toString() {
        // Kind 3 shows the receiver and filter. Kind 10 prints the owner's simple class name and
        // the addField entries, e.g. "Foo{a=1, b=2}". Other kinds use Object.toString.
        switch (this.kind) {
            case 3:
                return new StringBuilder(128).append("Receiver{").append((BroadcastReceiver) this.owner).append(" filter=").append((IntentFilter) this.data).append("}").toString();
            case 10:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.owner.getClass().getSimpleName());
                sb.append('{');
                ArrayList arrayList = (ArrayList) this.data;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) arrayList.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                return sb.append('}').toString();
            default:
                return super.toString();
        }
    }

    public EventLogger(Object owner, Object data, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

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

    public EventLogger(Object owner) {
        this.kind = 10;
        this.owner = owner;
        this.data = new ArrayList();
    }

    /**
     * The CallbackHandler wrapping this logger becomes the callback's handler. That is how
     * applyCursor reaches the PointerSetter in data.
     */
    public EventLogger(PointerSetter pointerSetter, MessageCallback messageCallback) {
        this.kind = 0;
        this.data = pointerSetter;
        this.owner = messageCallback;
        messageCallback.handler = new CallbackHandler(this);
    }

    /**
     * Kind 7 leaves data and owner null. Every other kind gets a lock in data and an
     * insertion-ordered map in owner.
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

    public EventLogger(MediaExtractorFactory mediaExtractorFactory) {
        this.kind = 11;
        this.data = mediaExtractorFactory;
        // This flag marks the extension as unavailable and also serves as the lock in
        // createExtractor.
        this.owner = new AtomicBoolean(false);
    }
}
