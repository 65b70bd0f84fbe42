package media;

/** Byte array read front to back, from position up to limit. */
public final class ByteScanner {
    public byte[] data = Bytes.EMPTY_BYTE_ARRAY;
    public int position, limit;

    /** Bytes left before the limit. */
    public int bytesLeft() {
        return limit - position;
    }

    /** Position 0 and the given limit, growing the array if needed. */
    public void reset(int limit) {
        reset(data.length < limit ? new byte[limit] : data, limit);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    /** Reads length bytes into target at offset. */
    public void readBytes(int offset, int length, byte[] target) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
