package app.sdk;

import channels.CallHandler;
import channels.CallInfo;

/** Navigation channel handler: every call succeeds with null. */
public final class NavigationCallHandler implements CallHandler {
    @Override
    public void onMethodCall(CallInfo call, n9.MethodResult result) {
        result.success(null);
    }
}
