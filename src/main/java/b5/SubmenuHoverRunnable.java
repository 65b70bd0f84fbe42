package b5;

import app.bridge.PluginBridge;
import l.CascadingMenuInfo;
import l.MenuBuilder;
import menus.MenuItemImpl;

/** Delayed hover over item: closes the next cascade level, then opens item's submenu if it is enabled. */
public final class SubmenuHoverRunnable implements Runnable {
    private final CascadingMenuInfo next;
    private final MenuItemImpl item;
    private final MenuBuilder menu;

    public SubmenuHoverRunnable(PluginBridge bridge, CascadingMenuInfo next, MenuItemImpl item, MenuBuilder menu) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.enabled && item.subMenu != null) {
            menu.performItemAction(item, 4);
        }
    }
}
