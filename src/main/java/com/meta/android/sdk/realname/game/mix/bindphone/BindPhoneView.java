/*
 * Builds and drives the phone-binding dialog: it inflates the layout from a ViewStub, wires the
 * buttons, checks input locally and hands valid requests to the BindPhonePresenter it owns. The
 * presenter answers through onSendCodeResult and onBindResult. Each of these ends the loading
 * state started before the request, then starts the 60-second resend countdown, hides the dialog,
 * or reports an error. Loading, errors, dismissal and success are forwarded to the hosting
 * activity's BindPhoneCallback when it has one. The presenter is hooked to the activity's
 * lifecycle only when the activity is a LifecycleActivity.
 */
package com.meta.android.sdk.realname.game.mix.bindphone;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meta.android.sdk.realname.game.mix.track.EventTracker;
import com.meta.android.sdk.realname.game.mix.callback.BindPhoneCallback;
import com.meta.android.sdk.realname.game.mix.lifecycle.LifecycleActivity;
import com.meta.android.sdk.realname.game.mix.app.AppContextHolder;
import com.meta.android.sdk.realname.game.mix.util.DisplayUtils;
import com.meta.android.sdk.realname.game.mix.util.ResourceUtils;
import com.meta.android.sdk.realname.game.mix.util.SpannableTextBuilder;

/**
 * 绑定手机号视图类
 * 负责绑定手机号界面的UI展示和用户交互
 * 实现TextWatcher接口以监听输入变化
 */
public class BindPhoneView implements TextWatcher {

    // UI组件
    public RelativeLayout dialogView;      // 对话框容器
    public TextView titleView;             // 标题文本
    public ImageView closeButton;          // 关闭按钮
    public EditText phoneInput;            // 手机号输入框
    public TextView infoText;              // 信息提示文本
    public EditText smsCodeInput;          // 验证码输入框
    public TextView sendCodeButton;        // 发送验证码按钮
    public ImageView agreementCheck;       // 协议勾选图标
    public TextView noBindButton;          // 不绑定按钮
    public TextView bindButton;            // 绑定按钮
    public LinearLayout agreementLayout;   // 协议勾选区域

    // 状态标识
    public boolean agreed = false;         // 是否同意协议

    /**
     * Holds at most one running timer, since startCountdown cancels the previous one and
     * cancelCountdown clears it.
     */
    public CountDownTimer countDownTimer;  // 验证码倒计时

    // 展示层逻辑处理器
    public BindPhonePresenter presenter = new BindPhonePresenter(this);

    /**
     * Set only when the hosting activity implements BindPhoneCallback, so it may stay null.
     * Every use checks it first; without it, input errors are not shown.
     */
    public BindPhoneCallback callback; // 绑定手机号回调接口

