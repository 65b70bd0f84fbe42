package clients;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registered API clients by ClientKey. */
public final class ClientRegistry {
    public final Map clients = new ConcurrentHashMap();
}
