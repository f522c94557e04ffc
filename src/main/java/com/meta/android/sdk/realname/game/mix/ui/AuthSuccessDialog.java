/*
 * Sets up an auth-success panel inside the host activity: it inflates the stub if present, finds
 * the panel and its confirm button, and reports a confirmation to the activity when that activity
 * implements the phone-binding callback.
 */
package com.meta.android.sdk.realname.game.mix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.sdk.realname.game.mix.callback.BindPhoneCallback;
import com.meta.android.sdk.realname.game.mix.util.ResourceUtils;

public class AuthSuccessDialog {

  public TextView positiveButton;
  public LinearLayout layout;
  public BindPhoneCallback listener;

  public AuthSuccessDialog(Activity activity) {

    // The activity itself becomes the listener; if it does not implement the callback, clicks do
    // nothing.
    if (activity instanceof BindPhoneCallback) {
      listener = (BindPhoneCallback) activity;
    }

    ViewStub viewStub = activity.findViewById(ResourceUtils.getId(activity, "vs_auth_success"));

    // An inflated ViewStub is removed from the hierarchy, so a later construction finds null here
    // and reuses the views already inflated.
    if (null != viewStub) {

      viewStub.inflate();
    }

    layout = activity.findViewById(ResourceUtils.getId(activity, "ll_auth_success_dialog_view"));

    positiveButton = activity.findViewById(ResourceUtils.getId(activity, "btn_positive"));

    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        onConfirmClick(view);
      }
    });
  }

  private void onConfirmClick(View v) {

    if (null != listener) {

      // Only true is ever reported, since this panel has no negative action.
      listener.onResult(true);
    }
  }


  public void setVisible(boolean show) {

    if (null != layout) {

      // GONE rather than INVISIBLE, so the hidden panel takes no layout space; a null layout makes
      // this a no-op.
      layout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }
}
