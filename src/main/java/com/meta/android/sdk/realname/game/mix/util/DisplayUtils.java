/*
 * Converts dp values to pixels using the context's display density.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives 23.
     */
    public static int dpToPx(Context context, Float dp) {
        return (int) (dp*getDisplayMetrics(context).density + 0.5F);
    }
}
