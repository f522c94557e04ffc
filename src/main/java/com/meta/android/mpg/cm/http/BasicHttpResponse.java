/*
 * Implements HttpResponse as an immutable value: code, message and data are fixed in the
 * constructor and returned as they are, so a null data stays null.
 */
package com.meta.android.mpg.cm.http;

import com.meta.android.mpg.cm.core.network.HttpResponse;

public class BasicHttpResponse<T> implements HttpResponse<T> {
    private final int code;
    private final String message;
    private final T data;

    public BasicHttpResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }
}
