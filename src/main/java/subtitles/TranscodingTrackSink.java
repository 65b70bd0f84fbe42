package subtitles;

import extractors.TrackSink;

/** Track output whose subtitle samples are parsed by the factory's parsers before reaching delegate. */
public final class TranscodingTrackSink implements TrackSink {
    public final TrackSink delegate;
    public final ParserFactory parserFactory;

    public TranscodingTrackSink(TrackSink delegate, ParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }
}
