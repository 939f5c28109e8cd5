package com.pelvifen.core.connection;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;

/**
 * Writes a static IP configuration into a saved Wi-Fi network through the framework's hidden
 * members (reflection), plus the field readers WifiService uses to read it back. Every failure
 * is thrown to the caller, which falls back to DHCP.
 */
public final class AddWifiNetwork {

    private AddWifiNetwork() {
    }

    /**
     * Sets the network to STATIC with the given address, prefix length, gateway and two DNS
     * servers, then stores it with updateNetwork and saveConfiguration. From API 21 this goes
     * through IpConfiguration/StaticIpConfiguration; before, through the configuration's
     * LinkProperties.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static void setStaticIpConfiguration(WifiManager wifiManager, WifiConfiguration config,
                                                InetAddress ipAddress, int prefixLength, InetAddress gateway,
                                                InetAddress dns1, InetAddress dns2) throws Exception {
        Object linkAddress = newLinkAddress(ipAddress, prefixLength);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Class<?> ipAssignmentClass = Class.forName("android.net.IpConfiguration$IpAssignment");
            Object staticAssignment = Enum.valueOf((Class<Enum>) ipAssignmentClass, "STATIC");
            config.getClass().getMethod("setIpAssignment", ipAssignmentClass).invoke(config, staticAssignment);

            Class<?> staticIpConfigurationClass = Class.forName("android.net.StaticIpConfiguration");
            Object staticIpConfiguration = staticIpConfigurationClass.getConstructor().newInstance();
            setDeclaredField(staticIpConfiguration, "ipAddress", linkAddress);
            setDeclaredField(staticIpConfiguration, "gateway", gateway);
            List<InetAddress> dnsServers = (List<InetAddress>) getDeclaredField(staticIpConfiguration, "dnsServers");
            dnsServers.clear();
            dnsServers.add(dns1);
            dnsServers.add(dns2);
            config.getClass().getMethod("setStaticIpConfiguration", staticIpConfigurationClass)
                    .invoke(config, staticIpConfiguration);
        } else {
            Field ipAssignmentField = config.getClass().getField("ipAssignment");
            ipAssignmentField.set(config, Enum.valueOf((Class<Enum>) ipAssignmentField.getType(), "STATIC"));

            Object linkProperties = getField(config, "linkProperties");

            List<Object> linkAddresses = (List<Object>) getDeclaredField(linkProperties, "mLinkAddresses");
            linkAddresses.clear();
            linkAddresses.add(linkAddress);

            Constructor<?> routeInfoConstructor = Class.forName("android.net.RouteInfo").getConstructor(InetAddress.class);
            List<Object> routes = (List<Object>) getDeclaredField(linkProperties, "mRoutes");
            routes.clear();
            routes.add(routeInfoConstructor.newInstance(gateway));

            List<InetAddress> dnses = (List<InetAddress>) getDeclaredField(linkProperties, "mDnses");
            dnses.clear();
            dnses.add(dns1);
            dnses.add(dns2);
        }

        wifiManager.updateNetwork(config);
        wifiManager.saveConfiguration();
    }

    /**
     * Value of the public field name of obj (searched in its class and superclasses).
     */
    public static Object getField(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        return obj.getClass().getField(name).get(obj);
    }

    /**
     * Value of the field name declared by obj's own class, whatever its visibility.
     */
    public static Object getDeclaredField(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

    private static void setDeclaredField(Object obj, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(obj, value);
    }

    private static Object newLinkAddress(InetAddress address, int prefixLength) throws Exception {
        Constructor<?> constructor = Class.forName("android.net.LinkAddress").getConstructor(InetAddress.class, int.class);
        return constructor.newInstance(address, prefixLength);
    }
}
