package k1;

/** Decoder crypto configuration. */
public interface CryptoConfig {
}
