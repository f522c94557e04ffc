/*
 * Does the checks behind RealNameDialog: it flags minors from the ID-card number for the parental
 * notice, and it validates and submits the name and number. Every outcome goes back through the
 * dialog's onVerifyResult. The dialog is held in view until detachView clears it, and each
 * callback checks for null, so results arriving after detach are dropped.
 */
package com.meta.android.sdk.realname.game.mix.ui;

import android.text.TextUtils;

import com.meta.android.sdk.realname.game.mix.track.EventTracker;
import com.meta.android.sdk.realname.game.mix.net.ApiClient;
import com.meta.android.sdk.realname.game.mix.api.AccountApi;
import com.meta.android.sdk.realname.game.mix.account.RealNameState;
import com.meta.android.sdk.realname.game.mix.lifecycle.LifecycleListener;
import com.meta.android.sdk.realname.game.mix.util.BirthdayUtils;

import org.json.JSONObject;

public class RealNamePresenter implements LifecycleListener {

    public RealNameDialog view;

    public RealNamePresenter(RealNameDialog view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    public void verifyAge(String idNumber){

        boolean isMinor = BirthdayUtils.isMinor(idNumber);
        notifyMinor(isMinor);
    }

    public final void notifyMinor(boolean isMinor) {
        if (view!=null){
            view.setInfoVisible(isMinor);
        }
    }


    @Override
    public void detachView() {
        // After this, results from a pending request are still tracked but no longer reach any
        // dialog.
        this.view = null;
    }

    /**
     * Empty names, and numbers that are null or shorter than 15 characters, fail at once, before
     * any tracking or network call.
     */
    public void submitRealName(String name, String idNumber) {
        if (TextUtils.isEmpty(name)) {
            if(view!=null) {
                view.onVerifyResult(false, "名字不能为空");
            }
            return;
        }
        if(idNumber==null||idNumber.length()<15){
            if(view!=null) {
                view.onVerifyResult(false, "身份证信息错误");
            }
            return;
        }

        EventTracker.trackSubmit();

        AccountApi.getInstance().verifyRealName(name, idNumber, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject response) {

                // Only a JSON code of 200 counts as success; a missing code reads as 0 and fails.
                if (response.optInt("code") == 200) {
                    EventTracker.trackSuccess();

                    RealNameState.getInstance().verified = true;
                    if(view!=null){
                        view.onVerifyResult(true, "");
                    }

                } else {
                    // Falls back to a default failure text when the response has no message field.
                    String msg = response.optString("message", "实名认证失败");
                    EventTracker.trackFailure(msg);

                    if(view!=null) {
                        view.onVerifyResult(false, msg);
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, String message) {
                EventTracker.trackFailure(message);

                if(view!=null) {
                    view.onVerifyResult(false, message);
                }
            }
        });
    }
}
