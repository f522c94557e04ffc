/*
 * Looks up resource IDs by name and type in the running app's own package, so callers reach
 * resources without the generated R class. The typed getters only fix the type string.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ResourceUtils {
    public static int getColorId(Context context, String resName){
        return getResourceId(context, resName, "color");
    }
    public static int getResourceId(Context context, String resName, String type) {
        // getIdentifier returns 0 when no resource matches, and getDrawable below then throws
        // Resources.NotFoundException.
        return  context.getResources().getIdentifier(resName, type, context.getPackageName());
    }
    public static int getId(Context context, String resName) {
        return getResourceId(context, resName, "id");
    }
    public static int getLayoutId(Context context, String resName) {
        return getResourceId(context, resName, "layout");
    }
    public static int getStringId(Context context, String resName) {
        return getResourceId(context, resName, "string");
    }
    public static int getDrawableId(Context context, String resName){
        return getResourceId(context, resName, "drawable");
    }
    public static Drawable getDrawable(Context context, String resName){
        // Context.getDrawable exists from Lollipop on; older versions use the Resources method.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(getDrawableId(context, resName));
        }else{
            return  context.getResources().getDrawable(getDrawableId(context, resName));
        }
    }
}
