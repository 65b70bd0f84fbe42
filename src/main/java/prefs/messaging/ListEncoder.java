/*
 * Turns a list into one Base64 string using Java serialization.
 */
package prefs.messaging;

import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Encodes a string list as Base64 of its serialized form. */
public final class ListEncoder {
    public String encode(List<?> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The copy means the written class is always ArrayList, whatever list type is passed
            // in. Each element must be Serializable, or writeObject throws.
            out.writeObject(new ArrayList<>(list));
            out.flush();
            // NO_WRAP keeps the output on one line with no line breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // Any IOException, including NotSerializableException, is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
