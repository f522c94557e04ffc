/*
 * Reads ANDROID_ID from the secure settings through the given context's ContentResolver and passes
 * the result through StringUtils.nullToEmpty.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.content.Context;
import android.provider.Settings;

public final class FallbackIdUtils {

    /**
     * Settings.Secure.ANDROID_ID, "" when there is none.
     */
    public static String getFallbackId(Context context) {
        return StringUtils.nullToEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
