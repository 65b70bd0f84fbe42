/*
 * Detects MP4 input without fragments. The signature check requires "ftyp" at offset 4.
 * hasFragments then peeks through the box headers, and its answer must equal fragmented(), which
 * FragmentedBoxReader turns to true.
 */
package boxes;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import bits.ByteReader;
import extractors.DefaultInput;
import extractors.SignatureExtractor;

/** MP4 reader: "ftyp" first and no movie fragments. */
public class BoxReader extends SignatureExtractor {
    public BoxReader() {
        super("BoxReader", "????ftyp");
    }

    BoxReader(String name) {
        super(name, "????ftyp");
    }

    boolean fragmented() {
        return false;
    }

    @Override
    public boolean sniff(DefaultInput input) throws IOException {
        return super.sniff(input) && hasFragments(input) == fragmented();
    }

    /** Walks the boxes in the first 4 KiB (entering moov) looking for moof or mvex. */
    static boolean hasFragments(DefaultInput input) throws IOException {
        byte[] header = new byte[8];
        int pos = 0;
        while (true) {
            input.peekPosition = pos;
            try {
                input.peekFully(header, 0, 8);
            } catch (EOFException e) {
                return false;
            }
            // The size is read unsigned; a size below 8, such as 0 or 1, stops the walk with
            // false.
            long size = ByteReader.readInt(header, 0) & 0xFFFFFFFFL;
            String type = new String(header, 4, 4, StandardCharsets.ISO_8859_1);
            if (type.equals("moof") || type.equals("mvex")) return true;
            // Treating moov as 8 bytes steps into its children instead of over them, so an mvex
            // inside moov is found; e.g. moov at 32 puts the next header read at 40.
            if (type.equals("moov")) size = 8;
            // A box reaching past 4096 bytes ends the search as not fragmented.
            if (size < 8 || pos + size > 4096) return false;
            pos += (int) size;
        }
    }
}
