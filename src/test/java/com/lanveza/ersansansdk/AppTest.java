/*
 * Robolectric tests for the game shell. Startup reads the manifest meta-data into AdConfig's
 * static fields and initialises ads. GongGaoActivity shows the notice and a consent dialog before
 * it opens MainActivity. MainActivity's static methods answer the game's settings, ad, vibration,
 * quit and privacy calls. Several tests change AdConfig or UnionApplication static fields and then
 * read MainActivity results that depend on them. Checks go through ShadowLog, ShadowDialog and the
 * shadowed main looper, so timed steps happen only when a test idles the looper.
 */
package com.lanveza.ersansansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.sdk.realname.game.mix.track.ControlSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() {
        // The control check has its own tests; here the game screen starts without it.
        ControlSwitch.setEnabled(false);
    }

    /**
     * Scans every entry logged under the tag and compares the whole message exactly, so text with
     * an extra or missing space does not count.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assumes the view with that id exists under root and is a TextView; otherwise the cast or the
     * getText call throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startupReadsManifestIntoAdConfigAndInitsAds() {
        // These values come from the test app's manifest meta-data. Robolectric runs the
        // application startup before each test, so no activity is needed to read them.
        assertEquals("10086", AdConfig.APP_ID);
        assertEquals(123, AdConfig.REWARD_VIDEO_ID);
        assertEquals(456, AdConfig.FULL_SCREEN_ID);
        assertEquals(789, AdConfig.INTERSTITIAL_ID);
        assertTrue(AdConfig.CHECK_LOC);
        assertEquals("示例游戏", AdConfig.APP_NAME);
        assertEquals("示例网络科技有限公司", AdConfig.COMPANY_NAME);
        // The message must match exactly, including its double space.
        assertTrue(logged("ErsansanSdk", "onInitialized  success=="));
    }

    @Test
    public void badOrMissingIdsFallBackAndCheckLocNeedsItsWord() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's copy of the meta-data is edited in place. app.onCreate() then runs
        // the startup again, so AdConfig is read afresh from the changed values.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("REWARD_VIDEO_ID", "adId== abc");
        metaData.putString("CHECK_LOC", "noCheck");
        metaData.remove("INTERSTITIAL_ID");
        app.onCreate();
        // Both an id that cannot be read as a number, such as "adId== abc", and a missing key end
        // in 1111111. FULL_SCREEN_ID is untouched and keeps its manifest value of 456.
        assertEquals(1111111, AdConfig.REWARD_VIDEO_ID);
        assertEquals(1111111, AdConfig.INTERSTITIAL_ID);
        assertEquals(456, AdConfig.FULL_SCREEN_ID);
        // CHECK_LOC is true only for its expected word; "noCheck" turns it false.
        assertFalse(AdConfig.CHECK_LOC);
    }

    @Test
    public void noticeAgreeOpensGameAfterTwoSecondsAndIsRemembered() {
        GongGaoActivity notice = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        View root = notice.getWindow().getDecorView();
        assertEquals("示例网络科技有限公司", text(root, R.id.comp_name));
        assertEquals("软著号: 2023SR0000001", text(root, R.id.ruanzhu_no));
        assertEquals("游戏名：示例游戏", text(root, R.id.game_name));

        // The consent dialog is shown during setup, so it is already the newest dialog without any
        // extra step.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ProtocolDialog && consent.isShowing());
        consent.findViewById(R.id.base_okBtn).performClick();
        assertFalse(consent.isShowing());
        // After 1900 ms of looper time nothing has started yet, and 100 ms more reaches the 2
        // second mark where MainActivity is launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(notice).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        // Once it launches the game screen, the notice finishes itself.
        assertTrue(notice.isFinishing());

        // A later start skips the dialog and goes on by itself.
        int shown = ShadowDialog.getShownDialogs().size();
        // The agreement is stored, so this second start shows no new dialog and still opens
        // MainActivity after the same 2 seconds.
        GongGaoActivity again = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeDeclineClosesAndBackIsSwallowed() {
        // With an empty RUAN_ZHU_NO the lines move up. The game name lands in the ruanzhu_no view
        // and game_name stays empty.
        AdConfig.RUAN_ZHU_NO = "";
        GongGaoActivity notice = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        View root = notice.getWindow().getDecorView();
        assertEquals("游戏名：示例游戏", text(root, R.id.ruanzhu_no));
        assertEquals("", text(root, R.id.game_name));
        // onKeyDown returning true means the back key is consumed and the notice stays open.
        assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Declining finishes the notice. The 3 seconds of idling that follow show that no delayed
        // start of MainActivity is left pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_cancelBtn).performClick();
        assertTrue(notice.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(notice).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesLandscapeLayouts() {
        GongGaoActivity notice = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        // The first child of android.R.id.content is the root of the activity's own layout.
        View content = ((android.view.ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        // The padding of 24 and the height of 120 come from the resources that the land qualifier
        // selects.
        assertEquals(24, content.getPaddingTop());
        View dialogContent = ShadowDialog.getLatestDialog().findViewById(R.id.protocol_center_content);
        assertEquals(120, dialogContent.getLayoutParams().height);
    }

    @Test
    public void gameSettingsCalls() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Starting MainActivity runs the real-name init. Because setUp switched the control off,
        // it reports no dialog and no force.
        assertTrue(logged("ErsansanSdk", "RealNameSdk  init-result->needShow=false, force=false"));
        assertEquals("ERSANSAN", MainActivity.getSdkType());
        assertEquals("analysis-demo", MainActivity.getAnalysis());
        assertEquals("com.lanveza.ersansansdk.demo", MainActivity.getPredefinedPackageName());
        assertEquals("bluepr-demo", MainActivity.getPredefinedBluepr());
        assertEquals("service-demo", MainActivity.getServiceId());
        assertFalse(MainActivity.isNoAds());
        assertTrue(MainActivity.requireThreeMinutes());
        assertEquals(1, MainActivity.isInterReady());
        assertEquals(1, MainActivity.isVideoReady());
        assertEquals(0, MainActivity.isBigNativeAdReady());

        // IsNeedLoadSplash gives 1 with the configured ACTIVE_TIME and 0 once ACTIVE_TIME is moved
        // to a date far in the future.
        assertEquals(1, MainActivity.IsNeedLoadSplash());
        AdConfig.ACTIVE_TIME = "2999-01-01";
        assertEquals(0, MainActivity.IsNeedLoadSplash());

        // getTimeOn reads the value that checkIsTimeOn worked out. With isTimeOn set, it is 1
        // while CHECK_LOC is false and 0 when CHECK_LOC is true.
        UnionApplication.isTimeOn = true;
        AdConfig.CHECK_LOC = false;
        MainActivity.checkIsTimeOn();
        assertEquals(1, MainActivity.getTimeOn());
        AdConfig.CHECK_LOC = true;
        MainActivity.checkIsTimeOn();
        assertEquals(0, MainActivity.getTimeOn());
    }

    @Test
    public void adsRewardOnlyTheRewardedVideo() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only the finished rewarded video sends a message under the Unity tag; the count is still
        // 1 after the full-screen video and the interstitial below.
        MainActivity.playVideo();
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        assertEquals(1, unity.size());
        assertEquals("SochoSdk WatchVideoSuccess ", unity.get(0).msg);

        MainActivity.playFullVideo();
        assertTrue(logged("ErsansanSdk", "onVideoShow.....game_adId_fullvideo.."));
        MainActivity.showInterstitialAd();
        assertTrue(logged("ErsansanSdk", "inter onAdShow"));
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
    }

    @Test
    public void adsBeforeInitFailAndSendNothing() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Initialising again with an empty app id leaves the ad API uninitialized. playVideo then
        // only logs the uninitialized message and sends nothing to Unity. The callbacks are empty
        // because their outcome is not checked.
        MetaAdApi.get().init(RuntimeEnvironment.getApplication(), "", new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(int code, String error) {
            }
        });
        MainActivity.playVideo();
        assertTrue(logged("ErsansanSdk", "uninitialized verification......."));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void vibrateStartsAndStops() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The vibrator is taken from the started activity so that its shadow can be inspected
        // after the static calls.
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        MainActivity.playVibrate(300);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        MainActivity.stopVibrate();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void quitGameAsksFirst() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // quitGame only shows a confirmation dialog. Pressing the negative button and idling
        // dismisses it without any exit.
        MainActivity.quitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出？", shadowOf(dialog).getTitle().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyInGameShowsTextAndGoesBack() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The privacy dialog takes its body from the protocol_content_text string resource, and
        // its back button closes it.
        MainActivity.showPrivacyInGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialogInGame && dialog.isShowing());
        assertEquals("隐私协议说明", text(dialog.getWindow().getDecorView(), R.id.uniform_dialog_title));
        assertEquals(game.getString(R.string.protocol_content_text),
                text(dialog.getWindow().getDecorView(), R.id.protocol_center_content));
        dialog.findViewById(R.id.base_backBtn).performClick();
        assertFalse(dialog.isShowing());
    }
}
