// Stand-in for a shrunk JVerification operator token listener.
package cn.jiguang.verifysdk.operator.t.d.a;

import org.json.JSONObject;

public interface OperatorTokenListener {
    void onGetTokenComplete(int code, JSONObject result);
}
