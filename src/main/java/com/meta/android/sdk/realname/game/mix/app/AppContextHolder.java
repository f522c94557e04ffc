/*
 * Keeps static copies of the application context and app key; before init the getters return null.
 */
package com.meta.android.sdk.realname.game.mix.app;

import android.content.Context;

/**
 * Holds the application context and the app key given to MetaRealNameSdk.init.
 */
public final class AppContextHolder {
    private static Context context;
    private static String appKey;

    public static void init(Context context, String appKey) {
        // Storing the application context rather than the Activity keeps the activity from being
        // held after it is destroyed.
        AppContextHolder.context = context.getApplicationContext();
        AppContextHolder.appKey = appKey;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getGamePackage() {
        return context == null ? null : context.getPackageName();
    }
}
