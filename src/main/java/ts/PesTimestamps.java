package ts;

import media.ByteScanner;

public final class PesTimestamps {
    /** The SCR base (90 kHz) of the pack header at the position, without moving; Long.MIN_VALUE + 1 if invalid. */
    public static long readScrValueFromPack(ByteScanner buffer) {
        if (buffer.bytesLeft() < 6) return -9223372036854775807L;
        byte[] d = buffer.data;
        int p = buffer.position;
        if ((d[p] & 0xC4) != 0x44 || (d[p + 2] & 4) == 0 || (d[p + 4] & 4) == 0 || (d[p + 5] & 1) == 0) {
            return -9223372036854775807L;
        }
        return ((d[p] & 0x38L) >> 3) << 30 | (d[p] & 3L) << 28 | (d[p + 1] & 0xFFL) << 20
                | ((d[p + 2] & 0xF8L) >> 3) << 15 | (d[p + 2] & 3L) << 13 | (d[p + 3] & 0xFFL) << 5
                | (d[p + 4] & 0xF8L) >> 3;
    }
}
