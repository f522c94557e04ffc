/*
 * Builds the JSON body for each real-name call and posts it through ApiClient to a path under the
 * server's base URL. Each public method passes its arguments to post as alternating keys and
 * values, and these are added after appkey and onlyid.
 */
package com.meta.android.sdk.realname.game.mix.api;

import com.meta.android.sdk.realname.game.mix.app.AppContextHolder;
import com.meta.android.sdk.realname.game.mix.net.ApiClient;
import com.meta.android.sdk.realname.game.mix.util.DeviceUtils;
import com.meta.android.sdk.realname.game.mix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The real-name server's calls. Every body carries the app key and the device's onlyid.
 */
public final class AccountApi {
    private static final AccountApi INSTANCE = new AccountApi();

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    public void sendSmsCode(String phone, ApiClient.Callback callback) {
        post("realname/sms", callback, "phone", phone);
    }

    public void bindPhone(String phone, String code, ApiClient.Callback callback) {
        post("realname/bind", callback, "phone", phone, "code", code);
    }

    public void requestControl(double latitude, double longitude, ApiClient.Callback callback) {
        // A NaN or infinite coordinate makes JSONObject.put throw, so the call fails with code 0
        // before any request is sent.
        post("realname/control", callback, "latitude", latitude, "longitude", longitude);
    }

    public void verifyRealName(String name, String idNumber, ApiClient.Callback callback) {
        post("realname/verify", callback, "name", name, "card_no", idNumber);
    }

    /**
     * @param keyValues pairs of key and value added to the body
     */
    private void post(String path, ApiClient.Callback callback, Object... keyValues) {
        JSONObject body = new JSONObject();
        try {
            body.put("appkey", AppContextHolder.getAppKey());
            body.put("onlyid", StringUtils.nullToEmpty(DeviceUtils.getOnlyId(AppContextHolder.getContext())));
            // keyValues must hold an even count with String keys. A trailing key without a value
            // throws ArrayIndexOutOfBoundsException, and a non-String key throws
            // ClassCastException. A repeated key overwrites the earlier value.
            for (int i = 0; i < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // This failure reaches the callback at once, on the calling thread, while a sent
            // request answers later on the main thread.
            callback.onFailure(0, e.getMessage());
            return;
        }
        ApiClient.post(path, body, callback);
    }
}
