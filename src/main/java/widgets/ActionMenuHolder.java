package widgets;

import menus.MenuItemImpl;

/** Tracks the toolbar item whose action view is expanded (null when none). */
public final class ActionMenuHolder {
    public MenuItemImpl expandedItem;
}
