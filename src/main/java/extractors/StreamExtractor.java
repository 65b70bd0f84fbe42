package extractors;

import java.io.IOException;

public interface StreamExtractor {
    /** Peeks at the input; true if this extractor can read it. */
    boolean sniff(DefaultInput input) throws IOException;

    void init(ExtractorSink output);

    StreamExtractor getUnderlying();

    Object getSniffFailureDetails();
}
