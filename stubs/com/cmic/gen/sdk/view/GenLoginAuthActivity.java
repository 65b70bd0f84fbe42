// Stand-in for the China Mobile quick-login SDK's one-click login page (GenLoginAuthActivity): only the members this app reads.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.auth.AuthDispatcher;
import app.auth.AuthManager;
import app.sdk.BackgroundTask;
import app.sdk.RequestParams;
import app.sdk.ResourceCache;
import app.sdk.TaskExecutor;
import app.session.LoginPageStyle;
import authsdk.AuthCallback;

public class GenLoginAuthActivity extends Activity {
    public static int G;
    /** b context, A page look, B/C page height/width px, D logo, E root, r number view (id 13107), p agreement box, m request, n login. */
    public Context b;
    public LoginPageStyle A;
    public int B;
    public int C;
    public ImageView D;
    public RelativeLayout E;
    public View r;
    public CompoundButton p;
    public RequestParams m;
    public Login n;

    /** Starts the page's login (AuthDispatcher.checkLoginMethod). */
    public final class Login {
        public void q(RequestParams params, AuthCallback callback) {
            AuthDispatcher.getInstance(GenLoginAuthActivity.this).checkLoginMethod(params, callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = this;
        A = AuthManager.forContext(this).getPageStyle();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        C = dm.widthPixels;
        B = dm.heightPixels;
        String traceId = getIntent().getStringExtra("traceId");
        m = traceId == null ? null : (RequestParams) ResourceCache.entriesByName.get(traceId);
        n = new Login();
        E = new RelativeLayout(this);
        r = new TextView(this);
        r.setId(13107);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        E.addView(r, lp);
        p = new CheckBox(this);
        E.addView(p);
        D = new ImageView(this);
        TextView login = new TextView(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            BackgroundTask task = new BackgroundTask();
            task.data = new WeakReference<>(this);
            TaskExecutor.a(task);
        });
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(-2, -2);
        bp.addRule(RelativeLayout.BELOW, 13107);
        E.addView(login, bp);
        setContentView(E);
    }
}
