/*
 * Acts as the Unity host activity and as the bridge the game calls through public static methods.
 * onCreate stores the activity in a static field and initialises the real-name SDK. The static
 * methods that use the UI or system services all go through that stored activity, so onCreate must
 * run first. Video and interstitial calls switch to the UI thread and pass MetaAdApi the ids that
 * UnionApplication parsed into AdConfig; only a granted reward is reported back, as a Unity
 * message. The banner, native-ad and load methods do nothing, and their readiness checks return
 * fixed values.
 */
package com.lanveza.ersansansdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.sdk.realname.game.MetaRealNameSdk;
import com.meta.android.sdk.realname.game.callback.InitCallback;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends UnityPlayerActivity  {
    private static final String TAG = "ErsansanSdk";
    /**
     * Set in onCreate and read by the static methods below, so those methods require onCreate to
     * have run.
     */
    private static Activity mContext;

    private static String fullscreen_video_ad_code_id = "";
    private static int orien_dir = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Uses AdConfig.APP_ID, which UnionApplication.onCreate fills before any activity is
        // created; the result string is only logged.
        MetaRealNameSdk.init(this, AdConfig.APP_ID, 2, new InitCallback() {
            @Override
            public void onInitResult(String result) {
                // 初始化结果
                Log.d(TAG, "RealNameSdk  init-result->" + result);
            }
        });

        if (AdConfig.CHECK_LOC)
        {
            Log.d(TAG, "CityUtils.initAllSdk1111111111");
        }
    }

    public static String getSdkType() {
        return "ERSANSAN";
    }

    public static String getAnalysis() { return AdConfig.ANALYSIS; }

    public static String getPredefinedPackageName() { return AdConfig.PACKAGE_NAME; }

    public static String getPredefinedBluepr() { return AdConfig.BLUEPR; }

    public static boolean isNoAds() { return AdConfig.NO_ADS; }

    public static String getServiceId() { return AdConfig.SERVICE_ID; }

    public static boolean requireThreeMinutes() { return AdConfig.REQUIRE_THREE_MINUTES; }

    private static boolean mHasShowDownloadActive = false;
    private static boolean mHasShowIntersitialAd = false;
    private static long startTime = 0;

    /**
     * SimpleDateFormat parses the yyyy-MM-dd value to midnight at the start of that day in the
     * default time zone, so the result is 1 from the first millisecond after that midnight, which
     * includes the whole of the given day, and 0 up to it.
     */
    public static int IsNeedLoadSplash()
    {
        int _result = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String str1 = AdConfig.ACTIVE_TIME;

        Date dt1 = null;

        try {
            dt1 = sdf.parse(str1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        Log.i("TToast", "toast msg: " + curDate.getTime()+"dt1.getTime()=="+dt1.getTime()+",str1=="+str1);

        if(curDate.getTime() > dt1.getTime())
        {
            _result = 1;

            Log.d(TAG, "IsNeedLoadSplash==" + _result);
        }

        return _result;
    }

    /**
     * With CHECK_LOC set this turns the timer flag off; otherwise it leaves
     * UnionApplication.isTimeOn unchanged, and that flag starts as false.
     */
    public static void checkIsTimeOn() {
        Log.i(TAG, "checkIsTimeOn000000000");
        if (AdConfig.CHECK_LOC) {
            Log.i(TAG, "checkIsTimeOn1111111111111111");
            UnionApplication.isTimeOn = false;
        }
    }

    /**
     * Converts the Boolean flag to 1 or 0 for the game side.
     */
    public static int getTimeOn() {
        return  UnionApplication.isTimeOn ? 1 : 0;
    }

    /**
     * Always reports ready, so the game never waits for a load; loadInterstitialAd and loadVideo
     * do nothing.
     */
    public static int isInterReady() {
        return 1;
    }

    public static void loadInterstitialAd() {

    }

    /**
     * 播放完整视频,有奖励。
     */
    public static void playVideo() {
        // Posts to the UI thread so that the ad SDK is called there, whatever thread the game
        // calls from.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the rewarded-video id parsed from the manifest; the game is told only
                // through onAdReward, not on close or on completion.
                MetaAdApi.get().showVideoAd(AdConfig.REWARD_VIDEO_ID, new IAdCallback.IVideoIAdCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onVideoShow.......");
                    }

                    @Override
                    public void onAdShowFailed(int code, String error) {

                        // Failures are only logged: these two error texts get their own messages,
                        // and for the version case the log shows whether isInSupportVersion holds.
                        // The game gets no callback for a failure.
                        if ("uninitialized verification".equals(error)) {
                            Log.d(TAG, "uninitialized verification.......");
                        } else if ("version not support".equals(error)) {
                            Log.d(TAG, "version not support.......");
                            boolean isSupport = MetaAdApi.get().isInSupportVersion();
                            if (isSupport) {
                                Log.d(TAG, "isInSupportVersion==");
                            } else {
                                Log.d(TAG, "nottttt InSupportVersion==");
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdClose(Boolean completeShow) {
                        Log.d(TAG, "onVideoClose.......completeShow==" + completeShow);
                    }


                    @Override
                    public void onAdComplete() {

                    }

                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "onVideoClick.......");
                    }

                    @Override
                    public void onAdClickSkip() {
                        Log.d(TAG, "onVideoShowSkip.......");
                    }

                    @Override
                    public void onAdReward() {
                        Log.d(TAG, "onVideoReward success give reward.......");
                        // Sends WatchVideoSuccess with an empty argument to the Unity object
                        // SochoSdk; this is how the game learns to give the reward.
                        UnityPlayer.UnitySendMessage("SochoSdk", "WatchVideoSuccess", "");
                    }
                });
            }
        });
    }

    /**
     * 播放完整视频，但不给奖励。
     */
    public static void playFullVideo() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Follows the same flow as playVideo but uses FULL_SCREEN_ID, and onAdReward only
                // logs here, so this path sends no Unity message.
                MetaAdApi.get().showVideoAd(AdConfig.FULL_SCREEN_ID, new IAdCallback.IVideoIAdCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onVideoShow.....game_adId_fullvideo..");
                    }

                    @Override
                    public void onAdShowFailed(int code, String error) {

                        if ("uninitialized verification".equals(error)) {
                            Log.d(TAG, "uninitialized verification.......");
                        } else if ("version not support".equals(error)) {
                            Log.d(TAG, "version not support.......");
                            boolean isSupport = MetaAdApi.get().isInSupportVersion();
                            if (isSupport) {
                                Log.d(TAG, "isInSupportVersion==");
                            } else {
                                Log.d(TAG, "nottttt InSupportVersion==");
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdClose(Boolean completeShow) {
                        Log.d(TAG, "onVideoClose.......completeShow==" + completeShow);
                    }


                    @Override
                    public void onAdComplete() {

                    }

                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "onVideoClick.......");
                    }

                    @Override
                    public void onAdClickSkip() {
                        Log.d(TAG, "onVideoShowSkip....game_adId_fullvideo...");
                    }

                    @Override
                    public void onAdReward() {
                        Log.d(TAG, "full video no give reward.......");
                    }
                });
            }
        });
    }

    public static void loadVideo() {
    }

    public static int isVideoReady() {
        return 1;
    }

    /**
     * 显示插屏广告.
     */
    public static void showInterstitialAd() {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 校验当前版本是否支持插屏广告
                if (MetaAdApi.get().isInSupportVersion(3)) {
                    MetaAdApi.get().showInterstitialAd(AdConfig.INTERSTITIAL_ID, new IAdCallback() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "inter onAdShow");
                        }

                        @Override
                        public void onAdShowFailed(int code, String error) {
                            Log.e(TAG, "inter onAdShowFailed  error:" + error + ",code:" + code);
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "inter onAdClick");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "inter onAdClose");
                        }

                    });
                } else {
                    Log.e(TAG, "interstitial  not in support version !");
                }

            }
        });
    }

    public static void showBanner(int pos) {

    }

    public static void closeBanner() {
    }

    public static void loadBigNativeAd(int width, int height) {
    }

    public static void showBigNativeAd(int pos) {

    }

    public static void closeBigNativeAd() {
    }

    /**
     * Always 0, which matches the empty native-ad methods above.
     */
    public static int isBigNativeAdReady() {
        return 0;
    }
    /**
     * Vibrates for the given number of milliseconds after widening the int to long; it returns
     * silently when there is no vibrator service or no vibrator hardware.
     */
    public static void playVibrate(int _duration) {
        long duration=_duration;
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null) {
            return;
        }
        if (!vibrator.hasVibrator()) {
            return;
        }

        vibrator.vibrate(duration);
    }

    /**
     * Cancels any running vibration, with the same checks as playVibrate.
     */
    public static void stopVibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null) {
            return;
        }
        if (!vibrator.hasVibrator()) {
            return;
        }

        vibrator.cancel();
    }


    /**
     * Shows a confirmation dialog on the UI thread; confirming calls System.exit(0), which ends
     * the whole process, and cancelling only closes the dialog.
     */
    public static void quitGame() {
        mContext.runOnUiThread(() -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setTitle("确认退出？");
            dialog.setIcon(android.R.drawable.ic_dialog_info);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the read-only privacy text dialog on the UI thread, with the stored activity as its
     * context.
     */
    public static void showPrivacyInGame() {
        mContext.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                ProtocolDialogInGame dialogInGame = new ProtocolDialogInGame(mContext);
                dialogInGame.show();
            }
        });
    }
}
