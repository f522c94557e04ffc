/*
 * Passes one Request through a list of interceptors, each given a Chain bound to its own position,
 * and hands the final Request to the Callback. The interceptors drive the walk: a step that never
 * calls proceed ends it without the callback, and one that calls proceed twice runs the rest of
 * the list twice.
 */
package com.meta.android.sdk.realname.game.mix.chain;

import com.meta.android.sdk.realname.game.mix.interceptor.BaseInterceptor;

import java.util.List;

/**
 * Runs its interceptors in order; each one proceeds the chain when it is done, and after the last
 * one the request goes to the callback.
 */
public class InterceptorChain {

    public interface Chain {
        Request request();

        void proceed(Request request);
    }

    public interface Callback {
        void onFinish(Request request);
    }

    /**
     * What the interceptors decided: whether the real-name dialog is shown, and whether it is
     * mandatory.
     */
    public static class Request {
        private boolean force;
        private boolean needShow;

        public boolean isForce() {
            return force;
        }

        public void setForce(boolean force) {
            this.force = force;
        }

        public boolean isNeedShow() {
            return needShow;
        }

        public void setNeedShow(boolean needShow) {
            this.needShow = needShow;
        }
    }

    private final List<BaseInterceptor> interceptors;
    private final Callback callback;

    public InterceptorChain(List<BaseInterceptor> interceptors, Callback callback) {
        this.interceptors = interceptors;
        this.callback = callback;
    }

    public void start(Request request) {
        // With an empty list the callback runs at once, inside start.
        next(0, request);
    }

    private void next(final int index, final Request request) {
        if (index >= interceptors.size()) {
            callback.onFinish(request);
            return;
        }
        interceptors.get(index).intercept(new Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public void proceed(Request request) {
                // The Request passed here goes on, not the one this step received, so a step may
                // replace it.
                next(index + 1, request);
            }
        });
    }
}
