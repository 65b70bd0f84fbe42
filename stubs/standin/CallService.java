// Stand-in for the remote service that answers a pending call (calls.ResultTask.start): it completes the call's task with
// an answer made from the code, key and token it was given; a call without a token gets no answer and times out.
package standin;

import calls.ResultTask;

public final class CallService {
    public static void call(int code, String key, String token, ResultTask task) {
        if (token != null && !token.isEmpty()) {
            task.complete(key + "#" + code + ":" + token);
        }
    }
}
