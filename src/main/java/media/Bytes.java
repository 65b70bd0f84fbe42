package media;

public final class Bytes {
    public static final byte[] f = new byte[0];
}
