// Stand-in for Play Billing's shrunk protobuf-lite builder: copyOnWrite() copies the message once before writes, build() hands it out.
package com.google.android.gms.internal.play_billing;

public class MessageBuilder {
    public Object instance;
    private boolean copied;

    public MessageBuilder(LiteMessage message) {
        instance = message;
    }

    public void copyOnWrite() {
        if (!copied) {
            instance = ((LiteMessage) instance).copy();
            copied = true;
        }
    }

    public Object build() {
        copied = false;
        return instance;
    }
}
