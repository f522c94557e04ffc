/*
 * Small null-and-empty string checks built on TextUtils.isEmpty.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.text.TextUtils;

public class StringUtils {
    public static String nullToEmpty(String originalString) {
        return TextUtils.isEmpty(originalString)?"":originalString;
    }


    /**
     * A null array counts as empty, but a call with no arguments does not: isAnyEmpty("a", "") is
     * true and isAnyEmpty() is false.
     */
    public static boolean isAnyEmpty(String... objects) {
        if (objects != null) {
            for (String object : objects) {
                if (TextUtils.isEmpty(object)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }
}
