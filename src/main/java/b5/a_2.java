package b5;

import app.bridge.PluginBridge;
import l.f_2;
import l.m_2;
import menus.ActionView;

/** Delayed hover over item: closes the next cascade level, then opens item's submenu if it is enabled. */
public final class a_2 implements Runnable {
    private final f_2 next;
    private final ActionView item;
    private final m_2 menu;

    public a_2(PluginBridge bridge, f_2 next, ActionView item, m_2 menu) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.close(false);
        }
        if (item.enabled && item.subMenu != null) {
            menu.performItemAction(item, 4);
        }
    }
}
