/*
 * Pairs an event's kind with its description; both are fixed at construction and only read
 * afterwards.
 */
package com.meta.android.sdk.realname.game.mix.event;

public class EventInfo {
    private final String kind;
    private final String desc;

    public EventInfo(String kind, String desc) {
        this.kind = kind;
        this.desc = desc;
    }

    public String getKind() {
        return kind;
    }

    public String getDesc() {
        return desc;
    }
}
