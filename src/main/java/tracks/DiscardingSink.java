package tracks;

import extractors.TrackSink;

/** Track output that drops everything written to it. */
public final class DiscardingSink implements TrackSink {
}
