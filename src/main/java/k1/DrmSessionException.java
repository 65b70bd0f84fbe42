package k1;

import java.io.IOException;

/** A DRM session error. */
public class DrmSessionException extends IOException {
}
