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
    public void parseTsPackets(ByteScanner s) {
        if (s.t() != 2) return;
        s.G(9);
        s.G(s.z() & 0xFFF);
        while (s.a() >= 5) {
            int type = s.t();
            int esPid = s.z() & 0x1FFF;
            s.G(s.z() & 0xFFF);
            streams.put(esPid, type);
        }
        if (--parser.n == 0 && parser.output != null) parser.output.endTracks();
    }
}
