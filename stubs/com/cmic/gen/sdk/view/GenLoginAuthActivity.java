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
    /** context, page style, page height/width in px, logo, root layout, number view (id 13107), agreement box, request, login. */
    public Context context;
    public LoginPageStyle pageStyle;
    public int pageHeight;
    public int pageWidth;
    public ImageView logoView;
    public RelativeLayout rootLayout;
    public View numberView;
    public CompoundButton agreementBox;
    public RequestParams requestParams;
    public Login login;

    /** Starts the page's login (AuthDispatcher.checkLoginMethod). */
    public final class Login {
        public void start(RequestParams params, AuthCallback callback) {
            AuthDispatcher.getInstance(GenLoginAuthActivity.this).checkLoginMethod(params, callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pageStyle = AuthManager.forContext(this).getPageStyle();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        pageWidth = dm.widthPixels;
        pageHeight = dm.heightPixels;
        String traceId = getIntent().getStringExtra("traceId");
        requestParams = traceId == null ? null : (RequestParams) ResourceCache.entriesByName.get(traceId);
        login = new Login();
        rootLayout = new RelativeLayout(this);
        numberView = new TextView(this);
        numberView.setId(13107);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(numberView, lp);
        agreementBox = new CheckBox(this);
        rootLayout.addView(agreementBox);
        logoView = new ImageView(this);
        TextView login = new TextView(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            BackgroundTask task = new BackgroundTask();
            task.data = new WeakReference<>(this);
            TaskExecutor.execute(task);
        });
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(-2, -2);
        bp.addRule(RelativeLayout.BELOW, 13107);
        rootLayout.addView(login, bp);
        setContentView(rootLayout);
    }
}
