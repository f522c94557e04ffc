/*
 * Decides, from the cache directory path, whether the app runs inside a sandbox and which package
 * name to report as the channel. Both results are stored in static fields that init must fill
 * before the getters are read. The version getters delegate to MetaSdkContext.
 */
package com.meta.android.sdk.realname.game.mix.environment;

import android.content.Context;
import android.text.TextUtils;

import com.meta.android.sdk.realname.game.mix.util.LogUtils;

public final class EnvironmentUtil {
    public static boolean insideSandbox;
    public static String channelPackage;

    public static String getChannelPackage() {
        return channelPackage;
    }

    public static String extractPackage(String path,String key) {
        // replace removes every occurrence of key, and the first path segment is kept. For
        // example, "/data/data/a.b/cache" with key "/data/data/" becomes "a.b/cache" and returns
        // "a.b".
        path = path.replace(key,"");
        LogUtils.debug("MetaEnvironmentUtil","path",path);
        String[] paths = path.split("/");
        return paths[0];
    }

    public static void init(Context context) {
        String path = context.getCacheDir().getAbsolutePath();
        if (path != null && path.contains("l/d")) {
            insideSandbox = true;
            if (path.startsWith("/data/data/")) {
                channelPackage = EnvironmentUtil.extractPackage(path, "/data/data/");
            } else if (path.startsWith("/data/user/0/")) {
                channelPackage = EnvironmentUtil.extractPackage(path,"/data/user/0/");
            }
            // If neither prefix matched, channelPackage keeps its earlier value, which is null on
            // a first call, so the app's own package name is used.
            if (!TextUtils.isEmpty(channelPackage)) {
                LogUtils.debug("MetaEnvironmentUtil", "inside", "channelPackage", channelPackage);
            } else {
                channelPackage = context.getPackageName();
                LogUtils.debug("MetaEnvironmentUtil", "outside", "channelPackage", channelPackage);
            }
        } else {
            insideSandbox = false;
            channelPackage = context.getPackageName();
            LogUtils.debug("MetaEnvironmentUtil", "outside", "channelPackage", channelPackage);
        }
    }

    public static boolean isInsideSandbox() {
        return insideSandbox;
    }

    /**
     * return versionName, "" if not inside sandbox
     */
    public static String getVersionNameOrEmpty() {
        String versionName = MetaSdkContext.getInstance().getVersionName();
        return (versionName == null) ? "" : versionName;
    }

    /**
     * return versionCode, 0 if not inside sandbox
     */
    public static int getVersionCodeValue() {
        return MetaSdkContext.getInstance().getVersionCode();
    }
}
