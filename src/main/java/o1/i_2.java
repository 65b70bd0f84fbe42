package o1;

/** Runs the held task (PluginBridge: the stored AuthTask). */
public interface i_2 {
    void a();
}
