package app.sdk;

import app.bridge.PluginBridge;
import channel.TypedValueCodec;
import engine.Messenger;

/** Accessibility channel ("flutter/accessibility"): c is the handler, a u8.l_2 holding the accessibility bridge; null drops messages. */
public final class n_2 {
    public Object c;

    public n_2(Messenger messenger) {
        new SystemChannel(11, messenger, "flutter/accessibility", TypedValueCodec.INSTANCE, null)
                .setMessageHandler(new PluginBridge(21, this));
    }
}
