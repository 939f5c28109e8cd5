package com.pelvifen.core.wifisetup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvifen.core.connection.CheckConnectivity;

/**
 * Registered for CONNECTIVITY_ACTION by HomeFragment and InformationHeaderView. Turns each
 * connectivity change into the app's own Wi-Fi broadcasts: WifiService.WIFI_ON when a Wi-Fi
 * network is connected, WifiService.WIFI_OFF when Wi-Fi is off or disconnected. Nothing is sent
 * while a connection is still being made. The broadcasts go to this app only.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = null;
        if (CheckConnectivity.isWifiConnected(context)) {
            action = WifiService.WIFI_ON;
        } else if (CheckConnectivity.isWifiDisconnected(context)) {
            action = WifiService.WIFI_OFF;
        }

        if (action != null) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }
}
