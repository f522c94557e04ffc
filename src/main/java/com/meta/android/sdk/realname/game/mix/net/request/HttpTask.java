/*
 * Sends one HTTP request with a JSON content type on a new thread. When a callback is given, the
 * final code and text are posted to the main looper. The worker loop keeps trying until it gets
 * status 200 or has made retryTimes + 1 tries, and only the last try's code and message are kept.
 * deliver then turns a 200 body into a JSONObject or reports a failure.
 */
package com.meta.android.sdk.realname.game.mix.net.request;

import android.os.Handler;
import android.os.Looper;

import com.meta.android.sdk.realname.game.mix.net.ApiClient;
import com.meta.android.sdk.realname.game.mix.net.HttpMethod;
import com.meta.android.sdk.realname.game.mix.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request, sent on its own thread. A try that gets no answer or a status other than 200 is
 * repeated up to retryTimes more times.
 */
public class HttpTask {
    private final HttpMethod method;
    private final String url;
    /**
     * 0 by default, which means a single try; 2 allows up to three tries.
     */
    private int retryTimes;
    private String body;

    public HttpTask(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpTask setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public HttpTask setBody(String body) {
        this.body = body;
        return this;
    }

    public void execute() {
        // Without a callback the request is still sent, but its result is dropped.
        execute(null);
    }

    /**
     * The callback runs on the main thread: the body as JSON on HTTP 200, else the HTTP code (0
     * when there was no answer) and a message.
     */
    public void execute(final ApiClient.Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String message = "network abnormal";
                // For example, with retryTimes 1, a 500 followed by a 200 stops after the second
                // try; two failed connections end with code 0.
                for (int i = 0; i <= retryTimes && code != HttpURLConnection.HTTP_OK; i++) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod(method.name());
                        // Each try waits up to 10 seconds to connect and up to 10 more to read.
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        // A null body writes no output, so the request goes without a body.
                        if (body != null) {
                            connection.setDoOutput(true);
                            OutputStream outputStream = connection.getOutputStream();
                            outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                            outputStream.close();
                        }
                        code = connection.getResponseCode();
                        // A non-200 answer keeps the server's error body as the message; an absent
                        // stream gives an empty string.
                        InputStream inputStream = code == HttpURLConnection.HTTP_OK
                                ? connection.getInputStream() : connection.getErrorStream();
                        message = inputStream == null ? "" : read(inputStream);
                    } catch (Exception e) {
                        LogUtils.debug("HttpTask", url, e);
                        // Any failure in a try, including a later one, resets the result to code 0
                        // and the fixed message.
                        code = 0;
                        message = "network abnormal";
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                if (callback != null) {
                    deliver(callback, code, message);
                }
            }
        }).start();
    }

    private static String read(InputStream inputStream) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        inputStream.close();
        // Decodes all the bytes as UTF-8 and closes the stream once it reaches the end.
        return out.toString("UTF-8");
    }

    private static void deliver(final ApiClient.Callback callback, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != HttpURLConnection.HTTP_OK) {
                    // A non-200 result goes out with the raw message, which may be an error body,
                    // empty text or the fixed network message.
                    callback.onFailure(code, message);
                    return;
                }
                JSONObject response;
                try {
                    response = new JSONObject(message);
                } catch (JSONException e) {
                    // A 200 whose body is empty or not a JSON object still fails, with code 200.
                    callback.onFailure(code, "parse data exception");
                    return;
                }
                callback.onSuccess(response);
            }
        });
    }
}
