/*
 * An interface for finding a target timestamp's position in extractor input.
 */
package extract;

public interface TimestampSearcher {
    SearchResult findSeekPosition(InputSource input, long targetTimestamp);

    void resetBuffer();
}
