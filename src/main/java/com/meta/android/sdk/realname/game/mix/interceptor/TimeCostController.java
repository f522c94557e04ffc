/*
 * Decides, before the chain moves on, whether a dialog must be shown and whether it is mandatory.
 * When the control switch is on, it sends the device location to the control API and, on success,
 * turns the reply into two flags on the chain's request before proceeding; when the switch is off,
 * it proceeds at once.
 */
package com.meta.android.sdk.realname.game.mix.interceptor;

import com.meta.android.sdk.realname.game.mix.api.AccountApi;
import com.meta.android.sdk.realname.game.mix.chain.InterceptorChain;
import com.meta.android.sdk.realname.game.mix.net.ApiClient;
import com.meta.android.sdk.realname.game.mix.track.ControlSwitch;
import com.meta.android.sdk.realname.game.mix.track.EventTracker;
import com.meta.android.sdk.realname.game.mix.util.LocationUtils;
import com.meta.android.sdk.realname.game.mix.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeCostController extends BaseInterceptor {
  @Override
  public void execute(final InterceptorChain.Chain chain) {

    LogUtils.debug("执行控制中枢 is executed");

    // With the switch off no request is made, so needShow and force keep whatever values the
    // request already carried.
    if (ControlSwitch.isEnabled()) {
      EventTracker.onControlRequestStart();
      long start = System.currentTimeMillis();

      // Index 0 is used as latitude and index 1 as longitude.
      double[] location = LocationUtils.getLocation();
      double latitude = location[0];
      double longitude = location[1];

      AccountApi.getInstance().requestControl(latitude, longitude, new ApiClient.Callback() {
        @Override
        public void onFailure(int code, String msg) {

          EventTracker.onControlRequestFailed(code, msg);
          // The chain is not proceeded here; handleError is called instead.
          handleError();
        }

        @Override
        public void onSuccess(JSONObject response) {
          // Logs the milliseconds elapsed since start, which was captured before the request was
          // sent.
          LogUtils.debug("time cost control request:" + (System.currentTimeMillis() - start));
          parseControlResponse(chain, response);
        }
      });
    } else {
      chain.proceed(chain.request());
    }
  }


  // Reads data.results[0]: isHit == 1 means the dialog is shown, params.is_force_realname makes it mandatory
  public final void parseControlResponse(final InterceptorChain.Chain chain, JSONObject response) {

    // All three flags start false, so a missing data object, an absent or empty results array, or
    // a non-object first entry ends in no dialog and no force, and the chain still proceeds.
    boolean needShow = false;
    boolean isHit = false;
    boolean force = false;
    JSONObject data = response.optJSONObject("data");

    if (data != null) {

      JSONArray results = data.optJSONArray("results");
      if (results != null && results.length() > 0) {

        JSONObject result = results.optJSONObject(0);

        if (result != null) {

          int is_hit = result.optInt("isHit", 0);

          isHit = is_hit == 1;

          if (isHit) {
            needShow = true;
            JSONObject params = result.optJSONObject("params");
            // force is read only on a hit: isHit 0 with is_force_realname true still yields force
            // false.
            force = params != null && params.optBoolean("is_force_realname", false);
          }

          // Tracked only when a first result object exists, and with the raw isHit value, so
          // values other than 0 or 1 are reported as received.
          EventTracker.onControlResult(is_hit, force);
        }
      }
    }
    LogUtils.debug("control api needShow:" + needShow + ">>force:" + force + "next fetch user info");

    // Both flags are written before proceed so the request passed on carries them.
    chain.request().setForce(force);
    chain.request().setNeedShow(needShow);
    chain.proceed(chain.request());
  }
}
