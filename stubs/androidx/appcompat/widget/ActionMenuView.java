// Stand-in for the app's shrunk androidx.appcompat ActionMenuView: only the members this app calls.
package androidx.appcompat.widget;

/** menuBuilderCallback is told of menu-mode changes; onMenuItemClickListener receives item clicks. */
public class ActionMenuView {
    public l.MenuBuilderCallback menuBuilderCallback;
    public m.ActionMenuItemClickListener onMenuItemClickListener;
}
