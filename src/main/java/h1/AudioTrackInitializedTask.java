/*
 * Runnable that reports an audio track configuration to the player's analytics collector, which it
 * reaches through the dispatcher's component listener. The kind argument is not stored.
 */
package h1;

import g1.AnalyticsCollector;

/** Kind 2 (the only one): audio track initialized, reported to analytics as event 1031. */
public final class AudioTrackInitializedTask implements Runnable {
    final RendererEventDispatcher dispatcher;
    final AudioTrackConfig config;

    public AudioTrackInitializedTask(RendererEventDispatcher dispatcher, AudioTrackConfig config, int kind) {
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override
    public void run() {
        // The collector is looked up when the task runs, not when it is built.
        AnalyticsCollector analytics = dispatcher.listener.player.analyticsCollector;
        // Stamps the event with whichever period is being read at run time.
        analytics.sendEvent(analytics.generateEventTime(analytics.periods.readingPeriod), 1031, config);
    }
}
