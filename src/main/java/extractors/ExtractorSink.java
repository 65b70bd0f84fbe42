package extractors;

/** Where an extractor puts its tracks: release() says all tracks are known. */
public interface ExtractorSink {
    TrackSink getTrackOutput(int id, int type);

    void release();

    void attachHandler(SeekInfo seekMap);
}
