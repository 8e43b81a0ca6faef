/*
 * Reads connectivity from ConnectivityManager's active network and switch states from global
 * settings, through one shared instance that holds no state.
 */
package ru.nordavan.taxi.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state queries: Wi-Fi, any network, mobile data and airplane mode.
 */
public final class NetworkUtils {

    private static final NetworkUtils instance = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return instance;
    }

    private NetworkInfo getActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network gives null, which each connection check below treats as
        // not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isWifiConnected(Context context) {
        NetworkInfo info = getActive(context);
        // Being connected on another network, such as mobile, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActive(context);
        return info != null && info.isConnected();
    }

    /**
     * The "mobile data" switch; null when the device does not tell.
     */
    public Boolean isMobileDataEnabled(Context context) {
        // The -1 default marks a missing setting, which gives null rather than false; 0 means off
        // and any other value means on.
        int state = Settings.Global.getInt(context.getContentResolver(), "mobile_data", -1);
        return state < 0 ? null : Boolean.valueOf(state != 0);
    }

    public boolean isAirplaneModeOn(Context context) {
        // A missing setting counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
