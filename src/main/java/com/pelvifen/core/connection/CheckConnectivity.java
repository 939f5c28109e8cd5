package com.pelvifen.core.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Snapshot checks of the device's connectivity and of the current Wi-Fi connection. None of them
 * makes a network request, so they can run on the main thread.
 */
public final class CheckConnectivity {

    /**
     * RSSI that WifiManager reports while no network is connected.
     */
    private static final int NO_SIGNAL_RSSI = -127;

    private CheckConnectivity() {
    }

    /**
     * True when the active network (of any kind) is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * True when the active network is connected and, from API 23, Android has validated that it
     * reaches the internet.
     */
    public static boolean isInternetAccess(Context context) {
        if (!isOnline(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * True when a Wi-Fi network is connected.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo wifiNetwork = getWifiNetworkInfo(context);
        return wifiNetwork != null && wifiNetwork.isConnected();
    }

    /**
     * True when Wi-Fi is off or no Wi-Fi network is connected or connecting. While a connection is
     * being made, both this and isWifiConnected are false.
     */
    public static boolean isWifiDisconnected(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return true;
        }
        NetworkInfo wifiNetwork = getWifiNetworkInfo(context);
        return wifiNetwork == null || wifiNetwork.getState() == NetworkInfo.State.DISCONNECTED;
    }

    /**
     * The SSID of the current Wi-Fi connection as Android reports it: usually in double quotes,
     * "&lt;unknown ssid&gt;" when it cannot be read, and "" without Wi-Fi.
     */
    public static String getNetworkName(Context context) {
        WifiInfo connectionInfo = getConnectionInfo(context);
        if (connectionInfo == null || connectionInfo.getSSID() == null) {
            return "";
        }
        return connectionInfo.getSSID();
    }

    /**
     * Signal strength of the current Wi-Fi connection from 0 to 100 (0 when not connected).
     */
    public static int getSignalIntensity(Context context) {
        return WifiManager.calculateSignalLevel(getRssi(context), 101);
    }

    /**
     * Signal strength of the current Wi-Fi connection on the indicator's scale 0..3 (0 when not
     * connected).
     */
    public static int getSignalIntensityFourLevels(Context context) {
        return WifiManager.calculateSignalLevel(getRssi(context), 4);
    }

    private static int getRssi(Context context) {
        WifiInfo connectionInfo = getConnectionInfo(context);
        return connectionInfo != null ? connectionInfo.getRssi() : NO_SIGNAL_RSSI;
    }

    private static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }

    private static NetworkInfo getWifiNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        return connectivityManager != null ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
