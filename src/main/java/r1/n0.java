package r1;

import extractors.SeekInfo;

/**
 * Progressive media period. A seek map, s stream metadata (forces unseekable), B duration (us),
 * C live, D data type, H length known, w prepared, g source listener.
 */
public final class n0 {
    public interface Listener {
        void u(long durationUs, boolean seekable, boolean live);
    }

    public SeekInfo A;
    public Object s;
    public long B;
    public boolean C, H, w;
    public int D;
    public final Listener g;

    public n0(Listener g) {
        this.g = g;
    }

    /** Prepared once a seek map is known. */
    public void z() {
        if (!w && A != null) w = true;
    }
}
