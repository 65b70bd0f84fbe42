/*
 * Maps a MIME type or a URI's file extension to one container index shared by two parallel tables:
 * the i-th entries of MIME and EXT hold the space-separated names for the same type. Both lookups
 * normalize their key to trimmed lower case and call find, which scans entries in order and
 * returns the first matching index.
 */
package formats;

import android.net.Uri;

import java.util.Locale;

/** Container types: the index into the tables below (0 AC3 … 8 MP4 … 11 TS … 21 AVIF). */
public final class FileTypes {
    /**
     * Entries must stay aligned with EXT and with the index list in the class comment; inserting
     * or reordering one changes every number callers get back.
     */
    static final String[] MIME = {"audio/ac3 audio/eac3 audio/eac3-joc", "audio/ac4", "audio/adts",
            "audio/amr audio/3gpp audio/amr-wb", "audio/flac", "video/x-flv",
            "video/x-matroska audio/x-matroska video/webm audio/webm", "audio/mpeg",
            "video/mp4 audio/mp4 application/mp4", "audio/ogg video/ogg audio/opus", "video/mp2p", "video/mp2t",
            "audio/wav audio/x-wav", "text/vtt", "image/jpeg", "audio/midi", "video/x-msvideo", "image/png",
            "image/webp", "image/bmp", "image/heif image/heic", "image/avif"};
    static final String[] EXT = {"ac3 ec3", "ac4", "adts aac", "amr", "flac", "flv", "mka mkv mk3d webm", "mp3",
            "mp4 m4a m4v mov 3gp", "ogg oga opus", "ps mpeg mpg m2p", "ts m2ts", "wav wave", "vtt webvtt",
            "jpg jpeg", "mid midi smf", "avi", "png", "webp", "bmp dib", "heic heif", "avif"};

    /**
     * Splits each entry on spaces and compares exactly, so the key must already be lower case; for
     * example "audio/webm" is found in entry 6, and a key matching nothing gives -1.
     */
    static int find(String[] table, String key) {
        for (int i = 0; i < table.length; i++) {
            for (String s : table[i].split(" ")) {
                if (s.equals(key)) return i;
            }
        }
        return -1;
    }

    /** -1 for null or unknown; parameters after ';' are ignored. */
    public static int fromMimeType(String mimeType) {
        // For example "Video/MP4; codecs=avc1" becomes "video/mp4" and yields 8.
        return mimeType == null ? -1 : find(MIME, mimeType.split(";")[0].trim().toLowerCase(Locale.US));
    }

    /** From the last path segment's extension; -1 if unknown. */
    public static int fromUri(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // Only the text after the last dot counts: "clip.M2TS" gives "m2ts" and 11, "a.tar.gz"
        // looks up "gz", and a name without a dot gives -1.
        return dot < 0 ? -1 : find(EXT, name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
