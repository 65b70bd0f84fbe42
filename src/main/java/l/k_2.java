package l;

import android.view.MenuItem;

/** Menu callbacks: an item was selected (q), the menu mode changed (k). */
public interface k_2 {
    boolean q(m_2 menu, MenuItem item);

    void k(m_2 menu);
}
