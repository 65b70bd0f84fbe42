package menus;

import l.MenuBuilder;

/** A menu item: enabled, its submenu (if any) and whether its action view is expanded. */
public class MenuItemImpl {
    public boolean enabled = true;
    public MenuBuilder subMenu;
    public boolean expanded;

    /** Collapses an expanded action view; false if it was not expanded. */
    public boolean collapseActionView() {
        if (!expanded) {
            return false;
        }
        expanded = false;
        return true;
    }
}
