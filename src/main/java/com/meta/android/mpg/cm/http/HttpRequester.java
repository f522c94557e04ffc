/*
 * Sends a blocking HTTP request with HttpURLConnection and turns the reply into an HttpResponse
 * holding a code, a message and optional data. execute builds the connection from the HttpRequest,
 * writes a POST body if there is one, and reads the reply. On HTTP 200 it unwraps a JSON envelope
 * whose return_code, return_msg and data fields replace the HTTP status, message and payload.
 * enqueue refuses to run on the main thread, calls execute on the caller's thread, and then posts
 * the success or failure callback to the main thread through a shared Handler.
 */
package com.meta.android.mpg.cm.http;

import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.cm.core.network.HttpClient;
import com.meta.android.mpg.cm.core.network.ApiRequest;
import com.meta.android.mpg.cm.core.network.HttpRequest;
import com.meta.android.mpg.cm.core.network.HttpResponse;
import com.meta.android.mpg.cm.core.network.ResponseCallback;
import com.meta.android.mpg.cm.core.network.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class HttpRequester implements HttpClient {

    /**
     * Bound to the main looper so callbacks posted from enqueue run on the UI thread, whatever
     * thread made the request.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private long currentTime(HttpRequest request) {
        return System.currentTimeMillis();
    }

    private HttpRequester() {
    }

    /**
     * The holder class is initialized, and the instance created, on the first call; later calls
     * return the same object.
     */
    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns a response instead of throwing: JSON or cast failures give code 1001, any other
     * failure gives code 1000, and the finally block closes the streams and disconnects.
     */
    private <T> HttpResponse<T> execute(HttpRequest request, ResponseParser<T> responseParser) {
        long startTime = currentTime(request);
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        HttpResponse<T> apiResult;
        // Stays 200 unless the server status is read, so after an early failure reportResult still
        // receives 200.
        int code = 200;
        String responseBody = null;
        try {
            URL url = new URL(request.getUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(request.getMethod());
            urlConnection.setConnectTimeout(request.getConnectTimeout());
            urlConnection.setReadTimeout(request.getReadTimeout());
            Map<String, String> headers = request.getHeaders();
            // Header entries with a null key or value are skipped.
            if (headers != null) {
                if (headers.size() > 0) {
                    Set<Map.Entry<String, String>> entries = headers.entrySet();
                    for (Map.Entry<String, String> header : entries) {
                        if (header.getKey() != null && header.getValue() != null) {
                            urlConnection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                }
            }
            boolean hasPostBody = false;
            String body = null;
            // Only a POST with a non-null body writes output; a POST with a null body sends no
            // body.
            if ("POST".equals(request.getMethod())) {
                body = request.getBody();
                if (body != null) {
                    urlConnection.setDoOutput(true);
                    hasPostBody = true;
                }
            } else {
                urlConnection.setDoOutput(false);
            }
            urlConnection.setDoInput(true);
            urlConnection.connect();
            if (hasPostBody) {
                outputStream = urlConnection.getOutputStream();
                // getBytes without a charset encodes with the platform default charset.
                outputStream.write(body.getBytes());
                outputStream.flush();
            }
            code = urlConnection.getResponseCode();
            StringBuilder str;
            if (code == HttpURLConnection.HTTP_OK) {
                str = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),
                        Charset.forName("UTF-8")));
                String temp;
                // readLine strips line terminators, so the collected body has its newlines
                // removed.
                while ((temp = reader.readLine()) != null) {
                    str.append(temp);
                }
                responseBody = str.toString();
                // These defaults apply when the body is not an envelope: the HTTP code, and the
                // raw body as the message.
                int bizCode = code;
                String message = responseBody;
                T data = null;
                // An empty 200 body skips parsing and yields code 200, an empty message and null
                // data.
                if (!responseBody.isEmpty()) {
                    Object jsonValue = new JSONTokener(responseBody).nextValue();
                    if (jsonValue instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) jsonValue;
                        // Envelope form: return_code replaces the HTTP status. For example,
                        // {"return_code":0,"return_msg":"ok","data":{...}} gives code 0 and
                        // message "ok", and a missing return_msg gives an empty message.
                        if (jsonObject.has("return_code")) {
                            bizCode = jsonObject.optInt("return_code");
                            message = "";
                            if (jsonObject.has("return_msg")) {
                                message = jsonObject.optString("return_msg");
                            }
                            if (jsonObject.has("data")) {
                                if (responseParser != null) {
                                    //parse,real data
                                    String responseData = jsonObject.optString("data");
                                    if (responseParser.isJsonData()) {
                                        // optString returns a nested object or array as its JSON
                                        // text, so it is tokenized again here; a data value that
                                        // is neither an object nor an array, such as a number,
                                        // leaves data null.
                                        Object realDataJsonValue = new JSONTokener(responseData).nextValue();
                                        if (realDataJsonValue instanceof JSONObject) {
                                            data = responseParser.parseJsonObject((JSONObject) realDataJsonValue);
                                        } else if (realDataJsonValue instanceof JSONArray) {
                                            data = responseParser.parseJsonArray((JSONArray) realDataJsonValue);
                                        }
                                    } else {
                                        data = responseParser.parseString(responseData);
                                    }
                                } else {
                                    // response data, obj maybe json obj:{}
                                    try {
                                        // With no parser the raw JSON value is returned; the cast
                                        // is unchecked, so a wrong type only fails where the
                                        // caller uses it.
                                        data = (T) jsonObject.opt("data");
                                    } catch (Throwable ignore) {
                                        ignore.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // A JSON object without return_code goes whole to the parser, and the
                            // response keeps code 200 with the raw body as its message.
                            if (responseParser != null) {
                                data = responseParser.parseJsonObject(jsonObject);
                            }
                        }
                    } else if (jsonValue instanceof JSONArray) {
                        if (responseParser != null) {
                            data = responseParser.parseJsonArray((JSONArray) jsonValue);
                        }
                    }
                }
                apiResult = new BasicHttpResponse<>(bizCode, message, data);
            } else {
                str = new StringBuilder();
                // If the server sent no error body, getErrorStream returns null and building the
                // reader fails, so the 1000 "network abnormal" result is produced instead.
                reader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream(),
                        Charset.forName("UTF-8")));
                String temp;
                while ((temp = reader.readLine()) != null) {
                    str.append(temp);
                }
                responseBody = str.toString();
                // Non-200 statuses keep the HTTP code and use the error body as the message.
                apiResult = new BasicHttpResponse<>(code, responseBody, null);
            }
        } catch (JSONException | ClassCastException e) {
            try {
                e.printStackTrace();
            } finally {
                apiResult = new BasicHttpResponse<T>(1001, "parse data exception", null);
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                apiResult = new BasicHttpResponse<T>(1000, "network abnormal", null);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        reportResult(request, startTime, code, responseBody, apiResult);
        return apiResult;
    }

    @SuppressWarnings("unchecked")
    private void reportResult(HttpRequest request, long startTime, int bizCode,
                              String bizMessage, HttpResponse response) {
        long responseTime = System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void enqueue(ApiRequest apiRequest, ResponseCallback<HttpResponse> callback) {
        // Fails fast on the main thread because execute blocks on network I/O.
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (looper == mainLooper) {
            throw new UnsupportedOperationException("can't request in main thread");
        }
        // No parser is passed, so data is the raw value of the envelope's data field, or null.
        HttpResponse result = execute(apiRequest.getRequest(), null);
        if (callback != null) {
            // Success means the final code is 200. With an envelope that code is return_code, so
            // an HTTP 200 reply carrying return_code 0 goes to onFailure(0, message).
            if (result.getCode() == 200) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(result.getCode(), result.getMessage());
                    }
                });
            }
        }
    }

    private static class SingletonHolder {
        private static final HttpRequester INSTANCE = new HttpRequester();
    }
}
