package n9;

/** Result of a method call: a success, not implemented, or an error. */
public interface MethodResult {
    void success(Object result);

    void notImplemented();

    void error(String code, String message, Object details);
}
