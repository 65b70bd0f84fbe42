/*
 * Holds one fixed string, returned unchanged by getValue, while toJsonObject always returns a new,
 * empty JSON object.
 */
package app.sdk;

import org.json.JSONObject;

public final class ConstantParam extends IdInfoBase {
    public final String value;

    public ConstantParam(String value) {
        this.value = value;
    }

    @Override
    public final JSONObject toJsonObject() {
        return new JSONObject();
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
