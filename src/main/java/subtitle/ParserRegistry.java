/*
 * Sends each subtitle parser request to the factory registered for the format's sample MIME type.
 * supportsFormat only checks registration; the other two calls delegate to the factory.
 */
package subtitle;

import androidx.media3.common.Format;

import java.util.HashMap;
import java.util.Map;

import subtitles.ParserFactory;
import w2.SubtitleParser;

/** Parser factories registered by sample MIME type. */
public final class ParserRegistry implements ParserFactory {
    public final Map<String, ParserFactory> factories = new HashMap<>();

    ParserFactory get(Format format) {
        // A null MIME type finds no entry unless a factory is registered under the null key.
        ParserFactory factory = factories.get(format.sampleMimeType);
        // An unregistered type throws here, so only supportsFormat answers false for it.
        if (factory == null) throw new IllegalArgumentException("Unsupported MIME type: " + format.sampleMimeType);
        return factory;
    }

    @Override
    public boolean supportsFormat(Format format) {
        return factories.containsKey(format.sampleMimeType);
    }

    @Override
    public int getFormatSupport(Format format) {
        return get(format).getFormatSupport(format);
    }

    @Override
    public SubtitleParser createParser(Format format) {
        return get(format).createParser(format);
    }
}
