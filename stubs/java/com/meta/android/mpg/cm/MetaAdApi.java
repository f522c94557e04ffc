// Stand-in for the ad library's entry point (the ad service is not available here). It shows no
// ad: init succeeds for a non-empty app id, and a shown ad reports the callbacks of one that was
// watched to the end and closed.
package com.meta.android.mpg.cm;

import android.app.Application;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private boolean initialized;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application application, String appId, InitCallback callback) {
        initialized = appId != null && !appId.isEmpty();
        if (initialized) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(-1, "empty app id");
        }
    }

    public boolean isInSupportVersion() {
        return true;
    }

    public boolean isInSupportVersion(int feature) {
        return true;
    }

    public void showVideoAd(int adId, IAdCallback.IVideoIAdCallback callback) {
        if (!initialized) {
            callback.onAdShowFailed(-1, "uninitialized verification");
            return;
        }
        callback.onAdShow();
        callback.onAdReward();
        callback.onAdComplete();
        callback.onAdClose(true);
        callback.onAdClose();
    }

    public void showInterstitialAd(int adId, IAdCallback callback) {
        if (!initialized) {
            callback.onAdShowFailed(-1, "uninitialized verification");
            return;
        }
        callback.onAdShow();
        callback.onAdClose();
    }
}
