// Stand-in for Play Billing's shrunk protobuf-lite builder: b() copies the message once before writes, a() hands it out.
package com.google.android.gms.internal.play_billing;

public class v1_2 {
    public Object b;
    private boolean copied;

    public v1_2(LiteMessage message) {
        b = message;
    }

    public void b() {
        if (!copied) {
            b = ((LiteMessage) b).copy();
            copied = true;
        }
    }

    public Object a() {
        copied = false;
        return b;
    }
}
