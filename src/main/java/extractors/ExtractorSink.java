package extractors;

/** Where an extractor puts its tracks: endTracks() says all tracks are known. */
public interface ExtractorSink {
    TrackSink getTrackOutput(int id, int type);

    void endTracks();

    void seekMap(SeekInfo seekMap);
}
