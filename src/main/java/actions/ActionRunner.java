package actions;

/** An action that a click runs. */
public interface ActionRunner {
    void run();
}
