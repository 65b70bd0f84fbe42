package resolve;

import data.DataKey;

/** Resolves data for a key, and names itself. */
public interface Resolver {
    Object getByteData(DataKey key);

    String getText();
}
