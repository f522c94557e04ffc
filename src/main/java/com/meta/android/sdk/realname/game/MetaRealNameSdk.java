/*
 * Starts the real-name check. It stores the app context and key, sets up the environment, then
 * runs an interceptor chain holding one TimeCostController. When the chain finishes, its Request
 * decides whether RealNameActivity is opened, and the callback always gets a text summary of that
 * decision.
 */
package com.meta.android.sdk.realname.game;

import android.app.Activity;
import android.content.Intent;

import com.meta.android.sdk.realname.game.callback.InitCallback;
import com.meta.android.sdk.realname.game.mix.app.AppContextHolder;
import com.meta.android.sdk.realname.game.mix.chain.InterceptorChain;
import com.meta.android.sdk.realname.game.mix.environment.EnvironmentUtil;
import com.meta.android.sdk.realname.game.mix.interceptor.TimeCostController;
import com.meta.android.sdk.realname.game.mix.ui.RealNameActivity;

import java.util.Collections;

/**
 * 实名认证入口: 先问控制中枢是否需要实名, 需要时打开实名认证界面.
 */
public final class MetaRealNameSdk {

    public static void init(final Activity activity, String appKey, final int type, final InitCallback callback) {
        // Must run before the chain starts, since AccountApi builds every request body from the
        // key and context stored here.
        AppContextHolder.init(activity, appKey);
        EnvironmentUtil.init(activity);

        new InterceptorChain(Collections.singletonList(new TimeCostController()), new InterceptorChain.Callback() {
            @Override
            public void onFinish(InterceptorChain.Request request) {
                if (request.isNeedShow()) {
                    Intent intent = new Intent(activity, RealNameActivity.class);
                    // A forced check hides the close button.
                    intent.putExtra(RealNameActivity.EXTRA_HIDE_CLOSE, request.isForce());
                    intent.putExtra(RealNameActivity.EXTRA_TYPE, type);
                    activity.startActivity(intent);
                }
                if (callback != null) {
                    // For example, a mandatory check gives "needShow=true, force=true"; a chain
                    // that left the Request untouched gives both false.
                    callback.onInitResult("needShow=" + request.isNeedShow() + ", force=" + request.isForce());
                }
            }
        }).start(new InterceptorChain.Request());
    }
}
