/*
 * Reads the device's last known position without requesting a new fix. getLocation checks
 * coarse-location permission and only then asks each enabled provider for its cached location. The
 * result is always a two-element array, latitude first, with -1 in both places when permission, a
 * provider or a cached fix is missing.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.meta.android.sdk.realname.game.mix.app.AppContextHolder;

/**
 * 位置工具方法
 */
public class LocationUtils {

    public static boolean hasLocationPermission() {
        return AppContextHolder.getContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED ;
    }

    @SuppressLint("MissingPermission")
    public static double[] fetchLastLocation() {
        double longitude = -1.0D;
        double latitude = -1.0D;

        try {
            LocationManager locationManager = (LocationManager) AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                Location locationResult = null;
                // getProviders(true) lists only enabled providers. The fix with the smallest
                // accuracy radius wins, so a 10 m fix replaces a 50 m one.
                for (String provider : locationManager.getProviders(true)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (locationResult == null || location.getAccuracy() < locationResult.getAccuracy())) {
                        locationResult = location;
                    }
                }

                // Coordinates are copied only at the end, so an exception inside the loop leaves
                // both at -1.
                if (locationResult != null) {
                    longitude = locationResult.getLongitude();
                    latitude = locationResult.getLatitude();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            LogUtils.debug(new Object[]{e.toString()});
        }

        return new  double[]{latitude,longitude};
    }

    /**
     * 获取最后一定定位坐标
     * @return double[], 首位 latitude ,第二位longitude,如果获取不到，其值为 -1。
     */
    public static final double[] getLocation(){
        return hasLocationPermission()?fetchLastLocation():new double[]{-1.0D, -1.0D};
    }
}
