/*
 * Tests HttpRequester.enqueue against a local JDK HttpServer. Its four paths answer with a JSON
 * envelope holding data, an envelope with a non-200 return_code, a plain 404, and a body that is
 * not JSON. Each request is enqueued from a worker thread, and its callback runs only when the
 * test idles the main looper. Result records what reached onSuccess or onFailure and whether that
 * happened on the main thread. The handlers save the last request body and X-App header into
 * fields that the tests read after the call.
 */
package com.meta.android.mpg.cm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meta.android.mpg.cm.core.network.ApiRequest;
import com.meta.android.mpg.cm.core.network.HttpRequest;
import com.meta.android.mpg.cm.core.network.HttpResponse;
import com.meta.android.mpg.cm.core.network.ResponseCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    private HttpServer server;
    private String baseUrl;
    /**
     * Written by the server's handler thread and read by the test after enqueue returns. It stays
     * null until some request reaches a handler.
     */
    private String receivedBody;
    private String receivedHeader;

    /** What the callback got, on which thread. */
    private static class Result {
        Object data;
        int code;
        String message;
        boolean onMainThread;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl reads back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", 200, "{\"return_code\":200,\"return_msg\":\"ok\",\"data\":{\"slot\":7}}");
        answer("/refused", 200, "{\"return_code\":403,\"return_msg\":\"no fill\"}");
        answer("/missing", 404, "not here");
        answer("/broken", 200, "{not json");
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void answer(String path, int status, String body) {
        server.createContext(path, exchange -> {
            // The request body is read in full before replying, so a request with no body is
            // recorded as an empty string.
            receivedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            receivedHeader = exchange.getRequestHeaders().getFirst("X-App");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is announced, so the client reads precisely the UTF-8 encoded
            // body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Enqueues from a worker thread, as callers must, then lets the main thread run the callback. */
    private static Result enqueue(String method, String url, String body) throws Exception {
        HttpRequest request = new HttpRequest(method, url, Collections.singletonMap("X-App", "10086"), body, 2000, 2000);
        Result result = new Result();
        ResponseCallback<HttpResponse> callback = new ResponseCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                result.code = response.getCode();
                result.data = response.getData();
                result.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(int code, String message) {
                result.code = code;
                result.message = message;
                result.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }
        };
        // join waits until the worker's enqueue call returns. The following idle then runs
        // whatever it posted to the main looper, which is where the callback is checked to run.
        Thread worker = new Thread(() -> HttpRequester.getInstance().enqueue(new ApiRequest(request), callback));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void envelopeDataReachesOnSuccessOnTheMainThread() throws Exception {
        Result result = enqueue("GET", baseUrl + "/ok", null);
        // The value 7 for slot comes from the envelope's "data" member, which getData returns in
        // place of the whole body.
        assertEquals(200, result.code);
        assertEquals(7, ((JSONObject) result.data).getInt("slot"));
        assertTrue(result.onMainThread);
    }

    @Test
    public void failuresCarryTheirCodes() throws Exception {
        // An HTTP 200 reply whose return_code is 403 still fails, carrying return_code as the code
        // and return_msg as the message.
        Result refused = enqueue("GET", baseUrl + "/refused", null);
        assertEquals(403, refused.code);
        assertEquals("no fill", refused.message);

        // A non-200 HTTP status fails with that status and the raw body text.
        Result missing = enqueue("GET", baseUrl + "/missing", null);
        assertEquals(404, missing.code);
        assertEquals("not here", missing.message);

        // A body that cannot be parsed as JSON fails with 1001.
        assertEquals(1001, enqueue("GET", baseUrl + "/broken", null).code);

        // Stopping the server makes the same port refuse the connection. That gives code 1000, and
        // the failure is still delivered on the main thread.
        int closedPort = server.getAddress().getPort();
        server.stop(0);
        Result noServer = enqueue("GET", "http://127.0.0.1:" + closedPort + "/ok", null);
        assertEquals(1000, noServer.code);
        assertTrue(noServer.onMainThread);
    }

    @Test
    public void postSendsBodyAndHeaders() throws Exception {
        enqueue("POST", baseUrl + "/ok", "{\"appId\":\"10086\"}");
        assertEquals("{\"appId\":\"10086\"}", receivedBody);
        assertEquals("10086", receivedHeader);

        // A body given with GET is not sent, so the handler records an empty string.
        enqueue("GET", baseUrl + "/ok", "{\"ignored\":true}");
        assertEquals("", receivedBody);
    }

    @Test
    public void mainThreadCallIsRefused() {
        HttpRequest request = new HttpRequest("GET", baseUrl + "/ok", null, null, 2000, 2000);
        // enqueue throws on the main thread before anything is sent, so no handler has set
        // receivedBody.
        try {
            HttpRequester.getInstance().enqueue(new ApiRequest(request), null);
            fail("a request on the main thread must be refused");
        } catch (UnsupportedOperationException expected) {
            assertNull(receivedBody);
        }
    }
}
