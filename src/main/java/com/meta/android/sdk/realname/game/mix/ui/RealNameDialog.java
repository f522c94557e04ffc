/*
 * Runs a real-name verification form that sits in the host activity's own layout, with
 * RealNamePresenter doing the checks. initViews finds the views by resource name and wires the
 * clicks. Each edit of the ID-card field goes to presenter.verifyAge, which toggles the parental
 * notice through setInfoVisible. Submit hands both fields to presenter.submitRealName, which
 * answers through onVerifyResult. Outcomes reach the activity through BindPhoneCallback when the
 * activity implements it, and the view fields stay null until initViews runs.
 */
package com.meta.android.sdk.realname.game.mix.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;
import com.meta.android.sdk.realname.game.mix.track.EventTracker;
import com.meta.android.sdk.realname.game.mix.account.RealNameState;
import com.meta.android.sdk.realname.game.mix.callback.BindPhoneCallback;
import com.meta.android.sdk.realname.game.mix.lifecycle.LifecycleActivity;
import com.meta.android.sdk.realname.game.mix.util.DisplayUtils;
import com.meta.android.sdk.realname.game.mix.util.ResourceUtils;
import com.meta.android.sdk.realname.game.mix.util.SpannableTextBuilder;

public class RealNameDialog implements TextWatcher {
    /**
     * Created in the constructor with this dialog as its view, and also registered with the
     * activity's lifecycle when the activity supports one.
     */
    public RealNamePresenter presenter;
    public BindPhoneCallback listener;

    public boolean hideClose;

    /**
     * A value of 1 selects the reward wording in buildTitle; any other value gives the plain
     * title.
     */
    public int type;
    public RelativeLayout rlParentIntro;//游戏家长提示
    public TextView tvInfo;//家长版本提示

    public RelativeLayout rlDialogView;

    public TextView tvTitle;
    public ImageView ivClose;
    public TextView etName;
    public TextView etCardNo;
    public TextView tvSubmitVerify;

    public RealNameDialog(Activity activity, boolean hideClose,int type) {
        this.type = type;
        this.presenter = new RealNamePresenter(this);
        this.hideClose = hideClose;

        if (activity instanceof BindPhoneCallback) {
            this.listener = (BindPhoneCallback) activity;
        }
        // Registering the presenter lets the activity's lifecycle events reach the presenter's
        // LifecycleListener methods.
        if(activity instanceof LifecycleActivity) {
            ((LifecycleActivity) activity).getLifecycle().addListener(this.presenter);
        }
    }


    /**
     * Must run after the activity's layout is set. A name missing from the layout gives id 0 and a
     * null view. The title, close icon, card field, submit button and parent-notice views are
     * dereferenced here, so those must exist.
     */
    public void initViews(Activity activity){
        rlDialogView = (RelativeLayout) activity.findViewById(ResourceUtils.getId(activity, "rl_real_name_dialog_view"));

        tvTitle=activity.findViewById(ResourceUtils.getId(activity, "tvTitleReal"));
        ivClose = activity.findViewById(ResourceUtils.getId(activity, "ivCloseReal"));
        if(hideClose){
            ivClose.setVisibility(View.GONE);
        }

        etName = (TextView) activity.findViewById(ResourceUtils.getId(activity, "et_name"));
        etCardNo = (TextView) activity.findViewById(ResourceUtils.getId(activity, "et_card_no"));

        tvInfo=activity.findViewById(ResourceUtils.getId(activity, "tvInfo"));
        rlParentIntro = activity.findViewById(ResourceUtils.getId(activity,"rl_parent_intro"));

        tvTitle.setText(buildTitle(activity));

        etCardNo.addTextChangedListener(this);

        tvSubmitVerify = (TextView) activity.findViewById(ResourceUtils.getId(activity,"tv_submit_verify"));
        tvSubmitVerify.setOnClickListener(this::onSubmitClick);

        ivClose.setOnClickListener(this::onCloseClick);

        rlParentIntro.setOnClickListener(this::onIntroClick);
    }

    private void onSubmitClick(View view) {

        // The listener's onCancel fires before the presenter validates anything, so it runs even
        // when the input is then rejected.
        notifyCancel();
        presenter.submitRealName(etName.getText().toString(), etCardNo.getText().toString());

    }

    private void onIntroClick(View view){
        // Tapping the parental notice records a cancel event and asks the listener to dismiss;
        // this dialog's own visibility is left unchanged.
        EventTracker.trackCancel();

        if(listener!=null){
            listener.onDismiss();
        }

    }
    private void onCloseClick(View view) {
        EventTracker.trackClose();

        // The view is hidden locally first, and then the listener is told it is no longer visible.
        setDialogVisible(false);
        if(listener!=null) {
            listener.onDialogVisibility(false);
        }
    }
    public final CharSequence buildTitle(Activity activity) {
        // Type 1 adds wording about claiming a reward, while other types keep the plain
        // verification title. In both, the color and 16 dp size calls come right after the
        // platform-name segment.
        if (type==1){
            return new SpannableTextBuilder.Builder()
                    .append("完成")
                    .append("示例平台")
                    .color(activity.getResources().getColor(R.color.m233_color_FF6532))
                    .size(DisplayUtils.dpToPx(activity, 16f))
                    .append("实名认证领取奖励")

                    .build();
        }else{
            return new SpannableTextBuilder.Builder()
                    .append("示例平台")
                    .color(activity.getResources().getColor(ResourceUtils.getColorId(activity,"m233_color_FF6532")))
                    .size(DisplayUtils.dpToPx(activity, 16f))
                    .append("实名认证")

                    .build();
        }

    }

    public final void hideLoading() {

        if (listener!=null){
            listener.onVerifyFinished();
        }

    }

    public void setInfoVisible(boolean visible) {
        if (tvInfo!=null){
            tvInfo.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setDialogVisible(boolean visible){
        if(rlDialogView!=null) {
            rlDialogView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }


    public void onVerifyResult(boolean success, String message) {

        // Runs first, so the listener always gets onVerifyFinished before onSuccess or onError.
        hideLoading();

        if (success) {
            RealNameState.getInstance().verified = true;
            if (listener!=null){
                listener.onSuccess();
            }
        } else {
            if (listener!=null){
                // Every failure, local or remote, reports error code "0" together with the
                // presenter's message.
                listener.onError("0",message);
            }
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String idNumber = s.toString();

        // Called on every keystroke, so partial numbers are checked too. Below 15 characters
        // isMinor returns false, and the notice hides.
        presenter.verifyAge(idNumber);
    }
}
