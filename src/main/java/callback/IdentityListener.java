package callback;

/** Receiver of a whole identifier request; gets the collected map as an IdentityCallback. */
public interface IdentityListener extends IdentityCallback {
}
