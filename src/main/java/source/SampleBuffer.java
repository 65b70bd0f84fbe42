package source;

import extractors.TrackSink;

/** Queue of one track's samples. */
public class SampleBuffer implements TrackSink {
}
