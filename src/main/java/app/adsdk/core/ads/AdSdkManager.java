/*
 * Gives the SDK its shared helpers: the ad SDK manager, manifest meta-data lookups, screen size,
 * Gson parsing and a map of device facts. getDeviceInfo builds that map from the other static
 * methods and from a value kept in SPUtils, and getSignal turns the current network type into a
 * short label. The sdkInitialized flag is global mutable state that any caller may read or set.
 */
package app.adsdk.core.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.network.NetworkTypeSwitchMap;

/**
 * Access to the ad SDK, the manifest settings and the device facts sent with every report.
 */
public class AdSdkManager {
    public static boolean sdkInitialized;

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Returns null when the package lookup fails, when the app declares no meta-data or when the
     * key is absent; otherwise the value's text, so an integer entry of 42 comes back as "42".
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Any exception and a null IMEI both yield the empty string, so this never puts null into the
     * device map.
     */
    public static String getImei() {
        try {
            String imei = PhoneUtils.getIMEI();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("android_id", DeviceUtils.getAndroidID());
        map.put("mac", DeviceUtils.getMacAddress());
        map.put("imei", getImei());
        // SPUtils returns its default empty string until something has stored the oaid.
        map.put("oaid", SPUtils.getInstance().getString("oaid"));
        map.put("manufacturer", DeviceUtils.getManufacturer());
        map.put("model", DeviceUtils.getModel());
        map.put("os", "android");
        map.put("os_version", DeviceUtils.getSDKVersionName());
        map.put("signal", getSignal());
        return map;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static String getSignal() {
        // The network type's ordinal is mapped through NetworkTypeSwitchMap.labels; only labels 1
        // to 4 have names, and every other label gives "other".
        switch (NetworkTypeSwitchMap.labels[NetworkUtils.getNetworkType().ordinal()]) {
            case 1:
                return "wifi";
            case 2:
                return "4g";
            case 3:
                return "3g";
            case 4:
                return "ethernet";
            default:
                return "other";
        }
    }
}
