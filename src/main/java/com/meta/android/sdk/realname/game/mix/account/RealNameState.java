/*
 * Keeps one process-wide verification flag in a single shared instance. The flag starts false and
 * is a plain public field with no locking.
 */
package com.meta.android.sdk.realname.game.mix.account;

public final class RealNameState {
    private static final RealNameState INSTANCE = new RealNameState();

    /**
     * Set once the server has accepted the user's name and ID.
     */
    public boolean verified;

    public static RealNameState getInstance() {
        return INSTANCE;
    }
}
