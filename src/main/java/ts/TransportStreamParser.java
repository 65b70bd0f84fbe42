package ts;

import android.util.SparseArray;

import java.io.IOException;

import app.auth.AuthDispatcher;
import extractors.DefaultInput;
import extractors.SignatureExtractor;

/** MPEG-TS reader. mode 2 keeps the PAT reader; payloadReaders: payload reader per PID; remainingPmts: PMTs still to read. */
public final class TransportStreamParser extends SignatureExtractor {
    public final int mode;
    public final SparseArray<Object> payloadReaders = new SparseArray<>();
    public int remainingPmts;

    public TransportStreamParser(int mode) {
        super("TransportStreamParser", "G");
        this.mode = mode;
        payloadReaders.put(0, new SectionAssembler(new AuthDispatcher(this)));
    }

    /** Five packets in a row start with the sync byte 0x47. */
    @Override
    public boolean sniff(DefaultInput input) throws IOException {
        byte[] data = new byte[188 * 5];
        input.peekFully(data, 0, data.length);
        for (int i = 0; i < 5; i++) {
            if (data[i * 188] != 0x47) return false;
        }
        return true;
    }
}
