// Stand-in for the ad library's init callback (the library itself is not available here).
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int code, String error);
}
