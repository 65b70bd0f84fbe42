package providers;

import inject.ValueSource;

/** A ValueSource that also names a string value. */
public interface ValueProvider extends ValueSource {
    String getStringValue();
}
