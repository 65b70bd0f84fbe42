package g1;

/** Analytics event of the given kind (21: video decoder disabled). */
public final class AnalyticsEvent {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
