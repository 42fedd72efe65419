/*
 * Gives each NetworkUtils.NetworkType constant a small label for switch use: WiFi 1, 4G 2, 3G 3,
 * Ethernet 4, and every other type 0. A constant missing at run time raises NoSuchFieldError,
 * which is caught so the other labels are still set.
 */
package app.network;

import com.blankj.utilcode.util.NetworkUtils;

/* 网络类型的 switch 映射表 */
public class NetworkTypeSwitchMap {
    public static final int[] labels = new int[NetworkUtils.NetworkType.values().length];

    static {
        try {
            labels[NetworkUtils.NetworkType.NETWORK_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labels[NetworkUtils.NetworkType.NETWORK_4G.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            labels[NetworkUtils.NetworkType.NETWORK_3G.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            labels[NetworkUtils.NetworkType.NETWORK_ETHERNET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
