/*
 * Sends the SMS-code and phone-binding requests through AccountApi and turns each reply into
 * exactly one result call on the bound view. A reply counts as successful only when its JSON
 * "data" field is true; otherwise the reply's own code and message are forwarded. The view
 * reference is shared with the lifecycle: once onDestroy clears it, any network callback that
 * arrives later is dropped instead of reaching the released view.
 */
package com.meta.android.sdk.realname.game.mix.bindphone;

import org.json.JSONObject;

import com.meta.android.sdk.realname.game.mix.track.EventTracker;
import com.meta.android.sdk.realname.game.mix.net.ApiClient;
import com.meta.android.sdk.realname.game.mix.api.AccountApi;
import com.meta.android.sdk.realname.game.mix.lifecycle.LifecycleListener;

/**
 * 绑定手机号展示层实现类
 * 实现LifecycleListener接口以监听生命周期事件
 * 负责处理绑定手机号相关的业务逻辑
 */
public class BindPhonePresenter implements LifecycleListener {

    /**
     * Cleared by onDestroy; every callback checks it, so results that arrive after destruction are
     * ignored.
     */
    public BindPhoneView view; // 绑定手机号视图

    /**
     * 构造函数
     * @param view 绑定手机号视图
     */
    public BindPhonePresenter(BindPhoneView view) {
        this.view = view;
    }

    /**
     * 请求发送短信验证码
     * @param phoneNumber 手机号码
     */
    public void requestSmsCode(String phoneNumber) {
        AccountApi.getInstance().sendSmsCode(phoneNumber, new ApiClient.Callback() {
            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onSendCodeResult(false, code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A missing or non-boolean "data" reads as false, so such a reply is reported as a
                // failure; optInt and optString then give 0 and an empty string when code or
                // message is absent.
                boolean isSuccess = response.optBoolean("data", false);
                if (view != null) {
                    view.onSendCodeResult(isSuccess, isSuccess ? 0 : response.optInt("code"), isSuccess ? "" : response.optString("message"));
                }
            }
        });
    }

    /**
     * 绑定手机号
     * @param phone 手机号码
     * @param code 验证码
     */
    public void bindPhone(String phone, String code) {
        AccountApi.getInstance().bindPhone(phone, code, new ApiClient.Callback() {
            @Override
            public void onFailure(int errorCode, String message) {
                // Transport failures and rejections in the reply body are both logged through
                // trackError before the view is told.
                EventTracker.trackError(message);
                if (view != null) {
                    view.onBindResult(false, errorCode, message);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                boolean isSuccess = response.optBoolean("data", false);
                if (isSuccess) {
                    EventTracker.trackBindSuccess();
                    if (view != null) {
                        view.onBindResult(true, 0, "");
                    }
                }else {
                    String errorMsg = response.optString("message");
                    EventTracker.trackError(errorMsg);
                    if (view != null) {
                        view.onBindResult(false, response.optInt("code"), errorMsg);
                    }
                }
            }
        });
    }

    //region 重载方法
    @Override
    public void onResume() {
    }
    //endregion

    //region 生命周期方法
    /**
     * 销毁回调
     * 释放资源，防止内存泄漏
     */
    @Override
    public void onDestroy() {
        // The countdown is stopped before the reference is dropped, because afterwards the timer
        // can no longer be reached from here.
        view.cancelCountdown();
        view = null;
    }
    //endregion
}
