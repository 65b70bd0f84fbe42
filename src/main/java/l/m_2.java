package l;

import menus.ActionView;

/** A menu: close() closes it; performItemAction opens an enabled item's submenu. */
public class m_2 {
    public boolean closed;

    public void close(boolean allMenus) {
        closed = true;
    }

    public boolean performItemAction(ActionView item, int flags) {
        if (!item.enabled) {
            return false;
        }
        if (item.subMenu != null) {
            item.subMenu.closed = false;
        }
        return true;
    }
}
