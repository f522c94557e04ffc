/*
 * Reads the window manager's hidden list of root views by reflection and returns a snapshot of it.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ViewRegistry {

    /**
     * The root views of this process's windows, read from WindowManagerGlobal; null when they
     * can't be read.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<View> getViews() {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            Field viewsField = globalClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            // Copying into a new list means later window changes don't alter what the caller
            // holds.
            return new ArrayList<>((List<View>) viewsField.get(global));
        } catch (Throwable e) {
            LogUtils.debug("ViewRegistry", e);
            return null;
        }
    }
}
