package m;

import android.view.MenuItem;

import l.MenuBuilder;
import menus.MenuItemImpl;

/** Hover over menu items: enter and exit. */
public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItem item);
}
