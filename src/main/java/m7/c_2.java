package m7;

/** Supplies a value built on demand (PluginBridge: an l7.l_2 for the held context). */
public interface c_2 {
    Object b();
}
