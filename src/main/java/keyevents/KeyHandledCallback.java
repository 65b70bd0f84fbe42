package keyevents;

/** Told whether the framework handled a key event. */
public interface KeyHandledCallback {
    void onKeyEventHandled(boolean handled);
}
