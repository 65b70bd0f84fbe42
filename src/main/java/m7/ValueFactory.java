package m7;

/** Supplies a value built on demand (PluginBridge: an l7.ContextBoundObject for the held context). */
public interface ValueFactory {
    Object create();
}
