/*
 * Wraps a StreamExtractor. Sniffing, the underlying extractor, sniff failure details and toString
 * all pass straight to the delegate. init hands the delegate an AuthnDispatcher built from the
 * given sink and the parser factory, so the delegate writes through that wrapper.
 */
package subtitles;

import java.io.IOException;

import app.sdk.AuthnDispatcher;
import extractors.DefaultInput;
import extractors.ExtractorSink;
import extractors.StreamExtractor;

/** Wraps an extractor so its subtitle tracks go through transcoding sinks (AuthnDispatcher kind 21). */
public final class TranscodingExtractor implements StreamExtractor {
    final StreamExtractor delegate;
    final ParserFactory parserFactory;

    public TranscodingExtractor(StreamExtractor delegate, ParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }

    @Override
    public boolean sniff(DefaultInput input) throws IOException {
        return delegate.sniff(input);
    }

    @Override
    public void init(ExtractorSink output) {
        // The delegate only sees the wrapping sink, never output itself.
        delegate.init(new AuthnDispatcher(output, parserFactory));
    }

    @Override
    public StreamExtractor getUnderlying() {
        // This returns the delegate's underlying extractor, not this wrapper.
        return delegate.getUnderlying();
    }

    @Override
    public Object getSniffFailureDetails() {
        return delegate.getSniffFailureDetails();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
