// Stand-in for androidx.media3's Format (media description): only the members this app reads.
package androidx.media3.common;

public final class Format {
    public final String sampleMimeType;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
