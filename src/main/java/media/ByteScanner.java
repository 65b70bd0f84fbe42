package media;

/** Byte array read front to back: a data, b position, c limit. */
public final class ByteScanner {
    public byte[] a = Bytes.f;
    public int b, c;

    /** Bytes left before the limit. */
    public int a() {
        return c - b;
    }

    /** Position 0 and the given limit, growing the array if needed. */
    public void C(int limit) {
        D(a.length < limit ? new byte[limit] : a, limit);
    }

    public void D(byte[] data, int limit) {
        a = data;
        c = limit;
        b = 0;
    }

    public void F(int position) {
        b = position;
    }

    public void G(int count) {
        b += count;
    }

    public int t() {
        return a[b++] & 0xFF;
    }

    public int z() {
        return t() << 8 | t();
    }

    /** Reads length bytes into target at offset. */
    public void e(int offset, int length, byte[] target) {
        System.arraycopy(a, b, target, offset, length);
        b += length;
    }
}
