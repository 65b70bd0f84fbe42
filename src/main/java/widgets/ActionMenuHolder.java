package widgets;

import menus.ActionView;

/** Tracks the toolbar item whose action view is expanded (null when none). */
public final class ActionMenuHolder {
    public ActionView actionView;
}
