/*
 * Gives a device identifier, preferring the platform's Android ID and otherwise building a UUID
 * from Build fields. It also reads the IMEI when phone-state permission is granted. The lookups
 * catch Throwable and log through LogUtils, returning null or a fallback ID instead of failing.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;

public final class DeviceUtils {
    public static String getPlaceholder(){
         return "";
    }
    /**
     * 获取系统生成的设备 ID
     */
    public static String getAndroidId(Context context) {
        String ret;

        try {
            ret =  Settings.System.getString(context.getContentResolver(), "android_id");
            LogUtils.debug(new Object[]{"getAndroidId", ret});
        } catch (Throwable e) {
            LogUtils.debug(new Object[]{"getAndroidId", e});
            ret = null;
        }

        // An empty result, or the one fixed value listed here, is treated as no Android ID and
        // gives null.
        return !TextUtils.isEmpty(ret) && !"9774d56d682e549c".equals(ret)?ret:null;
    }

    /**
     * 根据设备信息生成的设备ID
     */
    public static String getUniqueId(Context context) {
        String ret;
        try {
            // Starts with "35" and appends each Build field's length modulo 10 as one digit, 13
            // digits in all, making a 15-character string. For example, a BRAND of length 7
            // contributes 7.
            String buildLength = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
            try {
                // Read by reflection, so a missing field or a null value ends in the catch below,
                // where the fallback ID is hashed instead.
                Field serialField = Build.class.getField("SERIAL");
                Object serial = serialField.get(null);
                String buildSerial = serial.toString();
                // Each int hash is widened to a long for one half of the UUID, so the same Build
                // values and serial always give the same ID.
                ret = new UUID(buildLength.hashCode(), buildSerial.hashCode()).toString();
                LogUtils.debug(new Object[]{"getUniqueId", ret});

            } catch (Throwable e) {
                LogUtils.debug(new Object[]{"getUniqueId", e});
                String androidId = FallbackIdUtils.getFallbackId(context);
                ret = new UUID(buildLength.hashCode(), androidId.hashCode()).toString();
                LogUtils.debug(new Object[]{"getUniqueId", ret});
            }
        } catch (Throwable e) {
            // Also catches anything thrown from the fallback branch above, and then returns the
            // fallback ID unhashed.
            LogUtils.debug(new Object[]{"getUniqueId", e});
            ret = FallbackIdUtils.getFallbackId(context);
            LogUtils.debug(new Object[]{"getUniqueId", ret});
        }

        return ret;
    }

    /**
     * Returns null for a null context. Otherwise it returns the Android ID, or the Build-based
     * UUID when that is absent.
     */
    public static String getOnlyId(Context context) {
        String ret = null;
        if (context != null) {
            ret = getAndroidId(context);
            if (!TextUtils.isEmpty(ret)) {
                LogUtils.debug(new Object[]{"getOnlyId", ret});
            } else {
                ret = getUniqueId(context);
                LogUtils.debug(new Object[]{"getOnlyId", ret});
            }
        }

        return ret;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = null;
        try {
            // Without READ_PHONE_STATE, null is returned before the telephony service is touched.
            // Exceptions from getDeviceId are caught and also give null.
            if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return null;
            } else {
                imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                LogUtils.debug(new Object[]{"getImei", imei});
            }
        } catch (Throwable e) {
            LogUtils.debug(new Object[]{"getImei", e});
        }

        return imei;
    }

}
