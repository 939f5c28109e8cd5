/*
 * Builds a WifiInfo snapshot of the current Wi-Fi connection. verifyStatus returns an empty
 * snapshot when Wi-Fi is not connected. Otherwise it fills SSID and signal from CheckConnectivity,
 * then findConfiguration picks the saved network whose unquoted SSID matches. readIpConfiguration
 * then reads the IP assignment from non-public framework state, with different field names on each
 * side of Lollipop, and both branches end in fillGatewayAndDns. Any exception in that last part is
 * only printed, so the caller still gets SSID and signal.
 */
package com.pelvifen.core.wifisetup;

import android.content.Context;
import android.net.LinkAddress;
import android.net.RouteInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.pelvifen.core.connection.AddWifiNetwork;
import com.pelvifen.core.connection.CheckConnectivity;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;

/**
 * Reads the current Wi-Fi connection for the configuration screen: SSID, signal and, from the
 * saved network of that SSID, whether it uses DHCP or a static IP and the static values. It reads
 * the hidden IP configuration through reflection, as WifiService does.
 */
public class WifiStatus {

    /**
     * A snapshot of the connection. ssid is "" without Wi-Fi. configuration is "STATIC" or "DHCP"
     * (the framework's IP assignment name), or null when the saved network cannot be read. The
     * address fields are filled only for STATIC.
     */
    public static class WifiInfo {
        private String ssid = "";
        private int signalIntensity;
        private String configuration;
        private String ipAddr;
        private String gateway;
        private String dns1;
        private String dns2;
        /**
         * Stays 0 unless a static address was read.
         */
        private int prefixLength;

        public String getSsid() {
            return ssid;
        }

        /**
         * 0 to 100.
         */
        public int getSignalIntensity() {
            return signalIntensity;
        }

        public String getConfiguration() {
            return configuration;
        }

        public String getIpAddr() {
            return ipAddr;
        }

        public String getGateway() {
            return gateway;
        }

        public String getDns1() {
            return dns1;
        }

        public String getDns2() {
            return dns2;
        }

        public int getPrefixLength() {
            return prefixLength;
        }
    }

    /**
     * @param wifiManager the Wi-Fi service; when null it is taken from the context.
     */
    public WifiInfo verifyStatus(Context context, WifiManager wifiManager) {
        // Returned untouched when Wi-Fi is not connected, so the caller sees ssid "" and signal 0.
        WifiInfo info = new WifiInfo();
        if (wifiManager == null) {
            // Only findConfiguration uses the manager.
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if (!CheckConnectivity.isWifiConnected(context)) {
            return info;
        }

        // Every double quote is removed, so a name reported with surrounding quotes compares equal
        // to the saved SSID, which findConfiguration strips the same way.
        info.ssid = CheckConnectivity.getNetworkName(context).replace("\"", "");
        info.signalIntensity = CheckConnectivity.getSignalIntensity(context);

        // A failure at any step below is only printed and leaves the fields as far as they got,
        // for example configuration "STATIC" with ipAddr still null.
        try {
            WifiConfiguration configuration = findConfiguration(wifiManager, info.ssid);
            if (configuration != null) {
                readIpConfiguration(configuration, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @SuppressWarnings("deprecation")
    private WifiConfiguration findConfiguration(WifiManager wifiManager, String ssid) {
        // getConfiguredNetworks is deprecated in the platform, hence the suppression. A null list,
        // or no saved network with this SSID, gives null, and the IP fields stay unset.
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }
        for (WifiConfiguration configuration : configuredNetworks) {
            // The first saved network with a matching SSID wins.
            if (configuration.SSID != null && ssid.equals(configuration.SSID.replace("\"", ""))) {
                return configuration;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void readIpConfiguration(WifiConfiguration configuration, WifiInfo info) throws Exception {
        // From Lollipop on, the settings are read from the object getIpConfiguration returns.
        // Below that, ipAssignment and linkProperties are read from the WifiConfiguration itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Object ipConfiguration = configuration.getClass().getMethod("getIpConfiguration").invoke(configuration);
            Field ipAssignment = ipConfiguration.getClass().getDeclaredField("ipAssignment");
            // The field is not public, so access is forced first. String.valueOf gives the enum's
            // name, or the text "null" when the field holds null.
            ipAssignment.setAccessible(true);
            info.configuration = String.valueOf(ipAssignment.get(ipConfiguration));

            if ("STATIC".equals(info.configuration)) {
                Object staticIpConfiguration = ipConfiguration.getClass().getMethod("getStaticIpConfiguration").invoke(ipConfiguration);
                // A STATIC assignment can still lack a static configuration object; then only
                // configuration is set.
                if (staticIpConfiguration != null) {
                    LinkAddress ipAddress = (LinkAddress) AddWifiNetwork.getDeclaredField(staticIpConfiguration, "ipAddress");
                    InetAddress gateway = (InetAddress) AddWifiNetwork.getDeclaredField(staticIpConfiguration, "gateway");
                    List<InetAddress> dnsServers = (List<InetAddress>) AddWifiNetwork.getDeclaredField(staticIpConfiguration, "dnsServers");
                    if (ipAddress != null) {
                        info.ipAddr = ipAddress.getAddress().getHostAddress();
                        info.prefixLength = ipAddress.getPrefixLength();
                    }
                    fillGatewayAndDns(info, gateway, dnsServers);
                }
            }
        } else {
            info.configuration = String.valueOf(AddWifiNetwork.getField(configuration, "ipAssignment"));

            if ("STATIC".equals(info.configuration)) {
                Object linkProperties = AddWifiNetwork.getField(configuration, "linkProperties");
                // Only the first link address and the first route's gateway are used from these
                // lists.
                List<Object> linkAddresses = (List<Object>) AddWifiNetwork.getDeclaredField(linkProperties, "mLinkAddresses");
                List<RouteInfo> routes = (List<RouteInfo>) AddWifiNetwork.getDeclaredField(linkProperties, "mRoutes");
                List<InetAddress> dnses = (List<InetAddress>) AddWifiNetwork.getDeclaredField(linkProperties, "mDnses");
                if (!linkAddresses.isEmpty()) {
                    InetAddress address = (InetAddress) AddWifiNetwork.getDeclaredField(linkAddresses.get(0), "address");
                    info.ipAddr = address.getHostAddress();
                    info.prefixLength = (Integer) AddWifiNetwork.getDeclaredField(linkAddresses.get(0), "prefixLength");
                }
                // An empty route list passes a null gateway, which fillGatewayAndDns skips.
                fillGatewayAndDns(info, routes.isEmpty() ? null : routes.get(0).getGateway(), dnses);
            }
        }
    }

    /**
     * Sets only what is present: a null gateway leaves gateway null, a single server sets dns1
     * only, and a list of three fills dns1 and dns2 from the first two and ignores the third.
     */
    private void fillGatewayAndDns(WifiInfo info, InetAddress gateway, List<InetAddress> dnsServers) {
        if (gateway != null) {
            info.gateway = gateway.getHostAddress();
        }
        if (dnsServers != null && dnsServers.size() > 0) {
            info.dns1 = dnsServers.get(0).getHostAddress();
        }
        if (dnsServers != null && dnsServers.size() > 1) {
            info.dns2 = dnsServers.get(1).getHostAddress();
        }
    }
}
