package provider;

public interface InstanceProvider {
    Object get();
}
