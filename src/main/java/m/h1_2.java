package m;

import android.view.MenuItem;

import l.m_2;
import menus.ActionView;

/** Hover over menu items: enter (n) and exit (f). */
public interface h1_2 {
    void n(m_2 menu, ActionView item);

    void f(m_2 menu, MenuItem item);
}
