package channels;

/** A method call: a is the method name, b the arguments. */
public final class CallInfo {
    public final String a;
    public final Object b;

    public CallInfo(String method, Object arguments) {
        a = method;
        b = arguments;
    }
}
