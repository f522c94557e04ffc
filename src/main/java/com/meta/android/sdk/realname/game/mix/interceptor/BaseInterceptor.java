/*
 * Base for chain steps: intercept keeps the Chain so that handleError can proceed later, then runs
 * execute.
 */
package com.meta.android.sdk.realname.game.mix.interceptor;

import com.meta.android.sdk.realname.game.mix.chain.InterceptorChain;

public abstract class BaseInterceptor {
    private InterceptorChain.Chain chain;

    public final void intercept(InterceptorChain.Chain chain) {
        this.chain = chain;
        execute(chain);
    }

    public abstract void execute(InterceptorChain.Chain chain);

    /**
     * Proceeds with the request as it is, so a failed step decides nothing.
     */
    public void handleError() {
        // Uses the Chain kept by intercept, so calling this before intercept throws
        // NullPointerException.
        chain.proceed(chain.request());
    }
}
