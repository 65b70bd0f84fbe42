// Stand-in for the app's shrunk androidx.appcompat ActionMenuView: only the members this app calls.
package androidx.appcompat.widget;

/** v is told of menu-mode changes; A receives item clicks. */
public class ActionMenuView {
    public l.k_2 v;
    public m.m_2 A;
}
