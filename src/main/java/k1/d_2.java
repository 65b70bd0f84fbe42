package k1;

import java.io.IOException;

/** A DRM session error. */
public class d_2 extends IOException {
}
