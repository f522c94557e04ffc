/*
 * Builds analytics events and posts them to the server. report merges the event kind and
 * description with the caller's data and adds app and device fields through fillDeviceInfo. It
 * then wraps everything under a "log" key as JSON and sends it as a POST with one retry.
 */
package com.meta.android.sdk.realname.game.mix.event;

import android.content.Context;
import android.os.Build;

import com.meta.android.sdk.realname.game.mix.environment.EnvironmentUtil;
import com.meta.android.sdk.realname.game.mix.app.AppContextHolder;
import com.meta.android.sdk.realname.game.mix.net.ApiClient;
import com.meta.android.sdk.realname.game.mix.net.request.HttpTask;
import com.meta.android.sdk.realname.game.mix.net.HttpMethod;
import com.meta.android.sdk.realname.game.mix.util.DeviceUtils;
import com.meta.android.sdk.realname.game.mix.util.LogUtils;
import com.meta.android.sdk.realname.game.mix.util.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventReporter implements EventModule {
    @Override
    public void init(Context context) {
    }


    // Adds the common app and device fields to an event payload.
    public static void fillDeviceInfo(Map<String, Object> data) {

        // Without an app context nothing is added, and the event carries only kind, desc and the
        // caller's data.
        Context context = AppContextHolder.getContext();
        if (context != null) {
            data.put("appkey", AppContextHolder.getAppKey());
            data.put("game_package", AppContextHolder.getGamePackage());
            data.put("selfpackagename", EnvironmentUtil.getChannelPackage());


            // nullToEmpty turns missing identifiers into empty strings, so each key is still
            // present in the payload.
            data.put("onlyid", StringUtils.nullToEmpty(DeviceUtils.getOnlyId(context)));
            data.put("android_id", StringUtils.nullToEmpty(DeviceUtils.getOnlyId(context)));
            data.put("appversioncode", EnvironmentUtil.getVersionCodeValue());
            data.put("appversionname", EnvironmentUtil.getVersionNameOrEmpty());
            // Each call stamps a fresh local timestamp and a random UUID for the event.
            data.put("local_timestamp", System.currentTimeMillis());
            data.put("kind_event_id", UUID.randomUUID().toString());



            data.put("imei", StringUtils.nullToEmpty(DeviceUtils.getImei(context)));



            data.put("oaid", StringUtils.nullToEmpty(DeviceUtils.getPlaceholder()));

            data.put("device_brand", StringUtils.nullToEmpty(Build.BRAND));
            data.put("device_product", StringUtils.nullToEmpty(Build.PRODUCT));
            data.put("device_model", StringUtils.nullToEmpty(Build.MODEL));
            data.put("device_sys_version", StringUtils.nullToEmpty(Build.VERSION.RELEASE));

        }
    }

    @Override
    public void report(EventInfo eventInfo, Map<String, Object> data) {
        // Insertion order puts kind and desc first in the JSON. Caller data with the same keys
        // overwrites them, and device fields added afterwards overwrite caller values.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("kind", eventInfo.getKind());
        map.put("desc", eventInfo.getDesc());
        map.putAll(data);
        fillDeviceInfo(map);
        Map<String, Object> params = new HashMap<>(1);
        params.put("log", map);
        // The body has the shape {"log":{...}}, with JSONObject converting the map values as it
        // serializes.
        JSONObject jsonObject = new JSONObject(params);
        String body = jsonObject.toString();
        // The full body, device identifiers included, is written to the log at error level.
        LogUtils.error(body);
        // The result of execute is not used here.
        new HttpTask(HttpMethod.POST, ApiClient.getServer() + "in_purchase/intermodal")
                .setRetryTimes(1)
                .setBody(body)
                .execute();
    }
}
