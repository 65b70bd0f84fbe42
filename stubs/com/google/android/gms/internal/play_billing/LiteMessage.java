// Stand-in for Play Billing's shrunk protobuf-lite message base: numbered fields, copy-on-write builders, proto wire bytes.
package com.google.android.gms.internal.play_billing;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps fields by number in slots 1 to 7 and encodes them in ascending field order, skipping null
 * slots; copy() clones the slot array so a copy and its source do not share slots.
 */
public abstract class LiteMessage implements Cloneable {
    public Object[] fields = new Object[8];

    LiteMessage copy() {
        try {
            LiteMessage m = (LiteMessage) clone();
            m.fields = fields.clone();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public MessageBuilder toBuilder() {
        return new MessageBuilder(this);
    }

    LiteMessage sub(int field, LiteMessage empty) {
        return fields[field] == null ? empty : (LiteMessage) fields[field];
    }

    /** Varints for numbers and booleans, length-delimited for strings and messages. */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < fields.length; i++) {
            Object v = fields[i];
            if (v instanceof Number || v instanceof Boolean) {
                varint(out, i << 3);
                varint(out, v instanceof Boolean ? ((Boolean) v ? 1 : 0) : ((Number) v).longValue());
            } else if (v != null) {
                byte[] b = v instanceof LiteMessage ? ((LiteMessage) v).toBytes() : v.toString().getBytes(StandardCharsets.UTF_8);
                varint(out, i << 3 | 2);
                varint(out, b.length);
                out.write(b, 0, b.length);
            }
        }
        return out.toByteArray();
    }

    static void varint(ByteArrayOutputStream out, long v) {
        for (; (v & ~0x7FL) != 0; v >>>= 7) {
            out.write((int) (v & 0x7F) | 0x80);
        }
        out.write((int) v);
    }
}
