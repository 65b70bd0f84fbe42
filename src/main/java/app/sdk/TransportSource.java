package app.sdk;

import java.util.Set;

import transport.DestinationContext;
import transport.RuntimeHolder;

/** What the runtime offers for one backend: its encodings, destination and the runtime itself. */
public final class TransportSource {
    public final Set encodings;
    public final DestinationContext destination;
    public final RuntimeHolder runtime;

    public TransportSource(Set encodings, DestinationContext destination, RuntimeHolder runtime) {
        this.encodings = encodings;
        this.destination = destination;
        this.runtime = runtime;
    }
}
