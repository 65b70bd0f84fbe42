package transport;

import app.sdk.AuthnDispatcher;

import events.Urgency;

/** Where an event goes: backend name, backend extras, urgency. */
public final class DestinationContext {
    public final String backendName;
    public final byte[] extras;
    public final Urgency urgency;

    public DestinationContext(String backendName, byte[] extras, Urgency urgency) {
        this.backendName = backendName;
        this.extras = extras;
        this.urgency = urgency;
    }

    /** An empty builder: setBackendName, primary = urgency, tertiary = extras, then build(). */
    public static AuthnDispatcher builder() {
        return new AuthnDispatcher(11, false);
    }
}
