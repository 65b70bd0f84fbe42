package chunks;

import extractors.SignatureExtractor;

/** AVI reader: RIFF file of form "AVI ". */
public final class ChunkReader extends SignatureExtractor {
    public ChunkReader() {
        super("ChunkReader", "RIFF????AVI ");
    }
}
