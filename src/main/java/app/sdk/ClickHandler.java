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
                WebViewDialog d = (WebViewDialog) target;
                d.webView.stopLoading();
                d.goBackOrDismiss();
                return;
            case 1:
                CompoundButton b = ((GenLoginAuthActivity) target).agreementBox;
                b.setChecked(!b.isChecked());
                return;
            case 2:
                MessageTarget t = (MessageTarget) target;
                t.handler.obtainMessage(1, t.payload).sendToTarget();
                return;
            case 3:
                AuthPage p = (AuthPage) target;
                ActionState s = p.state;
                if (s == null) {
                    return;
                }
                v.setEnabled(false);
                AuthPage.handler.postDelayed(new ViewTask(7, v), 256L);
                if (v == p.loginButton) {
                    synchronized ((AuthWorker) s) {
                        ((AuthWorker) s).cancel();
                    }
                } else if (v == p.refreshButton) {
                    synchronized ((AuthWorker) s) {
                        p.getWebView().reload();
                        p.getRefreshButton().setVisibility(View.INVISIBLE);
                    }
                }
                return;
            case 4:
                ((ActionRunner) target).run();
                return;
            default:
                ActionMenuHolder m = (((Toolbar) target).expandedItemHolder);
                MenuItemImpl a = m == null ? null : m.expandedItem;
                if (a != null) {
                    a.collapseActionView();
                    return;
                }
                return;
        }
    }
}
