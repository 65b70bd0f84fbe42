package l;

import android.view.MenuItem;

/** Menu callbacks: an item was selected, the menu mode changed. */
public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
