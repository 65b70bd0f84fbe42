/*
 * Extracts each entry of a zip file under a destination directory and stops with an IOException at
 * the first entry whose canonical path leaves that directory.
 */
package zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {
    /** Unzips into destDir; entries that would land outside it are refused. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        // The trailing separator stops a sibling such as /data/app2 from passing the prefix check
        // against /data/app.
        String root = new File(destDir).getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(destDir, entry.getName());
                // Canonical paths resolve .. segments, so an entry named ../x fails here and ends
                // the extraction; files already written stay in place.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created because a file entry may come before any entry
                // for its directory.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    in.transferTo(os);
                }
            }
        }
    }
}
