/*
 * Parses MPEG-TS program map sections into a map from elementary PID to stream type. Each parsed
 * section counts down the parser's pending PMTs, and when that count reaches zero the parser's
 * output tracks are ended.
 */
package ts;

import android.util.SparseIntArray;

import extractors.ExtractorSink;
import media.ByteScanner;
import media.TimestampShifter;

/** Reads a program map table: stream type per elementary PID; the last pending PMT ends the tracks. */
public final class ProgramMapParser implements SectionHandler {
    final TransportStreamParser parser;
    public final int pid;
    public final SparseIntArray streams = new SparseIntArray();

    public ProgramMapParser(TransportStreamParser parser, int pid) {
        this.parser = parser;
        this.pid = pid;
    }

    @Override
    public void onAttach(TimestampShifter timestampShifter, ExtractorSink output, TrackIdSource idSource) {
    }

    @Override
    public void parseTsPackets(ByteScanner section) {
        // Table id 2 marks a program map section; anything else is ignored without touching the
        // count.
        if (section.readUnsignedByte() != 2) return;
        // These 9 bytes are the section length, program number, version, section numbers and PCR
        // PID.
        section.skipBytes(9);
        section.skipBytes(section.readUnsignedShort() & 0xFFF);
        // Each stream entry needs at least 5 bytes: type, PID and info length.
        while (section.bytesLeft() >= 5) {
            int type = section.readUnsignedByte();
            int esPid = section.readUnsignedShort() & 0x1FFF;
            section.skipBytes(section.readUnsignedShort() & 0xFFF);
            streams.put(esPid, type);
        }
        // The count drops even when output is null, but endTracks is only called when output
        // exists.
        if (--parser.remainingPmts == 0 && parser.output != null) parser.output.endTracks();
    }
}
