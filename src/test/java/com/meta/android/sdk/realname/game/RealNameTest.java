/*
 * Drives the real-name check end to end. MainActivity starts with ControlSwitch on, and its
 * control request goes to a Python stub server run as a child process. The server's answer opens
 * RealNameActivity with its verify, success and bind-phone views. Each test starts its own server,
 * points ApiClient at it and collects the lines it prints, which record SMS codes and reported
 * events. Network answers arrive off the main thread, so steps wait through waitFor, which polls
 * and idles the main looper. The server remembers verified devices, so tests that run a second
 * flow switch the device id first.
 */
package com.meta.android.sdk.realname.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;
import com.lanveza.ersansansdk.MainActivity;
import com.meta.android.sdk.realname.game.mix.api.AccountApi;
import com.meta.android.sdk.realname.game.mix.bindphone.BindPhoneView;
import com.meta.android.sdk.realname.game.mix.environment.EnvironmentUtil;
import com.meta.android.sdk.realname.game.mix.environment.MetaSdkContext;
import com.meta.android.sdk.realname.game.mix.net.ApiClient;
import com.meta.android.sdk.realname.game.mix.track.ControlSwitch;
import com.meta.android.sdk.realname.game.mix.ui.RealNameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The real-name check as the game screen starts it, against stubs/realname_server.py.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * The ids differ in the notice they trigger: MINOR_ID shows the minor notice and ADULT_ID does
     * not. The server accepts ADULT_ID.
     */
    private static final String ADULT_ID = "11010519491231002X";
    private static final String MINOR_ID = "110105201501010017";
    private static final String PHONE = "13800138000";

    private Process server;
    /**
     * Filled by the reader thread and read by the test thread, hence a list that can be read while
     * it is being written.
     */
    private final List<String> serverLines = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // With the switch on, starting MainActivity sends the control request to the server.
        ControlSwitch.setEnabled(true);
        startServer();
    }

    @After
    public void tearDown() {
        server.destroy();
    }

    private void startServer(String... flags) throws Exception {
        // A test that needs flags such as --force calls this again, so the server started by setUp
        // is stopped first.
        if (server != null) {
            server.destroy();
        }
        ProcessBuilder builder = new ProcessBuilder("python3", "stubs/realname_server.py", "0");
        builder.command().addAll(List.of(flags));
        // Error output is merged into the same stream, so the reader collects it together with the
        // normal lines.
        server = builder.redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        ApiClient.setServer("http://127.0.0.1:" + out.readLine().split(" ")[1] + "/");
        // The rest of the output is read on a daemon thread. Lines keep arriving while the test
        // runs, and the thread never keeps the JVM alive.
        Thread reader = new Thread(() -> {
            try {
                out.lines().forEach(serverLines::add);
            } catch (UncheckedIOException stopped) {
                // the server was stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s. Each pass idles the main looper, so callbacks posted
        // from network threads can run and change the condition. On timeout the assertion fails
        // the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Matches the whole init-result line logged under the ErsansanSdk tag, so "needShow=true,
     * force=false" must appear exactly as written.
     */
    private static boolean initResult(String result) {
        return ShadowLog.getLogsForTag("ErsansanSdk").stream()
                .anyMatch(item -> item.msg.equals("RealNameSdk  init-result->" + result));
    }

    private String serverLine(String prefix) throws InterruptedException {
        waitFor(() -> serverLines.stream().anyMatch(line -> line.startsWith(prefix)));
        // Returns the last matching line, so after several sends the newest code or event wins.
        return serverLines.stream().filter(line -> line.startsWith(prefix)).reduce((a, b) -> b).get();
    }

    /** The game screen starts; returns the real-name screen that the control check opened. */
    private RealNameActivity openRealName() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The control check answers asynchronously, so the test waits for the start of
        // RealNameActivity. Robolectric does not launch started activities, so the screen is then
        // built from that same intent.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
    }

    /**
     * Setting text directly still fires the field's text listeners, which the minor-notice check
     * depends on.
     */
    private static void type(RealNameActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(RealNameActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click lets the work that the click posted run before the test looks at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(RealNameActivity screen, int id) {
        View view = screen.findViewById(id);
        // A view that does not exist counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private RealNameActivity openBindPhone() throws Exception {
        // Verifies with the adult id, waits for the success view and confirms it, which leads into
        // the bind-phone view.
        RealNameActivity screen = openRealName();
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_card_no, ADULT_ID);
        click(screen, R.id.tv_submit_verify);
        waitFor(() -> shown(screen, R.id.ll_auth_success_dialog_view));
        click(screen, R.id.btn_positive);
        return screen;
    }

    /** The server verifies a device once; the next flow runs as another device. */
    private static void useAnotherDevice() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "second-device");
    }

    private String sendCode(RealNameActivity screen, String phone) throws Exception {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_send_sms_code);
        // The server prints "sms <phone> <code>", so for PHONE a line "sms 13800138000 123456"
        // yields 123456.
        return serverLine("sms " + phone).split(" ")[2];
    }

    @Test
    public void controlHitOpensRealNameDialog() throws Exception {
        RealNameActivity screen = openRealName();
        // The default server answers with a hit that is not forced, so the close button is visible
        // and pressing it finishes the screen.
        assertTrue(initResult("needShow=true, force=false"));
        assertEquals("示例平台实名认证", ((TextView) screen.findViewById(R.id.tvTitleReal)).getText().toString());
        assertTrue(shown(screen, R.id.ivCloseReal));

        click(screen, R.id.ivCloseReal);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forcedControlHidesClose() throws Exception {
        // Restarting with --force makes the hit forced, which hides the close button.
        startServer("--force");
        RealNameActivity screen = openRealName();
        assertTrue(initResult("needShow=true, force=true"));
        assertFalse(shown(screen, R.id.ivCloseReal));
    }

    @Test
    public void noDialogWhenVerifiedSwitchedOffOrFailed() throws Exception {
        // Switched off: no request, the result comes at once.
        ControlSwitch.setEnabled(false);
        // With the switch off, the result is logged during setup itself, with no wait.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(initResult("needShow=false, force=false"));
        ControlSwitch.setEnabled(true);

        // A device the server has verified is not hit.
        boolean[] verified = new boolean[1];
        // Verifying this device directly first means the next control check reports no hit.
        AccountApi.getInstance().verifyRealName("张三", ADULT_ID, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                verified[0] = response.optInt("code") == 200;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        waitFor(() -> verified[0]);
        // The logs are cleared so that the following check sees only the new start's result.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> initResult("needShow=false, force=false"));

        // No answer from the server opens nothing either.
        server.destroy();
        server.waitFor();
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> initResult("needShow=false, force=false"));
        // Nothing was started from the first game screen either.
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void idInputShowsMinorNoticeAndIsChecked() throws Exception {
        RealNameActivity screen = openRealName();
        type(screen, R.id.et_card_no, MINOR_ID);
        assertTrue(shown(screen, R.id.tvInfo));
        type(screen, R.id.et_card_no, ADULT_ID);
        assertFalse(shown(screen, R.id.tvInfo));

        // The name is checked first, then the id format. Both fail on the device, so no loading
        // view appears and no submit event reaches the server.
        click(screen, R.id.tv_submit_verify);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_card_no, "11010519491");
        click(screen, R.id.tv_submit_verify);
        assertEquals("身份证信息错误", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(screen, R.id.loading_view));
        assertTrue(serverLines.stream().noneMatch(line -> line.startsWith("event realname_submit")));
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        RealNameActivity screen = openRealName();
        type(screen, R.id.et_name, "张三");
        // This id differs from ADULT_ID only in its last character. It passes the local check, the
        // server refuses it, the toast shows the server's message, and the verify view stays.
        type(screen, R.id.et_card_no, "110105194912310021");
        click(screen, R.id.tv_submit_verify);
        waitFor(() -> "身份证号码校验位错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen, R.id.rl_real_name_dialog_view));
        assertNull(screen.findViewById(R.id.ll_auth_success_dialog_view));
    }

    @Test
    public void verifySuccessLeadsToBindPhone() throws Exception {
        RealNameActivity screen = openBindPhone();
        assertFalse(shown(screen, R.id.rl_real_name_dialog_view));
        assertFalse(shown(screen, R.id.ll_auth_success_dialog_view));
        assertTrue(shown(screen, R.id.rl_bind_phone_dialog_view));
        assertEquals("是否绑定233乐园账号", ((TextView) screen.findViewById(R.id.tvTitleBind)).getText().toString());
    }

    @Test
    public void bindPhoneChecksItsInput() throws Exception {
        RealNameActivity screen = openBindPhone();
        // The checks run in this order: agreement box, empty phone, phone format, empty code. Each
        // click stops at the first one that fails.
        click(screen, R.id.tv_bind);
        assertEquals("请勾选同意后再进行绑定", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_parent_agreement);
        ImageView check = screen.findViewById(R.id.iv_check_agreement);
        // Tapping the agreement row switches the check image to m233_ic_check_a.
        assertEquals(R.drawable.m233_ic_check_a, shadowOf(check.getDrawable()).getCreatedFromResId());
        click(screen, R.id.tv_bind);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, "1380013");
        click(screen, R.id.tv_bind);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.tv_bind);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong code is refused with the server's message.
        type(screen, R.id.et_sms_code, "000000x");
        click(screen, R.id.tv_bind);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen, R.id.rl_bind_phone_dialog_view));
    }

    @Test
    public void bindPhoneOnHostWithoutCallbackKeepsItsDialog() {
        // A plain Activity carrying the layout gives BindPhoneView no callback. Clicks with empty
        // fields then neither show a toast nor close the dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(R.layout.m233_activity_real_name);
        BindPhoneView view = new BindPhoneView(host);
        view.bindButton.performClick();
        view.sendCodeButton.performClick();
        assertEquals(View.VISIBLE, view.dialogView.getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void sentCodeCountsDownAndBinds() throws Exception {
        RealNameActivity screen = openBindPhone();
        String code = sendCode(screen, PHONE);
        TextView send = screen.findViewById(R.id.tv_send_sms_code);
        // The countdown starts once the server has answered. It shows 60s, the button is not
        // clickable, and each second of looper time lowers the count by one until the label
        // returns after 60 more seconds.
        waitFor(() -> send.getText().toString().equals("60s"));
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());

        click(screen, R.id.ll_parent_agreement);
        type(screen, R.id.et_sms_code, code);
        // Binding with the code the server printed finishes the screen and hides the bind view.
        click(screen, R.id.tv_bind);
        waitFor(screen::isFinishing);
        assertFalse(shown(screen, R.id.rl_bind_phone_dialog_view));

        // The phone is taken now: a new code is refused with the in-dialog hint.
        useAnotherDevice();
        RealNameActivity again = openBindPhone();
        assertFalse(shown(again, R.id.tv_info_bind));
        type(again, R.id.et_phone, PHONE);
        // Asking for a code for the now-taken phone shows the in-dialog hint, and editing the
        // phone number hides it again.
        click(again, R.id.tv_send_sms_code);
        waitFor(() -> shown(again, R.id.tv_info_bind));
        type(again, R.id.et_phone, "13900139000");
        assertFalse(shown(again, R.id.tv_info_bind));
    }

    @Test
    public void declineOrCloseEndsBindPhone() throws Exception {
        RealNameActivity screen = openBindPhone();
        click(screen, R.id.tv_no_bind);
        assertTrue(screen.isFinishing());
        // Another device is needed because this device is already verified and would not be sent
        // to the screen again.
        useAnotherDevice();
        RealNameActivity other = openBindPhone();
        click(other, R.id.ivCloseBind);
        assertTrue(other.isFinishing());
    }

    @Test
    public void eventsReachServerWithAppAndDeviceFields() throws Exception {
        openBindPhone();
        // Waits until the server has printed all four events; their order is not checked.
        for (String kind : new String[]{"realname_control_start", "realname_control_result", "realname_submit", "realname_success"}) {
            serverLine("event " + kind + " ");
        }
        String line = serverLine("event realname_submit ");
        // The event's JSON follows its prefix on the same line.
        JSONObject log = new JSONObject(line.substring("event realname_submit ".length()));
        assertEquals("提交实名认证", log.getString("desc"));
        assertEquals("10086", log.getString("appkey"));
        assertEquals("com.lanveza.chuanshanjiasdklib", log.getString("game_package"));
        assertEquals("com.lanveza.chuanshanjiasdklib", log.getString("selfpackagename"));
        assertFalse(log.getString("onlyid").isEmpty());
        // The version code and package names are the values the test environment reports for the
        // app.
        assertEquals(0, log.getInt("appversioncode"));
        assertTrue(log.has("device_model") && log.has("kind_event_id"));

        JSONObject result = new JSONObject(serverLine("event realname_control_result ").substring("event realname_control_result ".length()));
        // The default server reports a hit that is not forced.
        assertEquals(1, result.getInt("isHit"));
        assertFalse(result.getBoolean("force"));
    }

    @Test
    public void environmentKnowsTheSandboxByItsCachePath() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that the first init starts with no channel package set.
        EnvironmentUtil.channelPackage = null;
        // A cache dir ending in l/d/cache marks the sandbox. Directly under /storage, the channel
        // package is the app's own; under /data/user/0/<pkg>/, the <pkg> segment, here
        // com.channel.host, becomes the channel package.
        EnvironmentUtil.init(new ContextWrapper(app) {
            @Override
            public File getCacheDir() {
                return new File("/storage/l/d/cache");
            }
        });
        assertTrue(EnvironmentUtil.isInsideSandbox());
        assertEquals(app.getPackageName(), EnvironmentUtil.getChannelPackage());

        EnvironmentUtil.init(new ContextWrapper(app) {
            @Override
            public File getCacheDir() {
                return new File("/data/user/0/com.channel.host/l/d/cache");
            }
        });
        assertTrue(EnvironmentUtil.isInsideSandbox());
        assertEquals("com.channel.host", EnvironmentUtil.getChannelPackage());

        // The app's real cache dir is outside the sandbox, so the channel package falls back to
        // the app's own.
        EnvironmentUtil.init(app);
        assertFalse(EnvironmentUtil.isInsideSandbox());
        assertEquals(app.getPackageName(), EnvironmentUtil.getChannelPackage());
        // Under the test environment, MetaSdkContext reports version code 0 and EnvironmentUtil an
        // empty version name.
        assertEquals(0, MetaSdkContext.getInstance().getVersionCode());
        assertEquals("", EnvironmentUtil.getVersionNameOrEmpty());
    }
}
