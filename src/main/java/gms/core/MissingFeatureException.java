/*
 * Unchecked exception that carries the unavailable Feature and reports it as "Missing " followed
 * by that feature's string form.
 */
package gms.core;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return "Missing " + this.feature;
    }
}
