package g1;

/**
 * Analytics event of the given kind (21: audio disabled, sent as event 1013 from the audio
 * renderer's event dispatcher).
 */
public final class AnalyticsEvent {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
