/*
 * Process-wide singleton holding the upload scheduler and two clocks. The scheduler runs on one
 * daemon thread named "event-upload". initialize must run before getInstance, which otherwise
 * throws. newFactory builds a TransportSource for a destination from its encodings, name and
 * extras.
 */
package transport;

import android.content.Context;
import android.os.SystemClock;

import app.sdk.TransportSource;

import backends.Destinations;

import java.util.concurrent.Executors;

import scheduling.UploadScheduler;

import time.TimeSource;

/** The event-upload runtime: one per process, made by initialize. */
public final class RuntimeHolder {
    /**
     * The field is volatile so the double-checked locking in initialize publishes a fully built
     * instance.
     */
    private static volatile RuntimeHolder instance;
    public final UploadScheduler scheduler = new UploadScheduler(Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "event-upload");
        // A daemon thread does not keep the JVM alive while uploads are pending.
        t.setDaemon(true);
        return t;
    }));
    public final TimeSource eventClock = System::currentTimeMillis;
    /**
     * elapsedRealtime keeps counting during deep sleep and is not affected by wall-clock changes.
     */
    public final TimeSource uptimeClock = SystemClock::elapsedRealtime;

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (RuntimeHolder.class) {
                if (instance == null) {
                    instance = new RuntimeHolder();
                }
            }
        }
    }

    public static RuntimeHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public TransportSource newFactory(Destinations destination) {
        // The destination context gets no urgency; it is null here.
        return new TransportSource(destination.encodings, new DestinationContext(destination.name, destination.extras, null), this);
    }
}
