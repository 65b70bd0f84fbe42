package extractors;

import java.util.List;

import blocks.BlockReader;
import boxes.BoxReader;
import boxes.FragmentedBoxReader;
import chunks.ChunkReader;
import inapp.purchase.EventLogger;
import media.extractor.MediaExtractorFactory;
import subtitle.ParserRegistry;
import ts.TransportStreamParser;

/** Makes the candidate extractors for each container type (formats.FileTypes numbering). */
public final class ExtractorFactory {
    /** Sniffing order when the type is not known. */
    public static final int[] FORMAT_ORDER = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 14, 17, 18, 19, 20, 21, 15};
    /** Signature per type for the types without a reader class of their own ('?' = any byte). */
    static final String[] SIGNATURES = {"\u000b\u0077", "\u00ac\u0040", "\u00ff\u00f1", "#!AMR", "fLaC", "FLV",
            null, "ID3", null, "OggS", "\u0000\u0000\u0001\u00ba", null, "RIFF????WAVE", null, "\u00ff\u00d8\u00ff",
            null, null, "\u0089PNG", "RIFF????WEBP", "BM", "????ftypheic", "????ftypavif"};
    static final String[] NAMES = {"Ac3", "Ac4", "Adts", "Amr", "Flac", "Flv", null, "Mp3", null, "Ogg", "Ps",
            null, "Wav", null, "Jpeg", null, null, "Png", "Webp", "Bmp", "Heif", "Avif"};

    public final ParserRegistry parserRegistry = new ParserRegistry();
    final EventLogger flacExtension = new EventLogger(new MediaExtractorFactory(8));
    final EventLogger midiExtension = new EventLogger(new MediaExtractorFactory(15));

    public void addExtractorsFor(List extractors, int type) {
        switch (type) {
            case 4:
            case 15: {
                // Extension extractors are loaded by name and are null when absent.
                Object extension = type == 4 ? flacExtension.createExtractor(0) : midiExtension.createExtractor();
                if (extension != null) extractors.add(extension);
                else if (type == 4) extractors.add(new SignatureExtractor("FlacExtractor", SIGNATURES[4]));
                return;
            }
            case 6:
                extractors.add(new BlockReader());
                return;
            case 8:
                extractors.add(new FragmentedBoxReader());
                extractors.add(new BoxReader());
                return;
            case 11:
                extractors.add(new TransportStreamParser(1));
                return;
            case 16:
                extractors.add(new ChunkReader());
                return;
            default:
                if (type >= 0 && type < SIGNATURES.length && SIGNATURES[type] != null) {
                    extractors.add(new SignatureExtractor(NAMES[type] + "Extractor", SIGNATURES[type]));
                }
        }
    }
}
