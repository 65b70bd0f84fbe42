/*
 * Bundles one event record with its destination, scheduler and callback. Running it adds the whole
 * bundle, not just the record, to the scheduler's stored list.
 */
package runnables;

import scheduling.UploadScheduler;

import transport.DestinationContext;
import transport.EventRecord;

/** Hands one event, with its destination, to the upload store. */
public final class ScheduleRunnable implements Runnable {
    public final UploadScheduler scheduler;
    public final DestinationContext destination;
    public final Object callback;
    public final EventRecord record;

    public ScheduleRunnable(UploadScheduler scheduler, DestinationContext destination, Object callback, EventRecord record) {
        this.scheduler = scheduler;
        this.destination = destination;
        this.callback = callback;
        this.record = record;
    }

    @Override
    public void run() {
        // stored is a CopyOnWriteArrayList, so this add needs no extra lock against readers.
        scheduler.stored.add(this);
    }
}
