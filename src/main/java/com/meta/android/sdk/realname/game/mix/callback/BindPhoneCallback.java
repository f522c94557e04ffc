/*
 * Lists the events that the real-name, success and bind-phone views send to their host, from
 * loading changes to results and closing.
 */
package com.meta.android.sdk.realname.game.mix.callback;

/**
 * Implemented by the activity that hosts the real-name, success and bind-phone views.
 */
public interface BindPhoneCallback {
    void onError(String code, String message);

    void onDismiss();

    void showLoading();

    void hideLoading();

    void onBindSuccess();

    void onResult(boolean result);

    void onDialogVisibility(boolean visible);

    void onVerifyFinished();

    void onCancel();

    void onSuccess();
}
