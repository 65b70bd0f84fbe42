package extractors;

/** Receives one track's samples. */
public interface TrackSink {
}
