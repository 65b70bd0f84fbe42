/*
 * Routes a View click to one of several actions chosen by an integer kind, and each action casts
 * the stored target to the type it needs. Kinds 0 to 4 handle a web dialog, an agreement checkbox,
 * a message send, the buttons of an auth page and a runnable action. Any other kind collapses a
 * toolbar's expanded action view.
 */
package app.sdk;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import actions.ActionRunner;
import menus.MenuItemImpl;
import messaging.MessageTarget;
import tasks.ViewTask;
import webauth.ActionState;
import webauth.AuthPage;
import webauth.AuthWorker;
import widgets.ActionMenuHolder;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixes both which branch of onClick runs and what type target must have; a mismatched pair
     * fails with ClassCastException only at click time.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                WebViewDialog dialog = (WebViewDialog) target;
                dialog.webView.stopLoading();
                dialog.goBackOrDismiss();
                return;
            case 1:
                CompoundButton checkBox = ((GenLoginAuthActivity) target).agreementBox;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            case 2:
                MessageTarget messageTarget = (MessageTarget) target;
                messageTarget.handler.obtainMessage(1, messageTarget.payload).sendToTarget();
                return;
            case 3:
                AuthPage page = (AuthPage) target;
                ActionState state = page.state;
                if (state == null) {
                    return;
                }
                // The clicked view is disabled before handling to block repeat taps, and a
                // ViewTask for it is queued on AuthPage's shared handler 256 ms later.
                v.setEnabled(false);
                AuthPage.handler.postDelayed(new ViewTask(7, v), 256L);
                if (v == page.loginButton) {
                    synchronized ((AuthWorker) state) {
                        ((AuthWorker) state).cancel();
                    }
                } else if (v == page.refreshButton) {
                    synchronized ((AuthWorker) state) {
                        page.getWebView().reload();
                        page.getRefreshButton().setVisibility(View.INVISIBLE);
                    }
                }
                return;
            case 4:
                ((ActionRunner) target).run();
                return;
            default:
                // With no holder or no expanded item the click does nothing.
                ActionMenuHolder menuHolder = (((Toolbar) target).expandedItemHolder);
                MenuItemImpl expandedItem = menuHolder == null ? null : menuHolder.expandedItem;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
        }
    }
}
