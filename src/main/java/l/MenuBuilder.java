package l;

import menus.MenuItemImpl;

/** A menu: close() closes it; performItemAction opens an enabled item's submenu. */
public class MenuBuilder {
    public boolean closed;

    public void close(boolean allMenus) {
        closed = true;
    }

    public boolean performItemAction(MenuItemImpl item, int flags) {
        if (!item.enabled) {
            return false;
        }
        if (item.subMenu != null) {
            item.subMenu.closed = false;
        }
        return true;
    }
}
