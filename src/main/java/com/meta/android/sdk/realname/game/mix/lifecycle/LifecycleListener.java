/*
 * Every callback is an empty default, so a listener overrides only the events it needs.
 */
package com.meta.android.sdk.realname.game.mix.lifecycle;

public interface LifecycleListener {
    default void onStart() {
    }

    default void onResume() {
    }

    default void onDestroy() {
    }

    /**
     * Called after onDestroy: the listener drops its view.
     */
    default void detachView() {
    }
}
