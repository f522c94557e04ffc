/*
 * Gets the text summary of the real-name decision that MetaRealNameSdk.init produces.
 */
package com.meta.android.sdk.realname.game.callback;

public interface InitCallback {
    void onInitResult(String result);
}
