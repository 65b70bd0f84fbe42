// Stand-in for the app's shrunk androidx.appcompat Toolbar: only the members this app calls.
package androidx.appcompat.widget;

/** K tracks the expanded action item; G receives menu item clicks. */
public class Toolbar {
    public widgets.ActionMenuHolder K;
    public m.f2_2 G;
}
