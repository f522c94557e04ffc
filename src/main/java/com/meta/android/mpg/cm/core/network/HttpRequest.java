/*
 * Holds the fixed parts of one HTTP request: method, URL, headers, body and the two timeouts. All
 * are set in the constructor and only read afterwards.
 */
package com.meta.android.mpg.cm.core.network;

import java.util.Map;

public class HttpRequest {
    private final String method;
    private final String url;
    /**
     * Keeps the caller's own map rather than a copy, so later changes the caller makes to that map
     * show through getHeaders.
     */
    private final Map<String, String> headers;
    private final String body;
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * @param method         "GET" or "POST"; only POST sends the body
     * @param connectTimeout milliseconds
     * @param readTimeout    milliseconds
     */
    public HttpRequest(String method, String url, Map<String, String> headers, String body,
                       int connectTimeout, int readTimeout) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
