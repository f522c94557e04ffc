/*
 * Forwards the activity's start, resume and destroy events to the listeners in its
 * LifecycleRegistry, in the order they were added.
 */
package com.meta.android.sdk.realname.game.mix.lifecycle;

import android.app.Activity;

/**
 * Hands its onStart, onResume and onDestroy to every registered listener.
 */
public abstract class LifecycleActivity extends Activity {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry();

    public LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A listener added from inside one of these loops would make the ArrayList iterator throw
        // ConcurrentModificationException.
        for (LifecycleListener listener : lifecycle.listeners) {
            listener.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener listener : lifecycle.listeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : lifecycle.listeners) {
            listener.onDestroy();
            // Each listener is destroyed and then detached before the next listener gets
            // onDestroy.
            listener.detachView();
        }
    }
}
