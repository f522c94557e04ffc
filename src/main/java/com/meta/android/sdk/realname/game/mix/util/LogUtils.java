/*
 * Formats any mix of objects into one log line and writes it only when the platform reports the
 * tag enabled for that level. The untagged overloads use a fixed default tag, and Throwables are
 * expanded to their full stack trace.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    /**
     * A null array gives null. Null elements become "nullptr", and the parts are joined with "; ",
     * so {"getImei", null} yields "getImei; nullptr".
     */
    public static String joinMessages(Object[] objs){
        final String ret;
        if (objs == null) {
            ret = null;
        } else {
            final String[] strs = new String[objs.length];

            for(int i = 0; i < objs.length; ++i) {
                if (objs[i] == null) {
                    strs[i] = "nullptr";
                } else {
                    if (objs[i] instanceof Throwable) {
                        strs[i] = "已捕获异常：" + Log.getStackTraceString((Throwable) objs[i]);
                    } else {
                        strs[i] = objs[i].toString();
                    }
                }
            }

            ret = TextUtils.join("; ", strs);
        }

        return ret;
    }

    public static boolean isLoggable(String tag, int level) {
        // Log.isLoggable can throw for tags longer than 23 characters on older platform versions,
        // so the tag is cut for the check; the message is still logged under the full tag.
        if (tag != null && tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        return Log.isLoggable(tag, level);
    }

    public static void debug(String tag, Object... objects) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, joinMessages(objects));
        }
    }

    public static void debug(Object... objects) {
        debug("MetaLog", objects);
    }

    public static void info(String tag, Object... objects) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, joinMessages(objects));
        }
    }

    public static void info(Object... objects) {
        info("MetaLog", objects);
    }

    public static void error(String tag, Object... objects) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, joinMessages(objects));
        }
    }

    public static void error(Object... objects) {
        error("MetaLog", objects);
    }
}
