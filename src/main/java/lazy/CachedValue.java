package lazy;

import inject.ValueSource;

/** Asks its source once, on the first get(), and keeps that value. */
public final class CachedValue implements ValueSource {
    private ValueSource source;
    private Object value;

    public CachedValue(ValueSource source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        if (source != null) {
            value = source.get();
            source = null;
        }
        return value;
    }
}
