/*
 * Turns any value into text with String.valueOf, so null becomes "null"; only kind 4 also passes
 * that text through IdFetcherBase.hash.
 */
package function;

import app.sdk.IdFetcherBase;

import java.util.function.Function;

/** Kind 4: lower-case MD5 hex of the value's text. */
public final class DigestFunction implements Function<Object, String> {
    public final int kind;

    public DigestFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object value) {
        return kind == 4 ? IdFetcherBase.hash(String.valueOf(value)) : String.valueOf(value);
    }
}
