package result;

/** Receives an activity result (the activity-result API callback). */
public interface ResultCallback {
    void onActivityResult(Object result);
}
