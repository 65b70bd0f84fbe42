/*
 * Callback that receives a map of collected identifiers in one call.
 */
package callback;

import java.util.Map;

public interface IdentityCallback {
    void onIdentifiers(Map map);
}
