/*
 * Wraps one HttpRequest so it can be handed to HttpClient.enqueue; the request is fixed at
 * construction.
 */
package com.meta.android.mpg.cm.core.network;

public class ApiRequest {
    private final HttpRequest request;

    public ApiRequest(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }
}
