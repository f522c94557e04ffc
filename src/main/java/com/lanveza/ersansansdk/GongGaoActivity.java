/*
 * Shows a notice screen with the company name, registration number and game name read from
 * AdConfig, then moves on to MainActivity. doInit fills the text views and calls
 * showPrivacyDialog, which either shows a ProtocolDialog or goes straight on. On both paths a
 * consent message posted to mHandler two seconds later opens MainActivity and finishes this
 * screen. If any step of doInit throws, it jumps to MainActivity at once.
 */
package com.lanveza.ersansansdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;

/**
 * 公告
 */

public class GongGaoActivity extends BaseActivity {
    private static final String TAG = "ErsansanSdk";
    private static final String PREV = "[GongGao] - ";
    public boolean canJump = false;
    private static final int MSG_DELAY_MS = 2000;
    private static final int MSG_DELAY_MS_2 = 2000; // 延时时间
    private static final int PROTOCOL_MSG_TYPE = 100;
    private static final int CONSENT_MSG_TYPE = 200;

    private LayoutInflater inflater;
    /**
     * Counts onStart calls; needStatistics reads it so that statistics are reported only for the
     * first start.
     */
    private int mStartedCount = 0;

    public static Context mContext;

    /**
     * Handles only the delayed CONSENT_MSG_TYPE message and ignores any other type.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONSENT_MSG_TYPE: {
                    Log.i(TAG, PREV + "CONSENT_MSG_TYPE+++++++++++");
                    toNextActivity();
                    break;
                }
            }
        }
    };

    @Override
    protected void doInit() {
        mContext = this;
        try {
            if (UnionApplication.isLandscape(this)) {
                setContentView(R.layout.gonggao_landscape_activity);
            }
            else
            {
                setContentView(R.layout.gonggao_activity);
            }

            TextView _text_comp_name = (TextView) findViewById(R.id.comp_name);
            TextView _text_ruanzhu_no = (TextView) findViewById(R.id.ruanzhu_no);
            TextView _text_app_name=(TextView) findViewById(R.id.game_name);

            _text_comp_name.setText(AdConfig.COMPANY_NAME);
            // A missing or empty number moves the game name into the number's text view and blanks
            // the game-name view, so no empty label is shown.
            if (AdConfig.RUAN_ZHU_NO == null || AdConfig.RUAN_ZHU_NO.equals("")) {
                // 没有软著号.
                _text_ruanzhu_no.setText("游戏名：" + AdConfig.APP_NAME);//没有软著号时在软著号位置显示游戏名。
                _text_app_name.setText("");

            } else {
                _text_ruanzhu_no.setText("软著号: " + AdConfig.RUAN_ZHU_NO);
                _text_app_name.setText("游戏名：" + AdConfig.APP_NAME);
            }

            showPrivacyDialog();
        }catch (Exception e)
        {
            printStatusMsg("2222222222");
            toNextActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount += 1;
    }

    private static void printStatusMsg(String txt) {
    }

    /**
     * nextActivity() 跳转.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * nextActivity()实现.
     */
    private void toNextActivity() {
        Log.e(TAG, PREV + "toNextActivity:MainActivity");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 跳转
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key presses, so they cannot close the screen while
        // it waits for the delayed jump.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 只在第一次启动时需要统计.
     */
    @Override
    public boolean needStatistics(boolean isOnStartCall) {
        // Calls from onStart get true while no start has been counted, and other calls get true
        // while fewer than two have been counted; e.g. with mStartedCount 1, needStatistics(true)
        // is false and needStatistics(false) is true.
        if (isOnStartCall) {
            return mStartedCount < 1;
        } else {
            return mStartedCount < 2;
        }
    }

    private void showPrivacyDialog() {
        Log.i(TAG, PREV + "showPrivacyDialog.");
        // Reads an int stored under the package name as key, in a preferences file that is also
        // named after the package; 0, which is also the default when the key is absent, shows the
        // dialog, and any other value skips it.
        int dialogType = getPreferences(AdConfig.PACKAGE_NAME, 0);
        if (dialogType == 0) {
            Log.i(TAG, PREV + "Show protocol dialog.");
            ProtocolDialog dialog = new ProtocolDialog(this);
            dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                @Override
                public void agree() {
                    // Agreeing waits MSG_DELAY_MS_2 (2000 ms) before the handler opens
                    // MainActivity; cancelling finishes this activity without opening it.
                    sendMessage(CONSENT_MSG_TYPE, MSG_DELAY_MS_2);
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
            // Touches outside the dialog do not close it, so the user must choose agree or cancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            sendMessage(CONSENT_MSG_TYPE, MSG_DELAY_MS_2);
        }
    }

    private int getPreferences(String key, int defaultValue) {
        SharedPreferences preferences =
                getSharedPreferences(AdConfig.PACKAGE_NAME, Context.MODE_PRIVATE);
        int preferenceVal = preferences.getInt(key, defaultValue);
        Log.i(TAG, PREV + "Key:" + key + ", Preference value is: " + preferenceVal);
        return preferenceVal;
    }

    private void sendMessage(int msgType, int delayed) {
        Message msg = Message.obtain();
        msg.what = msgType;
        mHandler.sendMessageDelayed(msg, delayed);
    }

}
