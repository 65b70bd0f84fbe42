package client;

import android.content.Context;

/** A client bound to its config and context. */
public final class ClientBinding {
    public final ClientCore client;
    public final ClientConfig config;
    public final Context context;

    public ClientBinding(ClientCore client, ClientConfig config, Context context) {
        this.client = client;
        this.config = config;
        this.context = context;
    }
}
