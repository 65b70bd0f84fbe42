package blocks;

import extractors.SignatureExtractor;

/** Matroska/WebM reader: EBML header first. */
public final class BlockReader extends SignatureExtractor {
    public BlockReader() {
        super("BlockReader", "\u001a\u0045\u00df\u00a3");
    }
}
