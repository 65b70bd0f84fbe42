package h1;

import g1.AnalyticsCollector;

/** Kind 2 (the only one): audio track initialized, reported to analytics as event 1031. */
public final class m_2 implements Runnable {
    final n_2 dispatcher;
    final l0_2 config;

    public m_2(n_2 dispatcher, l0_2 config, int kind) {
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override
    public void run() {
        AnalyticsCollector analytics = dispatcher.b.player.analyticsCollector;
        analytics.sendEvent(analytics.generateEventTime(analytics.periods.readingPeriod), 1031, config);
    }
}
