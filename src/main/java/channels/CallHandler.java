package channels;

/** Handles method calls of a method channel. */
public interface CallHandler {
    void onMethodCall(CallInfo call, n9.MethodResult result);
}
