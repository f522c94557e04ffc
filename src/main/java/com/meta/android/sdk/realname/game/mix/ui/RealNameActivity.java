/*
 * Runs the screens of one real-name session in order: RealNameDialog at start, AuthSuccessDialog
 * after onSuccess, and BindPhoneView after onResult(true). A bind success, a dismissal or a hidden
 * dialog finishes the activity, and one shared loading view is shown and hidden on request.
 */
package com.meta.android.sdk.realname.game.mix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meta.android.sdk.realname.game.mix.bindphone.BindPhoneView;
import com.meta.android.sdk.realname.game.mix.callback.BindPhoneCallback;
import com.meta.android.sdk.realname.game.mix.lifecycle.LifecycleActivity;
import com.meta.android.sdk.realname.game.mix.util.ResourceUtils;

/**
 * Hosts the real-name view, then the success view, then the bind-phone view, in one layout.
 */
public class RealNameActivity extends LifecycleActivity implements BindPhoneCallback {
    public static final String EXTRA_HIDE_CLOSE = "hideClose";
    public static final String EXTRA_TYPE = "type";

    private RealNameDialog realNameDialog;
    private AuthSuccessDialog authSuccessDialog;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "m233_activity_real_name"));
        loadingView = findViewById(ResourceUtils.getId(this, "loading_view"));

        // Reads the extras that MetaRealNameSdk sets; without them the close button is not hidden
        // and the type is 0.
        realNameDialog = new RealNameDialog(this, getIntent().getBooleanExtra(EXTRA_HIDE_CLOSE, false),
                getIntent().getIntExtra(EXTRA_TYPE, 0));
        realNameDialog.initViews(this);
    }

    @Override
    public void onSuccess() {
        realNameDialog.setDialogVisible(false);
        authSuccessDialog = new AuthSuccessDialog(this);
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // Needs onSuccess to have run first: before that, authSuccessDialog is null and this
            // throws NullPointerException. A false result changes nothing.
            authSuccessDialog.setVisible(false);
            new BindPhoneView(this);
        }
    }

    @Override
    public void onBindSuccess() {
        finish();
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onDialogVisibility(boolean visible) {
        // Only hiding matters here: a visible state leaves the activity as it is.
        if (!visible) {
            finish();
        }
    }

    @Override
    public void onError(String code, String message) {
        // The code argument is not used; only the message is shown.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        // Cancelling shows the loading view; hideLoading or onVerifyFinished hides it again.
        showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onVerifyFinished() {
        hideLoading();
    }
}
