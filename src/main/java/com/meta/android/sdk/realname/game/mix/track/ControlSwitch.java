/*
 * Keeps a process-wide on/off flag that stays true until setEnabled(false) is called; reads and
 * writes are not synchronized.
 */
package com.meta.android.sdk.realname.game.mix.track;

/**
 * Whether the control check asks the server at all. On unless the app turns it off.
 */
public final class ControlSwitch {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ControlSwitch.enabled = enabled;
    }
}
