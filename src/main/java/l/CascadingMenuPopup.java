package l;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Cascading menu popup: its sub-menu hover handler and the open levels (showingMenus), outermost first. */
public final class CascadingMenuPopup {
    public final Handler subMenuHoverHandler;
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();

    public CascadingMenuPopup(Handler handler) {
        this.subMenuHoverHandler = handler;
    }
}
