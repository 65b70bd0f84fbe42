package k1;

/** Receives DRM session events. */
public class DrmSessionEventListener {
}
