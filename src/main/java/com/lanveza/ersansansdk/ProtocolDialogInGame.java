/*
 * Shows the privacy-agreement text in a dialog while the game is running. onCreate removes the
 * title bar and picks a landscape or portrait layout from the orientation of Unity's current
 * activity. init then sets a fixed title, makes the content scrollable and wires a back button
 * that only dismisses the dialog.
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
import com.unity3d.player.UnityPlayer;

public class ProtocolDialogInGame extends Dialog{

    private Button backButton;
    private TextView title;
    private TextView content;

    private Context context;

    public ProtocolDialogInGame(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Orientation is taken from UnityPlayer.currentActivity rather than from the stored
        // context; isLandscape treats a null activity as landscape.
        if (UnionApplication.isLandscape(UnityPlayer.currentActivity)) {
            setContentView(R.layout.dialog_protocol_landscape_ingame);
        } else {
            setContentView(R.layout.dialog_protocol_ingame);
        }

        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.uniform_dialog_title);
        title.setText("隐私协议说明");

        content = (TextView) findViewById(R.id.protocol_center_content);
        // Lets the text view scroll by itself, without a surrounding ScrollView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        backButton = (Button) findViewById(R.id.base_backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
