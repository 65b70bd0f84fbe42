/*
 * Serializes Java values into a tagged byte stream and back. writeValue writes a tag and then the
 * payload into a ByteOutput, recursing for list items and map entries. readTypedValue switches on
 * the tag to rebuild the value from a little-endian ByteBuffer. Writers pad by output size and
 * readers skip by absolute buffer position, so a message must be decoded from a buffer whose
 * position 0 is its first byte. Recursion goes through the overridable writeValue and readValue,
 * so a subclass's extra types also work inside lists and maps.
 */
package channel;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard binary message codec. Each value is a type byte and its payload, little-endian:
 * 0 null, 1 true, 2 false, 3 int32, 4 int64, 5 big integer (hex text), 6 float64, 7 UTF-8 string,
 * 8 byte[], 9 int[], 10 long[], 11 double[], 12 list, 13 map, 14 float[]. Sizes take 1 byte
 * below 254, else 254 + uint16 or 255 + uint32. Fixed-width numbers of 8 (4 for int[]/float[])
 * bytes start at a multiple of their width. Subclasses add types above 127.
 */
public class TypedValueCodec implements MessageCodec {
    /**
     * Stateless shared instance. Each call keeps its state in the ByteOutput or ByteBuffer it is
     * given.
     */
    public static final TypedValueCodec INSTANCE = new TypedValueCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message becomes a null buffer, not a one-byte tag 0, and decodeMessage maps a
        // null buffer back to null.
        if (message == null) {
            return null;
        }
        ByteOutput out = new ByteOutput();
        writeValue(out, message);
        // The bytes are copied into a direct buffer and flipped, so position is 0 and limit is the
        // encoded length, ready for reading.
        ByteBuffer buffer = ByteBuffer.allocateDirect(out.size());
        buffer.put(out.toByteArray()).flip();
        return buffer;
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Changes the byte order of the caller's own buffer, to match the least-significant-first
        // writes.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // A message must hold exactly one complete value. Leftover bytes after it are rejected
        // instead of ignored.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    public void writeValue(ByteOutput out, Object value) {
        // equals(null) also catches objects that report themselves equal to null, such as
        // JSONObject.NULL, and writes them as tag 0.
        if (value == null || value.equals(null)) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(3);
            writeInt(out, ((Number) value).intValue());
        } else if (value instanceof Long) {
            out.write(4);
            writeLong(out, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(6);
            // Float is widened to double and decodes as Double. The tag comes first, then zero
            // padding to an 8-byte boundary. For example, with the tag at offset 0, seven zeros
            // follow and the double starts at offset 8.
            writeAlignment(out, 8);
            writeLong(out, Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof BigInteger) {
            out.write(5);
            // A negative BigInteger gets a leading '-' in its base-16 text, and case 5 parses it
            // back with radix 16.
            writeBytes(out, ((BigInteger) value).toString(16).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof CharSequence) {
            out.write(7);
            // Any CharSequence, such as a StringBuilder, is sent as text and decodes as String.
            writeBytes(out, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(8);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof int[]) {
            int[] array = (int[]) value;
            out.write(9);
            // The count is written before the padding, so the reader can read it and then skip to
            // the same boundary.
            writeSize(out, array.length);
            writeAlignment(out, 4);
            for (int n : array) {
                writeInt(out, n);
            }
        } else if (value instanceof long[]) {
            long[] array = (long[]) value;
            out.write(10);
            writeSize(out, array.length);
            writeAlignment(out, 8);
            for (long n : array) {
                writeLong(out, n);
            }
        } else if (value instanceof double[]) {
            double[] array = (double[]) value;
            out.write(11);
            writeSize(out, array.length);
            writeAlignment(out, 8);
            for (double d : array) {
                writeLong(out, Double.doubleToLongBits(d));
            }
        } else if (value instanceof float[]) {
            float[] array = (float[]) value;
            out.write(14);
            writeSize(out, array.length);
            writeAlignment(out, 4);
            for (float f : array) {
                writeInt(out, Float.floatToIntBits(f));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(12);
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(13);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                // Each key is written before its value. Keys that decode as equal, such as a Short
                // and an Integer of the same value, collapse into one entry on read.
                writeValue(out, entry.getValue());
            }
        } else {
            // Anything else is refused with its value and class in the message, including char[]
            // and boolean[].
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    public Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        // An empty buffer counts as corrupt, not as null. The tag is handed to readTypedValue,
        // which subclasses may override.
        return readTypedValue(buffer.get(), buffer);
    }

    public Object readTypedValue(byte type, ByteBuffer buffer) {
        // type is a signed byte, so tags above 127 arrive negative and must be compared as (byte)
        // casts.
        switch (type) {
            case 0:
                return null;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 5:
                return new BigInteger(new String(readBytes(buffer), StandardCharsets.UTF_8), 16);
            case 6:
                readAlignment(buffer, 8);
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 9: {
                // The size is read before the alignment skip, in the same order the writer uses.
                int[] array = new int[readSize(buffer)];
                readAlignment(buffer, 4);
                for (int i = 0; i < array.length; i++) {
                    array[i] = buffer.getInt();
                }
                return array;
            }
            case 10: {
                long[] array = new long[readSize(buffer)];
                readAlignment(buffer, 8);
                for (int i = 0; i < array.length; i++) {
                    array[i] = buffer.getLong();
                }
                return array;
            }
            case 11: {
                double[] array = new double[readSize(buffer)];
                readAlignment(buffer, 8);
                for (int i = 0; i < array.length; i++) {
                    array[i] = buffer.getDouble();
                }
                return array;
            }
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the first readValue yields the
                    // key and the second the value, matching the write order. A repeated key keeps
                    // the last value.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            case 14: {
                float[] array = new float[readSize(buffer)];
                readAlignment(buffer, 4);
                for (int i = 0; i < array.length; i++) {
                    array[i] = buffer.getFloat();
                }
                return array;
            }
            default:
                // Any tag this class does not define stops decoding.
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    /**
     * Sizes 0–253 take one byte. Marker 254 is followed by 16 bits low byte first, and 255 by an
     * int32. For example, 300 is written as 254, 0x2C, 0x01.
     */
    static void writeSize(ByteOutput out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            out.write(size);
            out.write(size >>> 8);
        } else {
            out.write(255);
            writeInt(out, size);
        }
    }

    static void writeInt(ByteOutput out, int value) {
        for (int shift = 0; shift < 32; shift += 8) {
            // ByteArrayOutputStream.write keeps only the low 8 bits, so each shift writes the next
            // byte, least significant first.
            out.write(value >>> shift);
        }
    }

    static void writeLong(ByteOutput out, long value) {
        for (int shift = 0; shift < 64; shift += 8) {
            out.write((int) (value >>> shift));
        }
    }

    static void writeBytes(ByteOutput out, byte[] bytes) {
        writeSize(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    static void writeAlignment(ByteOutput out, int alignment) {
        int mod = out.size() % alignment;
        // Writes alignment minus (size mod alignment) zeros, or none when already aligned. For
        // example, size 13 with alignment 8 writes 3 zeros and reaches 16.
        for (int i = mod == 0 ? alignment : mod; i < alignment; i++) {
            out.write(0);
        }
    }

    static int readSize(ByteBuffer buffer) {
        // The mask makes the marker unsigned, so 254 and 255 can be told apart from a negative
        // byte.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads the 16-bit size as unsigned, in the buffer's little-endian order.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    static void readAlignment(ByteBuffer buffer, int alignment) {
        int mod = buffer.position() % alignment;
        if (mod != 0) {
            // Moves forward to the next multiple of alignment without checking the skipped bytes.
            // For example, position 5 with alignment 8 moves to 8.
            buffer.position(buffer.position() + alignment - mod);
        }
    }
}
