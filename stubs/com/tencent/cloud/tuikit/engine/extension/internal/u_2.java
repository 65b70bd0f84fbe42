// Stand-in for a shrunk TUIRoomKit extension listener: keeps the result and details it is answered with.
package com.tencent.cloud.tuikit.engine.extension.internal;

public class u_2 {
    public Object result;
    public Object details;

    public void c(Object result, Object details) {
        this.result = result;
        this.details = details;
    }
}
