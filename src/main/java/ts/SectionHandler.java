/*
 * onAttach hands over the timestamp shifter, output sink and track id source; parseTsPackets takes
 * one section.
 */
package ts;

import extractors.ExtractorSink;
import media.ByteScanner;
import media.TimestampShifter;

/** Reads complete PSI sections. */
public interface SectionHandler {
    void onAttach(TimestampShifter timestampShifter, ExtractorSink output, TrackIdSource idSource);

    void parseTsPackets(ByteScanner section);
}
