package inject;

/** Makes a new binding on each call. */
public interface InstanceSource {
    Object createBinding();
}
