// Stand-in for the ad library's ad callbacks (the library itself is not available here).
package com.meta.android.mpg.cm.api;

public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int code, String error);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback {
        void onAdClose(Boolean completeShow);

        void onAdComplete();

        void onAdClickSkip();

        void onAdReward();
    }
}
