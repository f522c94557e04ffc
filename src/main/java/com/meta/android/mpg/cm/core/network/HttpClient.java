/*
 * Declares the one call that sends an ApiRequest and returns its HttpResponse through a
 * ResponseCallback.
 */
package com.meta.android.mpg.cm.core.network;

public interface HttpClient {
    /**
     * Sends the request and hands the result to the callback on the main thread.
     */
    void enqueue(ApiRequest apiRequest, ResponseCallback<HttpResponse> callback);
}
