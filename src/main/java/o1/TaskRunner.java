package o1;

/** Runs the held task (PluginBridge: the stored AuthTask). */
public interface TaskRunner {
    void runTask();
}
