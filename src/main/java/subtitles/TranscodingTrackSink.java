package subtitles;

import extractors.TrackSink;

/** Track output whose subtitle samples are parsed by the factory's parsers before reaching a. */
public final class TranscodingTrackSink implements TrackSink {
    public final TrackSink a;
    public final ParserFactory b;

    public TranscodingTrackSink(TrackSink delegate, ParserFactory parserFactory) {
        this.a = delegate;
        this.b = parserFactory;
    }
}
