/*
 * Runs at process start to copy the app's manifest meta-data into AdConfig, then initialises the
 * ad SDK with the parsed app id. Prefixed ids are cut to their numeric part and parsed to ints,
 * falling back to 1111111 when parsing fails. Any other exception while reading is printed, and
 * every AdConfig field not yet assigned keeps its earlier value. isLandscape is shared with the
 * activities and dialogs to choose layouts.
 */
package com.lanveza.ersansansdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;

public final class UnionApplication extends Application {

    public static String game_adId_splash="";
    public static int game_app_posId=0;

    public static String game_app_media="";

    public static Boolean game_isDebug=false;

    /**
     * Read by MainActivity.getTimeOn and cleared by checkIsTimeOn when CHECK_LOC is set.
     */
    public static Boolean isTimeOn=false; // 定时器开启状态.

    private static final String TAG = "ErsansanSdk";

    @Override
    public void onCreate() {
        super.onCreate();

        try
        {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = appInfo.metaData;

            // Set from the real package name first, then overwritten by the PACKAGE_NAME meta-data
            // entry, which gives null if that entry is absent.
            AdConfig.PACKAGE_NAME = appInfo.packageName;

            String _app_id=""+bundle.getString("APP_ID");
            String _adId_interstitial=""+bundle.getString("INTERSTITIAL_ID");
            String _adId_fullvideo=""+bundle.getString("FULL_SCREEN_ID");
            String _adId_video=""+bundle.getString("REWARD_VIDEO_ID");

            AdConfig.ANALYSIS = bundle.getString("ANALYSIS", null);
            AdConfig.PACKAGE_NAME = bundle.getString("PACKAGE_NAME", null);
            AdConfig.BLUEPR = bundle.getString("BLUEPR", null);
            AdConfig.SERVICE_ID = bundle.getString("SERVICE_ID", null);

            AdConfig.COMPANY_NAME = bundle.getString("COMPANY_NAME", null);

            AdConfig.RUAN_ZHU_NO = bundle.getString("RUAN_ZHU_NO", null);
            // The game name comes from the package manager's application label, not from a
            // meta-data entry.
            AdConfig.APP_NAME = getAppName();
            AdConfig.REQUIRE_THREE_MINUTES = bundle.getBoolean("REQUIRE_THREE_MINUTES", false);
            AdConfig.NO_ADS = bundle.getBoolean("NO_ADS", false);

            AdConfig.ACTIVE_TIME = ""+ bundle.getString("ACTIVE_TIME");

            String _check_loc=""+bundle.getString("CHECK_LOC");
            // CHECK_LOC is turned on only when the entry's text contains checkLoc; any other value
            // turns it off.
            if(_check_loc!=null && _check_loc.isEmpty()==false && _check_loc.contains("checkLoc"))
            {
                AdConfig.CHECK_LOC=true;
            }
            else{
                AdConfig.CHECK_LOC=false;
            }

            String _game_debug_str = bundle.getString("APP_GAME_DEBUG");

            String _prefx="gameId== ";
            String _prefx_pos="adId== ";

            // Drops as many leading characters as the prefix has (9 for the gameId prefix, 7 for
            // the adId prefix), so a value written as adId== 42 becomes 42. Only the length is
            // used; the characters themselves are not checked.
            AdConfig.APP_ID = _app_id.substring(_prefx.length());

            _adId_video = _adId_video.substring(_prefx_pos.length());

            _adId_fullvideo = _adId_fullvideo.substring(_prefx_pos.length());

            // The interstitial id has no prefix and is only trimmed of surrounding whitespace.
            _adId_interstitial = _adId_interstitial.trim();

            // A parse failure sets the id to 1111111 instead of leaving it at 0.
            try {
                AdConfig.FULL_SCREEN_ID = Integer.parseInt(_adId_fullvideo);
            } catch (NumberFormatException e) {
                e.printStackTrace();

                AdConfig.FULL_SCREEN_ID = 1111111;
            }

            try {
                AdConfig.REWARD_VIDEO_ID = Integer.parseInt(_adId_video);
            } catch (NumberFormatException e) {
                e.printStackTrace();

                AdConfig.REWARD_VIDEO_ID = 1111111;
            }

            try {
                AdConfig.INTERSTITIAL_ID = Integer.parseInt(_adId_interstitial);
            } catch (NumberFormatException e) {
                e.printStackTrace();

                AdConfig.INTERSTITIAL_ID = 1111111;
            }
            Log.d(TAG, "_game_debug_str=="+_game_debug_str+",APP_ID="+AdConfig.APP_ID+",INTERSTITIAL_ID="+AdConfig.INTERSTITIAL_ID+",REWARD_VIDEO_ID="+AdConfig.REWARD_VIDEO_ID+"FULL_SCREEN_ID=="+AdConfig.FULL_SCREEN_ID);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Runs even when reading the meta-data threw, in which case APP_ID can still be null;
        // success and failure are only logged.
        MetaAdApi.get().init(UnionApplication.this,AdConfig.APP_ID, new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitialized  success==");
            }

            @Override
            public void onInitFailed(int code, String error) {
                Log.e(TAG, "init failed  , error:" + error + ",code:" + code);

                Log.d(TAG, "verification failed==game_package_name=="+AdConfig.PACKAGE_NAME+",,game_app_id==="+AdConfig.APP_ID);
            }
        });
    }

    /**
     * A null context counts as landscape; otherwise only ORIENTATION_LANDSCAPE gives true, and
     * portrait, square and undefined all give false.
     */
    public static boolean isLandscape(Context context) {
        boolean landscape;
        if (context != null) {
            int orientation = context.getResources().getConfiguration().orientation;
            Log.d("sdkvivo", "_oritation==" + orientation);

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true;
            } else {
                landscape = false;
            }
        }else {
            landscape = true;
        }

        return landscape;
    }

    public String getAppName() {
        PackageManager pm = getPackageManager();
        return pm.getApplicationLabel(getApplicationInfo()).toString();
    }
}
