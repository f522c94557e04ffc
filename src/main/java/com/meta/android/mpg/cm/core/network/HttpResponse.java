/*
 * Describes a response as a status code, a message and a typed data value.
 */
package com.meta.android.mpg.cm.core.network;

public interface HttpResponse<T> {
    int getCode();

    String getMessage();

    T getData();
}
