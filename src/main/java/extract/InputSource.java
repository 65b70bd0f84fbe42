package extract;

/** Extractor input seen by seekers: position, length and peeking. */
public interface InputSource {
    long getPosition();

    long getLength();

    /** Peeks length bytes into target at offset. */
    void peek(int offset, int length, byte[] target);
}
