// Stand-in for the app's shrunk androidx.appcompat Toolbar: only the members this app calls.
package androidx.appcompat.widget;

/** expandedItemHolder tracks the expanded action item; onMenuItemClickListener receives menu item clicks. */
public class Toolbar {
    public widgets.ActionMenuHolder expandedItemHolder;
    public m.ToolbarMenuItemClickListener onMenuItemClickListener;
}
