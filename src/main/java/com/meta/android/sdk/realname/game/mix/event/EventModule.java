/*
 * Declares a reporter with an init step that takes a Context and a report call for an event plus
 * its data map.
 */
package com.meta.android.sdk.realname.game.mix.event;

import android.content.Context;

import java.util.Map;

public interface EventModule {
    void init(Context context);

    void report(EventInfo eventInfo, Map<String, Object> data);
}
