package w2;

/** Turns subtitle data into cues. */
public interface SubtitleParser {
}
