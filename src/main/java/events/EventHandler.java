package events;

/** Receives an activity result (an androidx ActivityResult). */
public interface EventHandler {
    void onActivityResult(Object result);
}
