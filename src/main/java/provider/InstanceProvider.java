package provider;

/** Provides an instance. */
public interface InstanceProvider {
    Object get();
}
