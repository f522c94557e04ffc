/*
 * Shows the consent dialog in a layout picked for the screen's orientation and reports the user's
 * choice to one callback. Agreeing stores 1 in the shared preferences, dismisses the dialog, then
 * calls agree. Cancelling only dismisses and calls cancel: nothing is stored, so the stored value
 * stays as it was and the dialog can come again. setCallback must be called before a tap for the
 * choice to reach anyone; with no callback the dialog still dismisses.
 */
package com.lanveza.ersansansdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;

/**
 * 首次启动时的隐私协议确认框. 同意后记住选择, GongGaoActivity 下次不再弹出.
 */
public class ProtocolDialog extends Dialog {

    public interface ProtocolDialogCallback {
        void agree();

        void cancel();
    }

    private ProtocolDialogCallback callback;

    public ProtocolDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setCallback(ProtocolDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content; Android
        // throws if that order is swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (UnionApplication.isLandscape(getContext())) {
            setContentView(R.layout.dialog_protocol_landscape);
        } else {
            setContentView(R.layout.dialog_protocol);
        }

        TextView content = (TextView) findViewById(R.id.protocol_center_content);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        Button okButton = (Button) findViewById(R.id.base_okBtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GongGaoActivity.showPrivacyDialog reads this value: not 0 skips the dialog.
                getContext().getSharedPreferences(AdConfig.PACKAGE_NAME, Context.MODE_PRIVATE)
                        .edit().putInt(AdConfig.PACKAGE_NAME, 1).apply();
                // Dismisses before the callback runs, so whatever the callback opens appears with
                // this dialog already gone.
                dismiss();
                if (callback != null) {
                    callback.agree();
                }
            }
        });

        Button cancelButton = (Button) findViewById(R.id.base_cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }
}