    /**
     * 构造函数
     * @param activity 所属Activity
     */
    public BindPhoneView(Activity activity) {
        // Field initializers have already run here, so presenter exists and holds this view before
        // it is fully built; registering it lets the activity's destroy event cancel the countdown
        // and detach the view.
        if (activity instanceof LifecycleActivity) {
            ((LifecycleActivity) activity).getLifecycle().addListener(presenter);
        }
        if (activity instanceof BindPhoneCallback){
            this.callback = (BindPhoneCallback) activity;
        }

        // 加载绑定手机号布局
        ViewStub viewStub = activity.findViewById(ResourceUtils.getId(activity, "vs_bind_phone"));
        // After a first inflate the stub leaves the hierarchy and findViewById returns null, so a
        // later construction skips inflation and looks up the views that are already present.
        if(viewStub != null){
            viewStub.inflate();
        }

        // 初始化UI组件
        dialogView = (RelativeLayout) activity.findViewById(ResourceUtils.getId(activity, "rl_bind_phone_dialog_view"));
        titleView = (TextView) activity.findViewById(ResourceUtils.getId(activity, "tvTitleBind"));
        closeButton = (ImageView) activity.findViewById(ResourceUtils.getId(activity, "ivCloseBind"));
        phoneInput = (EditText) activity.findViewById(ResourceUtils.getId(activity, "et_phone"));
        infoText = (TextView) activity.findViewById(ResourceUtils.getId(activity, "tv_info_bind"));
        smsCodeInput = (EditText) activity.findViewById(ResourceUtils.getId(activity, "et_sms_code"));
        sendCodeButton = (TextView) activity.findViewById(ResourceUtils.getId(activity, "tv_send_sms_code"));
        agreementCheck = (ImageView) activity.findViewById(ResourceUtils.getId(activity, "iv_check_agreement"));
        noBindButton = (TextView) activity.findViewById(ResourceUtils.getId(activity, "tv_no_bind"));
        bindButton = (TextView) activity.findViewById(ResourceUtils.getId(activity, "tv_bind"));
        agreementLayout = (LinearLayout) activity.findViewById(ResourceUtils.getId(activity, "ll_parent_agreement"));

        // 设置标题样式和内容
        Spannable titleSpannable = new SpannableTextBuilder.Builder()
                .append("是否绑定")
                .append("233乐园")
                .color(activity.getResources().getColor(ResourceUtils.getColorId(activity, "m233_color_FF6532")))
                .size(DisplayUtils.dpToPx(activity, 16f))
                .append("账号")
                .build();

        titleView.setText(titleSpannable);
        // 设置事件监听器
        closeButton.setOnClickListener(this::onCloseClick);
        noBindButton.setOnClickListener(this::onNoBindClick);
        // Only the phone field is watched, so editing the SMS code does not hide infoText.
        phoneInput.addTextChangedListener(this);

        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // agreed starts false, so the first tap checks the box and the next one unchecks
                // it.
                agreed = !agreed; // 点击切换同意状态
                agreementCheck.setImageResource(ResourceUtils.getDrawableId(activity,agreed ? "m233_ic_check_a" : "m233_ic_check_b")); // 更新协议勾选图标
            }
        });
        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        
        // 绑定按钮点击逻辑
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检查是否同意协议
                if (!agreed) {
                    // The checks run in a fixed order: agreement, empty phone, phone length, empty
                    // code. The first failure reports one message and stops.
                    showError("请勾选同意后再进行绑定");
                    return;
                }
                // 验证手机号
                String phoneNumber = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showError("手机号不能为空");
                    return;
                }
                // Only a minimum length is checked: ten characters are rejected, while eleven or
                // more pass whatever they contain.
                if (phoneNumber.length() < 11) {
                    showError("手机号错误");
                    return;
                }
                // 验证验证码
                String verifyCode = smsCodeInput.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    showError("验证码不能为空");
                    return;
                }
                // 执行绑定操作
                if (presenter != null) {
                    // Loading starts here and is ended by stopLoading in onBindResult once the
                    // presenter reports back.
                    startLoading(); // 显示加载状态
                    EventTracker.trackBindClick();
                    presenter.bindPhone(phoneNumber,verifyCode);
                }

            }
        });
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * 不绑定按钮点击事件
     */
    private void onNoBindClick(View v) {
        dismiss();
    }

    /**
     * 处理对话框关闭逻辑
     */
    public final void dismiss() {
        // Close and no-bind both route here, so both record a dismiss event, hide the dialog and
        // notify onDismiss.
        EventTracker.trackDismiss();
        setDialogVisible(false);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * 设置对话框可见性
     * @param visible 是否可见
     */
    public void setDialogVisible(boolean visible) {
        if (dialogView != null) {
            dialogView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 发送验证码按钮点击事件
     */
    private void onSendCodeClick(View v) {
        // 验证手机号
        String phoneNumber = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showError("手机号不能为空");
            return;
        }
        if (phoneNumber.length() < 11) {
            showError("手机号错误");
            return;
        }
        // 请求发送验证码
        if (presenter != null) {
            // The send-code path repeats the bind button's phone checks but does not need
            // agreement; loading is ended in onSendCodeResult.
            startLoading(); // 显示加载状态
            EventTracker.trackSendCode();
            presenter.requestSmsCode(phoneNumber);
        }
    }

    /**
     * 文本变化前的回调
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 文本变化时的回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 文本变化后的回调
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 输入变化时隐藏信息提示文本
        if (infoText.getVisibility() == View.VISIBLE) {
            // Any edit to the phone number hides the hint that a 1010 reply made visible.
            infoText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新发送验证码按钮状态
     */
    public final void updateSendCodeButton(boolean enabled, int seconds) {
        if (sendCodeButton != null) {
            // Making the button unclickable during the countdown blocks a second send request
            // until onFinish restores the label and clickability.
            if (enabled) {
                // 启用状态
                sendCodeButton.setText(AppContextHolder.getContext().getString(ResourceUtils.getStringId(AppContextHolder.getContext(),"m233_send_verify_code")));
                sendCodeButton.setClickable(true);
            } else {
                // 倒计时状态
                sendCodeButton.setText(seconds + "s");
                sendCodeButton.setClickable(false);
            }
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        if (countDownTimer != null) {
            // Cancelling the old timer first keeps two timers from writing conflicting seconds
            // into the button.
            countDownTimer.cancel();
        }
        // 创建60秒倒计时器，每秒更新一次
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The long is cast to int before dividing; with at most 60000 ms left this fits,
                // and 45300 ms left, for example, gives 45 and the label "45s".
                updateSendCodeButton(false, (int) millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                updateSendCodeButton(true, 0);
            }
        };
        countDownTimer.start();
    }

    /**
     * 显示加载状态
     */
    public final void startLoading() {
        if (callback != null) {
            callback.showLoading();
        }
    }

    /**
     * 隐藏加载状态
     */
    public final void stopLoading() {
        if (callback != null) {
            callback.hideLoading();
        }
    }

    /**
     * Shows an error through the callback. It always receives "0" as its code; the server's code
     * is not passed on.
     */
    private void showError(String message) {
        if (callback != null) {
            callback.onError("0", message);
        }
    }

    /**
     * 取消倒计时
     * 用于清理资源
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Nulling the field lets startCountdown and a repeated call see that no timer is held.
        countDownTimer = null;
    }

    /**
     * 发送验证码结果回调
     * @param success 是否成功
     * @param code 错误码
     * @param message 错误信息
     */
    public void onSendCodeResult(boolean success, int code, String message) {
        // stopLoading runs first for every outcome. A failure with code 1010 only reveals
        // infoText, while any other code goes to showError with the reply's message.
        stopLoading(); // 隐藏加载状态
        if (success) {
            // 发送成功，启动倒计时
            updateSendCodeButton(false, 60);
            // The label already reads "60s" from the line above, before the new timer's first tick
            // replaces it.
            startCountdown();
        } else {
            // 发送失败，根据错误码显示错误信息
            if (code == 1010) {
                // 特定错误码显示提示文本
                infoText.setVisibility(View.VISIBLE);
            } else {
                // 其他错误通过回调通知
                showError(message);
            }
        }
    }

    /**
     * 绑定结果回调
     * @param success 是否成功
     * @param code 错误码
     * @param message 错误信息
     */
    public void onBindResult(boolean success, int code, String message) {
        // A successful bind hides the dialog directly instead of going through dismiss, so no
        // dismiss event is tracked and onDismiss is not called. Failures split on code 1010 as in
        // onSendCodeResult.
        stopLoading(); // 隐藏加载状态
        if (success) {
            // 绑定成功，关闭对话框并通知回调
            setDialogVisible(false);
            if (callback != null) {
                callback.onBindSuccess();
            }
        }else {
            // 绑定失败，根据错误码显示错误信息
            if (code == 1010) {
                // 特定错误码显示提示文本
                infoText.setVisibility(View.VISIBLE);
            } else {
                // 其他错误通过回调通知
                showError(message);
            }
        }
    }
}
