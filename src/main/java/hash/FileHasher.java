/*
 * Streams a file through SHA-256 in 8 KB chunks, so a large file is never held in memory whole,
 * then formats the 32-byte digest as 64 lower-case hex characters.
 */
package hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileHasher {
    /** Lower-case hex SHA-256 of the file. */
    public static String sha256Hex(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 only at end of file, which ends the loop; each chunk updates the
            // digest with just the n bytes actually read.
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // "%02x" pads and treats the byte as unsigned, so 0x0a gives "0a" and -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
