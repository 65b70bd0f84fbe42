package subtitles;

import androidx.media3.common.Format;

import w2.SubtitleParser;

/** Makes subtitle parsers; getFormatSupport gives the cue replacement behaviour. */
public interface ParserFactory {
    boolean supportsFormat(Format format);

    int getFormatSupport(Format format);

    SubtitleParser createParser(Format format);
}
