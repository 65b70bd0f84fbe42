package app.sdk;

import app.bridge.PluginBridge;
import channel.TypedValueCodec;
import engine.Messenger;

/** Accessibility channel ("flutter/accessibility"): handler is a u8.ObjectHolder holding the accessibility bridge; null drops messages. */
public final class AccessibilityChannel {
    public Object handler;

    public AccessibilityChannel(Messenger messenger) {
        new SystemChannel(11, messenger, "flutter/accessibility", TypedValueCodec.INSTANCE, null)
                .setMessageHandler(new PluginBridge(21, this));
    }
}
