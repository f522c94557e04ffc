/*
 * Maps each step of the real-name and phone-binding flows to a report with its own kind and
 * description. Every public method funnels into report. report turns the alternating keys and
 * values into a data map and hands it, with an EventInfo, to one shared EventReporter.
 */
package com.meta.android.sdk.realname.game.mix.track;

import com.meta.android.sdk.realname.game.mix.event.EventInfo;
import com.meta.android.sdk.realname.game.mix.event.EventModule;
import com.meta.android.sdk.realname.game.mix.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证流程的埋点. Each call reports its own kind, its arguments in the data map.
 */
public final class EventTracker {
    /**
     * One reporter instance serves every call for the life of the process.
     */
    private static final EventModule REPORTER = new EventReporter();

    /**
     * @param keyValues pairs of key and value for the data map
     */
    private static void report(String kind, String desc, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        // Keys must be Strings in an even-length list; a trailing key has no value and throws
        // ArrayIndexOutOfBoundsException. Primitives are boxed, so onControlRequestFailed(500,
        // "timeout") puts code=500 and message="timeout" into a HashMap with no set order.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        REPORTER.report(new EventInfo(kind, desc), data);
    }

    public static void onControlRequestStart() {
        report("realname_control_start", "控制中枢请求开始");
    }

    public static void onControlRequestFailed(int code, String message) {
        report("realname_control_failed", "控制中枢请求失败", "code", code, "message", message);
    }

    public static void onControlResult(int isHit, boolean force) {
        // isHit goes in as the int it arrives as, and force as a boolean, with no conversion.
        report("realname_control_result", "控制中枢结果", "isHit", isHit, "force", force);
    }

    public static void trackSubmit() {
        report("realname_submit", "提交实名认证");
    }

    public static void trackSuccess() {
        report("realname_success", "实名认证成功");
    }

    public static void trackFailure(String message) {
        report("realname_failure", "实名认证失败", "message", message);
    }

    public static void trackClose() {
        report("realname_close", "关闭实名认证");
    }

    public static void trackCancel() {
        report("realname_cancel", "取消实名认证");
    }

    public static void trackSendCode() {
        report("bind_send_code", "发送验证码");
    }

    public static void trackBindClick() {
        report("bind_click", "点击绑定手机号");
    }

    public static void trackBindSuccess() {
        report("bind_success", "绑定手机号成功");
    }

    public static void trackError(String message) {
        report("bind_error", "绑定手机号失败", "message", message);
    }

    public static void trackDismiss() {
        report("bind_dismiss", "关闭绑定手机号");
    }
}
