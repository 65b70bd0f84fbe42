/*
 * Extends the typed value codec so that kind 1 can carry three message types, ResultType,
 * PrefsOptions and TypedResult, under extra type tags 129, 130 and 131. Any other kind, including
 * DEFAULT, behaves exactly like the base codec. Writing emits the tag byte and then passes the
 * payload to writeValue. Reading matches the tag and decodes the payload with readValue, so both
 * sides must keep the same tag numbers and list layouts.
 */
package prefs.messaging;

import channel.ByteOutput;
import channel.TypedValueCodec;

import java.nio.ByteBuffer;
import java.util.List;

import collections.ListOf;

public final class ValueCodec extends TypedValueCodec {

    /**
     * Kind 0 instance, which adds no custom types.
     */
    public static final ValueCodec DEFAULT = new ValueCodec(0);
    public final int kind;

    public ValueCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public Object readTypedValue(byte tag, ByteBuffer buffer) {
        switch(kind) {
            case 1:
                // The tag arrives as a signed byte, so 129 written by writeValue reads back as
                // -127; likewise 130 reads as -126 and 131 as -125.
                if (tag == -127) {
                    Long rawValue = (Long) readValue(buffer);

                    if (rawValue != null) {
                        // Searches the enum linearly for a matching raw value after narrowing the
                        // long to int; a null payload or no match yields null.
                        ResultType[] types = ResultType.values();
                        int length = types.length;

                        for(int i = 0; i < length; ++i) {
                            ResultType resultType = types[i];

                            if (resultType.getRaw() == (int) rawValue.longValue()) {
                                return resultType;
                            }
                        }
                    }
                } else if (tag == -126) {
                    Object value = readValue(buffer);
                    List list;

                    if (value instanceof List) {
                        list = (List) value;
                    } else {
                        list = null;
                    }

                    // A payload that is not a List yields null rather than an exception.
                    if (list != null) {
                        // Expects the layout [name, Boolean flag]; a wrong element type throws
                        // ClassCastException.
                        String name = (String) list.get(0);
                        Object flag = list.get(1);

                        return new PrefsOptions(name, (Boolean) flag);
                    }
                } else {
                    if (tag != -125) {
                        return super.readTypedValue(tag, buffer);
                    }

                    Object value = readValue(buffer);
                    List list;
                    if (value instanceof List) {
                        list = (List) value;
                    } else {
                        list = null;
                    }

                    if (list != null) {
                        String text = (String) list.get(0);
                        // The second element was written as a ResultType, so the recursive
                        // readValue has already turned it back into one through tag -127.
                        Object resultType = list.get(1);
                        return new TypedResult(text, (ResultType) resultType);
                    }
                }

                return null;
            default:
                return super.readTypedValue(tag, buffer);
        }

    }

    @Override
    public void writeValue(ByteOutput stream, Object value) {
        switch(kind) {
            case 1:
                if (value instanceof ResultType) {
                    stream.write(129);

                    // The raw value is widened to long to match the Long cast on the read side.
                    writeValue(stream, (long) ((ResultType) value).getRaw());
                } else if (value instanceof PrefsOptions) {
                    stream.write(130);
                    writeValue(stream, ((PrefsOptions) value).toList());
                } else if (value instanceof TypedResult) {
                    stream.write(131);
                    // Writes [value, type]; the nested type goes through writeValue again and so
                    // takes tag 129.
                    writeValue(stream, ListOf.listOf(new Object[] {((TypedResult) value).value, ((TypedResult) value).type}));
                } else {
                    super.writeValue(stream, value);
                }

                return;
            default:
                super.writeValue(stream, value);
        }
    }
}
