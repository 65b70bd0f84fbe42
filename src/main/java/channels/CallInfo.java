package channels;

/** A method call: the method name and its arguments. */
public final class CallInfo {
    public final String method;
    public final Object arguments;

    public CallInfo(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
