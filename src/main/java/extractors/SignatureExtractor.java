/*
 * Recognises input by comparing its first bytes with a fixed pattern, where '?' is a wildcard. It
 * only remembers the sink passed to init and reads no media.
 */
package extractors;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Accepts input whose first bytes match a pattern; '?' matches any byte. */
public class SignatureExtractor implements StreamExtractor {
    final String name;
    final byte[] pattern;
    public ExtractorSink output;

    public SignatureExtractor(String name, String pattern) {
        this.name = name;
        this.pattern = pattern.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public boolean sniff(DefaultInput input) throws IOException {
        byte[] head = new byte[pattern.length];
        // Input shorter than the pattern throws EOFException instead of returning false.
        input.peekFully(head, 0, head.length);
        for (int i = 0; i < head.length; i++) {
            // A '?' in the pattern accepts any byte. "RIFF????WAVE" matches whatever four size
            // bytes follow RIFF, and a pattern cannot demand a literal '?'.
            if (pattern[i] != '?' && pattern[i] != head[i]) return false;
        }
        return true;
    }

    @Override
    public void init(ExtractorSink output) {
        this.output = output;
    }

    @Override
    public StreamExtractor getUnderlying() {
        // Returns itself because no other extractor is wrapped.
        return this;
    }

    @Override
    public Object getSniffFailureDetails() {
        // For example, "WavExtractor: no signature match".
        return name + ": no signature match";
    }

    @Override
    public String toString() {
        return name;
    }
}
