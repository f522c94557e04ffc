/*
 * Sends each call as a single HttpTask POST to the base URL plus the path, with the JSON body sent
 * as text.
 */
package com.meta.android.sdk.realname.game.mix.net;

import com.meta.android.sdk.realname.game.mix.net.request.HttpTask;

import org.json.JSONObject;

/**
 * Posts JSON bodies to the real-name server.
 */
public final class ApiClient {

    public interface Callback {
        void onSuccess(JSONObject response);

        void onFailure(int code, String message);
    }

    // Base URL of the real-name server, ending in "/".
    private static String server = "https://events.example/";

    public static String getServer() {
        return server;
    }

    public static void setServer(String server) {
        ApiClient.server = server;
    }

    public static void post(String path, JSONObject body, Callback callback) {
        // Joins by plain concatenation: base "x/" and path "realname/sms" give "x/realname/sms".
        // No retry count is set, so each call makes one try.
        new HttpTask(HttpMethod.POST, server + path)
                .setBody(body.toString())
                .execute(callback);
    }
}
