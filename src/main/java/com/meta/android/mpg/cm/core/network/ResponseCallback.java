/*
 * Receives either the parsed response or a failure code with its message.
 */
package com.meta.android.mpg.cm.core.network;

public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String message);
}
