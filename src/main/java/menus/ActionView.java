package menus;

import l.m_2;

/** A menu item: enabled, its submenu (if any) and whether its action view is expanded. */
public class ActionView {
    public boolean enabled = true;
    public m_2 subMenu;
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
