/*
 * Collects listeners in the order they are added. A duplicate is kept and called again, and there
 * is no method here to remove one.
 */
package com.meta.android.sdk.realname.game.mix.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    final List<LifecycleListener> listeners = new ArrayList<>();

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }
}
