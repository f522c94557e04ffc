/*
 * Inside the sandbox, finds a Context from a registered on-screen view and uses its class loader
 * to read version constants by reflection. It keeps the context in a weak reference and caches the
 * versions in fields. Outside the sandbox the getters return 0 or null; inside it they fetch
 * lazily, and a failed fetch leaves the fields unset so the next call tries again. One instance is
 * shared through a holder class and created on the first getInstance call.
 */
package com.meta.android.sdk.realname.game.mix.environment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.sdk.realname.game.mix.util.LogUtils;
import com.meta.android.sdk.realname.game.mix.util.ViewRegistry;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class MetaSdkContext {
    /**
     * Weak so that the held Context can still be collected; getContext looks it up again once it
     * has been cleared.
     */
    public WeakReference<Context> contextRef;
    public int versionCode;
    public String versionName;
    public final static String TAG = "MetaSdkContext";

    //region singleton
    public static class InstanceHolder {
        public static final MetaSdkContext INSTANCE = new MetaSdkContext();

        public static MetaSdkContext get() {
            return INSTANCE;
        }
    }

    public static MetaSdkContext getInstance() {
        return InstanceHolder.get();
    }
    //endregion

    public int getVersionCode() {
        if (!EnvironmentUtil.isInsideSandbox()) {
            return 0;
        }
        if (versionCode == 0) {
            fetchVersionInfo();
        }
        return versionCode;
    }
    public String getVersionName() {
        if (!EnvironmentUtil.isInsideSandbox()) {
            return null;
        }
        if (versionName == null) {
            fetchVersionInfo();
        }
        return versionName;
    }

    public Context getContext() {
        if (!EnvironmentUtil.isInsideSandbox()) {
            return null;
        }
        if (contextRef == null || contextRef.get() == null) {
            // findContext may return null, which is wrapped as is, so the next call searches
            // again.
            contextRef = new WeakReference<>(findContext());
        }
        return contextRef.get();
    }

    public final Context findContext() {
        Context context = null;
        try {
            ArrayList<View> views = ViewRegistry.getViews();
            if (views != null) {
                LogUtils.debug(TAG + "拿到的view列表" + views.size());
                // Views are matched by the text of toString. The first match with at least one
                // child supplies the context, and a match without children is passed over.
                for (View view : views) {
                    // 取 QuitGameFloatView 第一个子 view 的 context
                    if (view.toString().contains("QuitGameFloatView")) {
                        LogUtils.debug(TAG, "QuitGameFloatView", view.toString());
                        List<View> childViews = getChildViews(view);
                        if (!childViews.isEmpty()) {
                            context = childViews.get(0).getContext();
                            LogUtils.debug(TAG, "context", context);
                            break;
                        }
                    }
                }
            } else {
                LogUtils.debug(TAG + "没有拿到的view列表");
            }
        } catch (Throwable e) {
            // Any failure during the search is logged here and yields a null context.
            LogUtils.debug("fetchContext Exception", e.toString());
        }
        return context;
    }

    public final Class<?> loadClass(String className) throws ClassNotFoundException {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // initialize is false, so the class is loaded without running its static initializer at
        // this point.
        return Class.forName(className,false,context.getClassLoader());
    }
    public final List<View> getChildViews(View v) {
        List<View> views = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                views.add(vp.getChildAt(i));
            }
        }
        return views;
    }

    public boolean fetchVersionInfo() {
        Context context = getContext();
        if (context != null) {
            try {
                // LibBuildConfig 的版本名和版本号
                {
                    Class<?> buildConfigClz = loadClass("com.meta.config.LibBuildConfig");
                    Field metaVersionCodeField = buildConfigClz.getField("META_VERSION_CODE");
                    Field metaVersionNameField = buildConfigClz.getField("META_VERSION_NAME");
                    // getField finds only public fields, and passing null reads them as statics;
                    // String.valueOf turns a null name into the text "null", so versionName is set
                    // once this succeeds.
                    versionCode = metaVersionCodeField.getInt(null);
                    versionName = String.valueOf(metaVersionNameField.get(null));
                    LogUtils.debug(TAG,"versionCode",versionCode,"versionName",versionName);
                    return true;
                }
            } catch (Throwable e) {
                // A missing class or field, or any other reflection failure, ends up here and the
                // method returns false. The fields keep their earlier values unless versionCode
                // was already written.
                e.printStackTrace();
                LogUtils.debug(TAG, "invokeMetaConfig Exception", e.toString());
            }
        }
        return false;
    }
}
