// Stand-in for the Alipay SDK's AuthTask: counts the calls of its shrunk static a(task).
package com.alipay.sdk.app;

public class AuthTask {
    public int aCalls;

    public static void a(AuthTask task) {
        task.aCalls++;
    }
}
