/*
 * Runs one pass that decides which Wi-Fi network the device should use and reconfigures it.
 * onCreate starts an init thread that builds the LocalServer from the stored user, loads the SSID,
 * password, gateway, DNS, prefix length and a derived static IP from settings, raises control and
 * arms a one-minute stop timer. onStartCommand waits on that thread and then either turns Wi-Fi on
 * or calls startService, which records scan results and runs VerifyWifiAccess. The access callback
 * passes the state from verifyState to applyChanges, which picks the network and stops the
 * service. Scan flags, access flags and the selected WifiConfiguration are shared through fields,
 * and the WIFI_ON receiver re-enters startService while control is false.
 */
package com.pelvifen.core.wifisetup;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LinkAddress;
import android.net.RouteInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import br.com.pelvifen.web.api.LocalServer;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.connection.AddWifiNetwork;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.listeners.WifiServiceListener;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.services.ServiceManager;
import com.pelvifen.core.services.ServiceUtils;
import com.pelvifen.core.services.databaseupdate.DatabaseUpdateService;
import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Tablets;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.sensor.TabletMovementMonitorService;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Foreground service that checks reachability of the local server and the internet, then moves the
 * tablet between the establishment network (static IP from settings) and the PelvifenGateway
 * network. Every run ends in stopSelf, at the latest after one minute.
 */
public class WifiService extends Service
{

    /**
     * State codes returned by verifyState and switched on in applyChanges; a result of 0, which
     * has no constant, means the device is not on either known network and falls to the default
     * branch.
     */
    private static final int DHCP = 0x03;
    private static final int STATIC = 0x02;
    private static final int GOOMERGATEWAY = 0x01;
    /**
     * Compared against scan and connection SSIDs only after their quotes are removed.
     */
    private static String NETWORK_PELVIFEN_NAME = "PelvifenGateway";
    /**
     * WIFI_ON is the action the receiver registers for, WIFI_OFF is read as a boolean extra in
     * onStartCommand, and SERVICE_WIFI_FINISHED is broadcast from onDestroy.
     */
    public static String WIFI_ON = "wifiOn";
    public static String WIFI_OFF = "wifiOff";
    public static String SERVICE_WIFI_FINISHED = "serviceWifiFinished";
    /**
     * Static, so one listener is shared by every instance; the setter replaces any earlier one,
     * and onDestroy notifies it if set.
     */
    private static WifiServiceListener wifiServiceListener;

    public static void setWifiServiceListener(WifiServiceListener wifiServiceListener)
    {
        WifiService.wifiServiceListener = wifiServiceListener;
    }

    /**
     * Filled by loadDatabaseInformation; a missing setting makes the field null rather than empty.
     */
    private String ssidDB = "";
    private String passDB = "";
    private String ipAddrDB = "";
    private String gatewayDB = "";
    private String dns1DB = "";
    private String dns2DB = "";
    /**
     * Set to -1 when the setting is missing or not a number, which makes authenticateVariables
     * fail.
     */
    private int prefixLengthDB = 0;
    private DatabaseAccess dba;
    /**
     * Stays null when the stored user cannot be read; it is passed as is to VerifyWifiAccess.make.
     */
    private LocalServer local = null;
    private WifiManager wifiManager = null;
    /**
     * The configured network last matched by updateWifiConfiguration, or null when no match was
     * found; getWifiObject, setNetworkToStatic and setNetworkToDHCP all act on it.
     */
    private WifiConfiguration wifiConfiguration = null;
    /**
     * Holder object and its reflected ipAssignment field, as found by getWifiObject.
     */
    private Object object = null;
    private Field field = null;
    /**
     * The two scan flags come from verifyScan and the two access flags from updateAccessStatus;
     * isInEstablishmentMode makes onDestroy request a restart when the server was not reached.
     */
    private boolean hasPelvifenGatewayScan = false, hasEstabNetworkScan = false, internetAccess = false, serverAccess = false, isInEstablishmentMode = false;
    /**
     * Created lazily, and read and cancelled only under the service's monitor together with
     * destroyed.
     */
    private Timer timer = null;
    private Thread initThread;
    private boolean destroyed = false;
    public static boolean isRunning;
    /**
     * Gate for a run: the init thread and the timer raise it, onStartCommand lowers it when it
     * starts work, and the receiver calls startService only while it is lowered.
     */
    private boolean control;
    private Establishments establishments = null;

    /**
     * Any exception while reading the user gives null, which onStartCommand treats the same as
     * having no logged user.
     */
    private Users getLoggedUser()
    {
        try
        {
            return dba.getUser();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Promotes the service to the foreground with notification id 2 on every start, before any
        // early stop below.
        startForeground(2, new NotificationHelper(this).getNotification(getString(R.string.running_the_wifi_service)));
        boolean forceService = false;
        if (intent != null && intent.getBooleanExtra(WIFI_OFF, false))
        {
            forceService = true;
        }

        // Work starts only when init has finished, or the timer has raised control, or WIFI_OFF
        // forces it; clearing control keeps a repeated start from launching a second run.
        if (control || forceService)
        {
            control = false;
            // Yields to the other two services when either is running, so their work is not
            // disturbed by network changes.
            if(ServiceManager.isRunning || DatabaseUpdateService.isRunning)
            {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

            // onStartCommand runs on the main thread, so the join and the database reads are done
            // on a worker thread instead.
            new Thread(() -> {
                try
                {
                    // Guarantees that settings, the local server and the stop timer exist before
                    // any decision is made; on interrupt the worker returns without stopping, and
                    // the timer ends the service.
                    initThread.join();
                } catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    return;
                }
                establishments = getEstablishments();
                // The network is managed only with no logged user, with establishment mode set, or
                // with no establishment record; otherwise the service stops at once.
                if (getLoggedUser() == null || UserMode.isEstablishmentMode(dba) || establishments == null)
                {
                    isInEstablishmentMode = true;
                    // When Wi-Fi is off, this run only switches it on and does not call
                    // startService here; in this branch startService is reached only when Wi-Fi is
                    // already enabled.
                    if (!getWifiManager().isWifiEnabled())
                    {
                        getWifiManager().setWifiEnabled(true);
                    } else
                    {
                        startService();
                    }
                } else
                {
                    stopSelf();
                }
            }).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    /**
     * Any exception, SQL or not, is logged and gives null, which counts as having no
     * establishment.
     */
    private Establishments getEstablishments()
    {
        try
        {
            return dba.getEstablishment();
        } catch (SQLException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        sendBroadcast(new Intent(SERVICE_WIFI_FINISHED));

        // serverAccess is false unless an access check completed with server access, so a run that
        // ended before the check also asks to be started again.
        if (!serverAccess && isInEstablishmentMode)
        {
            sendBroadcast(new Intent("startWifiService"));
        }

        // Locked together with scheduleServiceStopAfterOneMinute, so a timer cannot be scheduled
        // after destruction: once destroyed is set, a later schedule call returns without
        // scheduling.
        synchronized (this)
        {
            destroyed = true;
            if (timer != null)
            {
                timer.cancel();
            }
        }
        // Must use the application context, matching the registration in onCreate.
        getApplicationContext().unregisterReceiver(onWifiOn);
        if (wifiServiceListener != null)
        {
            wifiServiceListener.onWifiServiceFinished();
        }
        isRunning = false;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        isRunning = true;
        dba = PelvifenStatics.databaseAccess;
        // control is raised only after both loads finish, so a start command arriving earlier does
        // no work unless it is forced.
        initThread = new Thread(() ->
        {
            initializeLocalServer(dba);
            loadDatabaseInformation(dba);
            control = true;
            scheduleServiceStopAfterOneMinute();
        });
        initThread.start();

        // Registered on the application context and removed in onDestroy.
        getApplicationContext().registerReceiver(onWifiOn, new IntentFilter(WIFI_ON));
    }

    /**
     * Takes a fresh scan snapshot, then checks access asynchronously; applyChanges runs only
     * inside the callback, so when cloud requests are configured no check is made and the service
     * ends through the timer.
     */
    private void startService()
    {
        verifyScan();
        VerifyWifiAccess verifyWifiAccess = new VerifyWifiAccess();
        verifyWifiAccess.setVerifyAccessListener(access ->
        {
            updateAccessStatus(access);
            // With the server reachable, the movement monitor either restarts its accelerometer
            // receiver, when it runs and the screen is off, or is started as a service.
            if (serverAccess)
            {
                if (TabletMovementMonitorService.getIsRunning() && !isScreenOn())
                {
                    if (TabletMovementMonitorService.getInstance() != null)
                    {
                        TabletMovementMonitorService.getInstance().startReceiverAccelerometer();
                    }
                } else
                {
                    ServiceUtils.startCustomService(getApplicationContext(), TabletMovementMonitorService.class);
                }
            }
            // applyChanges ends in stopSelf, so each completed access check ends the service.
            applyChanges(verifyState());
        });
        if (!Configs.isRequestToCloud(dba))
        {
            verifyWifiAccess.make(local);
        }
    }

    /**
     * Uses the last scan results the system holds, after clearing both flags; quotes are stripped,
     * so a result SSID of "Office" in quotes matches a stored Office. A null ssidDB never matches.
     */
    private void verifyScan()
    {
        hasPelvifenGatewayScan = false;
        hasEstabNetworkScan = false;
        for (ScanResult w : getWifiManager().getScanResults())
        {
            String ssid = w.SSID;
            ssid = ssid.replace("\"", "");
            if (ssid.equals(NETWORK_PELVIFEN_NAME))
            {
                hasPelvifenGatewayScan = true;
            }
            if (ssid.equals(ssidDB))
            {
                hasEstabNetworkScan = true;
            }
        }
    }

    /**
     * Any code other than these four leaves both access flags unchanged from their previous
     * values.
     */
    private void updateAccessStatus(int access)
    {
        if (access == VerifyWifiAccess.FULL_ACCESS)
        {
            internetAccess = true;
            serverAccess = true;
        } else if (access == VerifyWifiAccess.NO_ACCESS)
        {
            internetAccess = false;
            serverAccess = false;
        } else if (access == VerifyWifiAccess.WITHOUT_INTERNET_ACCESS)
        {
            internetAccess = false;
            serverAccess = true;
        } else if (access == VerifyWifiAccess.WITHOUT_SERVER_ACCESS)
        {
            internetAccess = true;
            serverAccess = false;
        }
    }

    private void applyChanges(int state)
    {

        switch (state)
        {
            // On the gateway: move to the establishment network only if it is in range and either
            // the server is unreachable or the screen is off.
            case GOOMERGATEWAY:
                if (hasEstabNetworkScan)
                {
                    if (!serverAccess || (serverAccess && !isScreenOn()))
                    {
                        if (existsNetwork(ssidDB))
                        {
                            updateWifiConfiguration(ssidDB);
                            enableNetwork(wifiConfiguration.networkId);
                            setNetworkToStatic();
                        } else
                        {
                            // Not configured yet, so it is added and given the static settings;
                            // createNetwork first removes every saved network.
                            createNetwork(ssidDB, passDB, true);
                        }
                    }
                }
                break;
            // Reapplies the static settings when they differ from the saved ones; otherwise falls
            // back to DHCP when the server is unreachable, or when only the server is reachable
            // and the screen is off.
            case STATIC:
                if (canUpdateStaticNetworkInformation())
                {
                    updateWifiConfiguration(ssidDB);
                    enableNetwork(wifiConfiguration.networkId);
                    setNetworkToStatic();
                } else
                {
                    if (!serverAccess || (serverAccess && !internetAccess && !isScreenOn()))
                    {
                        setNetworkToDHCP();
                    }
                }
                break;
            // On the establishment network with non-static addressing; the gateway is preferred
            // when it is in range.
            case DHCP:
                if (hasPelvifenGatewayScan)
                {
                    boolean isScreenOn = isScreenOn();
                    if (!serverAccess || (serverAccess && (!internetAccess && !isScreenOn)))
                    {
                        // The gateway is left out only when there is internet and no establishment
                        // record, and in that case the service stops without changes.
                        if (establishments != null || !internetAccess)
                        {
                            if (existsNetwork(NETWORK_PELVIFEN_NAME))
                            {
                                enableNetwork(updateWifiConfiguration(NETWORK_PELVIFEN_NAME));
                            } else
                            {
                                createNetwork(NETWORK_PELVIFEN_NAME, "<gateway-wifi-password>", false);
                            }
                        } else
                        {
                            stopSelf();
                            return;
                        }
                    } else if (!isScreenOn)
                    {
                        updateWifiConfiguration(ssidDB);
                        enableNetwork(wifiConfiguration.networkId);
                        setNetworkToStatic();
                    }
                } else
                {
                    // Gateway not in range: switch to the static settings when the server is
                    // unreachable or the screen is off.
                    if (!serverAccess || (serverAccess && !isScreenOn()))
                    {
                        updateWifiConfiguration(ssidDB);
                        enableNetwork(wifiConfiguration.networkId);
                        setNetworkToStatic();
                    }
                }
                break;
            default:
                // Not connected to a known network: prefer the establishment network, then the gateway
                if (hasEstabNetworkScan)
                {
                    if (existsNetwork(ssidDB))
                    {
                        updateWifiConfiguration(ssidDB);
                        enableNetwork(wifiConfiguration.networkId);
                        setNetworkToStatic();
                    } else
                    {
                        createNetwork(ssidDB, passDB, true);
                    }
                } else if (hasPelvifenGatewayScan)
                {
                    // Same rule as the DHCP case: with internet and no establishment record, the
                    // gateway is not joined.
                    if (establishments == null && internetAccess)
                    {
                        stopSelf();
                        return;
                    }
                    if (existsNetwork(NETWORK_PELVIFEN_NAME))
                    {
                        enableNetwork(updateWifiConfiguration(NETWORK_PELVIFEN_NAME));
                    } else
                    {
                        createNetwork(NETWORK_PELVIFEN_NAME, "<gateway-wifi-password>", false);
                    }
                }
        }
        // Ends the service after any of the branches above.
        stopSelf();
    }

    /**
     * Removes every saved network before adding the new one, so the device keeps only this
     * configuration; returns false only for a null SSID, and with setToStatic returns the result
     * of setNetworkToStatic.
     */
    private boolean createNetwork(String SSID, String password, boolean setToStatic)
    {
        List<WifiConfiguration> configuredNetworks = getWifiManager().getConfiguredNetworks();

        if (ListHelper.INSTANCE.verify(configuredNetworks))
        {
            for (int i = 0; i < configuredNetworks.size(); i++)
            {
                getWifiManager().removeNetwork(configuredNetworks.get(i).networkId);
            }
        }

        if (SSID != null)
        {
            WifiConfiguration gatewayWifiConfiguration = new WifiConfiguration();

            // WifiConfiguration expects the SSID and a pass phrase wrapped in double quotes, so
            // Office becomes the seven-character quoted form.
            gatewayWifiConfiguration.SSID = String.format("\"%s\"", SSID);
            gatewayWifiConfiguration.preSharedKey = String.format("\"%s\"", password);

            getWifiManager().disconnect();
            int networkId = getWifiManager().addNetwork(gatewayWifiConfiguration);

            // The configuration is saved and a reconnect requested only if enabling the new
            // network succeeded.
            if (getWifiManager().enableNetwork(networkId, true))
            {
                getWifiManager().saveConfiguration();
                getWifiManager().reconnect();
            }

            if (setToStatic)
            {
                updateWifiConfiguration(SSID);
                return setNetworkToStatic();
            }
            return true;
        }
        return false;
    }

    private boolean isScreenOn()
    {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // isInteractive exists from API 21; older versions use isScreenOn.
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            return powerManager.isInteractive();
        } else
        {
            return powerManager.isScreenOn();
        }
    }

    /**
     * Switches the selected configuration to DHCP through the reflected ipAssignment field;
     * returns false when the field, holder or configuration is missing, since any exception is
     * caught.
     */
    private boolean setNetworkToDHCP()
    {
        try
        {
            getWifiObject();
            // Resolves the constant by name from the field's own enum type, so the code does not
            // refer to that type directly.
            field.set(object, Enum.valueOf((Class<Enum>) field.getType(), "DHCP"));
            getWifiManager().disconnect();
            getWifiManager().updateNetwork(wifiConfiguration);
            getWifiManager().enableNetwork(wifiConfiguration.networkId, true);
            getWifiManager().saveConfiguration();
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Applies the stored IP, prefix, gateway and both DNS servers to the configuration for ssidDB;
     * invalid settings, no selected configuration or any failure lead to setNetworkToDHCP instead.
     */
    private boolean setNetworkToStatic()
    {
        if (authenticateVariables() && wifiConfiguration != null)
        {
            try
            {
                // Selects the configuration by ssidDB again, so the static settings always go to
                // the establishment network, whatever was selected before.
                updateWifiConfiguration(ssidDB);
                AddWifiNetwork.setStaticIpConfiguration(
                        wifiManager,
                        wifiConfiguration,
                        InetAddress.getByName(ipAddrDB),
                        prefixLengthDB,
                        InetAddress.getByName(gatewayDB),
                        InetAddress.getByName(dns1DB),
                        InetAddress.getByName(dns2DB));
                getWifiManager().updateNetwork(wifiConfiguration);
                getWifiManager().saveConfiguration();
                getWifiManager().enableNetwork(wifiConfiguration.networkId, true);
                getWifiManager().reconnect();
                return true;
            } catch (Exception e)
            {
                e.printStackTrace();
                return setNetworkToDHCP();
            }
        }
        return setNetworkToDHCP();
    }

    /**
     * Builds the LocalServer from the stored user's e-mail, password and the MAC from Configs; a
     * missing user or any failure leaves local null.
     */
    private void initializeLocalServer(DatabaseAccess dba)
    {
        try
        {
            Users user = dba.getUser();
            String mac = Configs.getMac();
            local = new LocalServer(user.getEmail(), user.getPassword(), mac);
        } catch (Exception e)
        {
            local = null;
            e.printStackTrace();
        }
    }

    // Looks up the object holding the "ipAssignment" field (IpConfiguration on API 21+) via reflection
    private void getWifiObject()
    {
        try
        {
            // On API 21 and later, the presence of mIpConfiguration decides whether
            // getIpConfiguration is invoked; ipAssignment is then looked up on the returned
            // object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                for (Field item : WifiConfiguration.class.getDeclaredFields())
                {
                    if (item.getName().equals("mIpConfiguration"))
                    {
                        object = wifiConfiguration.getClass().getMethod("getIpConfiguration").invoke(wifiConfiguration);
                        for (Field f : object.getClass().getDeclaredFields())
                        {
                            if (f.getName().equals("ipAssignment"))
                            {
                                this.field = f;
                            }
                        }
                    }
                }
            } else
            {
                // Before API 21, ipAssignment sits directly on WifiConfiguration, so the
                // configuration itself is the holder.
                for (Field item : WifiConfiguration.class.getDeclaredFields())
                {
                    if (item.getName().equals("ipAssignment"))
                    {
                        object = wifiConfiguration;
                        field = item;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any stored value differs from the current static configuration or when
     * reading it fails, and false when all match or when a part of the current configuration is
     * missing; it relies on object from an earlier getWifiObject call, made in verifyState.
     */
    private boolean canUpdateStaticNetworkInformation()
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Object staticIpConfiguration = null;
                ArrayList<InetAddress> dnsServers = null;
                LinkAddress ipAddress = null;
                InetAddress gateway = null;

                for (Field item : WifiConfiguration.class.getDeclaredFields())
                {
                    if (item.getName().equals("mIpConfiguration"))
                    {
                        staticIpConfiguration = object.getClass().getMethod("getStaticIpConfiguration").invoke(object);
                    }
                }

                if (staticIpConfiguration != null)
                {
                    for (Field f : staticIpConfiguration.getClass().getDeclaredFields())
                    {
                        if (f.getName().equals("dnsServers"))
                        {
                            dnsServers = ((ArrayList<InetAddress>) f.get((staticIpConfiguration)));
                        }
                        if (f.getName().equals("ipAddress"))
                        {
                            ipAddress = ((LinkAddress) f.get((staticIpConfiguration)));
                        }
                        if (f.getName().equals("gateway"))
                        {
                            gateway = ((InetAddress) f.get((staticIpConfiguration)));
                        }
                    }
                }

                if (dnsServers != null && ipAddress != null && gateway != null)
                {
                    if (!this.ipAddrDB.equals(ipAddress.getAddress().getHostAddress()))
                    {
                        return true;
                    }
                    if (!this.gatewayDB.equals(gateway.getHostAddress()))
                    {
                        return true;
                    }
                    if (!this.dns1DB.equals(dnsServers.get(0).getHostAddress()))
                    {
                        return true;
                    }
                    if (!this.dns2DB.equals(dnsServers.get(1).getHostAddress()))
                    {
                        return true;
                    }
                    if (this.prefixLengthDB != ipAddress.getPrefixLength())
                    {
                        return true;
                    }
                }
            } else
            {
                // Before API 21, the values are read from the configuration's link properties: the
                // first route gives the gateway and the first link address gives the address and
                // prefix length.
                Object linkProperties = AddWifiNetwork.getField(wifiConfiguration, "linkProperties");
                ArrayList<RouteInfo> mRoutes = (ArrayList<RouteInfo>) AddWifiNetwork.getDeclaredField(
                        linkProperties, "mRoutes");
                RouteInfo routeInfo = mRoutes.get(0);
                AddWifiNetwork.getDeclaredField(linkProperties, "mDnses");
                ArrayList<InetAddress> mDnsServers = (ArrayList<InetAddress>) AddWifiNetwork.getDeclaredField(
                        linkProperties, "mDnses");
                ArrayList<Object> mLinkAddresses = (ArrayList<Object>) AddWifiNetwork.getDeclaredField(
                        linkProperties, "mLinkAddresses");
                int mLinkAddress = (Integer) AddWifiNetwork.getDeclaredField(mLinkAddresses.get(0),
                        "prefixLength");
                Inet4Address inetAddress = (Inet4Address) AddWifiNetwork.getDeclaredField(mLinkAddresses.get(0),
                        "address");

                if (mRoutes != null && mDnsServers != null && mLinkAddresses != null)
                {
                    if (!this.ipAddrDB.equals(inetAddress.getHostAddress()))
                    {
                        return true;
                    }
                    if (!this.gatewayDB.equals(routeInfo.getGateway().getHostAddress()))
                    {
                        return true;
                    }
                    if (!this.dns1DB.equals(mDnsServers.get(0).getHostAddress()))
                    {
                        return true;
                    }
                    if (!this.dns2DB.equals(mDnsServers.get(1).getHostAddress()))
                    {
                        return true;
                    }
                    if (this.prefixLengthDB != mLinkAddress)
                    {
                        return true;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Clears the selection first, so when no saved network matches, wifiConfiguration stays null
     * and -1 is returned; a null ssid throws NullPointerException when its quotes are stripped.
     */
    private int updateWifiConfiguration(String ssid)
    {
        wifiConfiguration = null;
        ssid = ssid.replace("\"", "");

        List<WifiConfiguration> configuredNetworks = getWifiManager().getConfiguredNetworks();

        if (ListHelper.INSTANCE.verify(configuredNetworks))
        {
            for (int i = 0; i < configuredNetworks.size(); i++)
            {
                WifiConfiguration wc = configuredNetworks.get(i);
                // Both sides are compared without quotes, since saved SSIDs are stored quoted.
                if (ssid.equals(wc.SSID.replace("\"", "")))
                {
                    wifiConfiguration = wc;
                    return wc.networkId;
                }
            }
        }

        return -1;
    }

    /**
     * Same matching as updateWifiConfiguration, but the current selection is left unchanged.
     */
    private boolean existsNetwork(String ssid)
    {
        ssid = ssid.replace("\"", "");

        List<WifiConfiguration> configuredNetworks = getWifiManager().getConfiguredNetworks();

        if (ListHelper.INSTANCE.verify(configuredNetworks))
        {
            for (int i = 0; i < configuredNetworks.size(); i++)
            {
                WifiConfiguration wc = configuredNetworks.get(i);
                if (ssid.equals(wc.SSID.replace("\"", "")))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private void loadDatabaseInformation(DatabaseAccess dba)
    {

        // Resets the selection and reflection results, so each run finds them again.
        this.wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
        this.wifiConfiguration = null;
        this.object = null;
        this.field = null;

        Settings wifiSSIDSettings = null;
        Settings wifiPASSSettings = null;
        Settings gatewaySettings = null;
        Settings dns1Settings = null;
        Settings dns2Settings = null;
        Settings ipSettings = null;
        Settings prefixLengthSettings = null;
        Tablets tablet = null;
        try
        {
            wifiSSIDSettings = dba.getSettingsByType("wifi_ssid");
            wifiPASSSettings = dba.getSettingsByType("wifi_auth");
            gatewaySettings = dba.getSettingsByType("gateway");
            dns1Settings = dba.getSettingsByType("dns1");
            dns2Settings = dba.getSettingsByType("dns2");
            ipSettings = dba.getSettingsByType("ip_pattern");
            prefixLengthSettings = dba.getSettingsByType("prefix_length");
            tablet = dba.getTablet();
        } catch (SQLException e)
        {
            e.printStackTrace();
        } catch (ParseException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // A missing setting gives null here, and authenticateVariables then rejects it.
        ssidDB = (wifiSSIDSettings != null) ? wifiSSIDSettings.getValue() : null;
        passDB = (wifiPASSSettings != null) ? wifiPASSSettings.getValue() : null;
        gatewayDB = (gatewaySettings != null) ? gatewaySettings.getValue() : null;
        dns1DB = (dns1Settings != null) ? dns1Settings.getValue() : null;
        dns2DB = (dns2Settings != null) ? dns2Settings.getValue() : null;
        try
        {
            // A missing prefix setting throws NullPointerException, which the catch turns into -1
            // as well.
            prefixLengthDB = Integer.parseInt(prefixLengthSettings.getValue());
        } catch (Exception e)
        {
            e.printStackTrace();
            prefixLengthDB = -1;
        }
        if (ipSettings != null)
        {
            if (tablet != null)
            {
                try
                {
                    // The tablet number is added to the last octet of the IP pattern
                    int index = ipSettings.getValue().lastIndexOf(".");
                    int ipEnd = Integer.parseInt(ipSettings.getValue().substring(index + 1)) + Integer.parseInt(tablet.getNumber());
                    // Only 0 to 254 are accepted as the last octet.
                    if (ipEnd >= 0 && ipEnd < 255)
                    {
                        String finalIP = ipSettings.getValue().substring(0, index + 1) + String.format("%d", ipEnd);
                        ipAddrDB = finalIP;
                    } else
                    {
                        ipAddrDB = null;
                    }
                } catch (Exception e)
                {
                    // On a parse failure, and also when no tablet was found, ipAddrDB keeps its
                    // earlier value, which is empty at first.
                    e.printStackTrace();
                }
            }
        } else
        {
            ipAddrDB = null;
        }
    }

    /**
     * Returns without scheduling once the service is destroyed; the task raises control and stops
     * the service 60 000 ms after init.
     */
    private void scheduleServiceStopAfterOneMinute()
    {
        synchronized (this)
        {
            if (destroyed)
            {
                return;
            }
            if (timer == null)
            {
                timer = new Timer();
            }

            timer.schedule(new TimerTask()
            {

                @Override
                public void run()
                {
                    control = true;
                    stopSelf();
                }
            }, 60 * 1000);
        }
    }

    // 1: connected to the gateway, 2: establishment network with static IP, 3: establishment network otherwise, 0: other
    private int verifyState()
    {
        // Stays 0 when the device is on another network, has no SSID, or the IP assignment cannot
        // be read.
        int state = 0;

        // getSSID returns the name wrapped in quotes, so they are removed before comparing.
        String ssidConnected = getWifiManager().getConnectionInfo().getSSID();
        try
        {
            if (ssidConnected != null && ssidConnected.length() > 0)
            {
                ssidConnected = ssidConnected.replace("\"", "");
                if (ssidConnected.equals(NETWORK_PELVIFEN_NAME))
                {
                    return GOOMERGATEWAY;
                }
                if (ssidConnected.equals(ssidDB))
                {
                    updateWifiConfiguration(ssidDB);
                    // Selecting the configuration before getWifiObject makes the holder belong to
                    // the establishment network; a null field throws and is caught, leaving state
                    // 0.
                    getWifiObject();
                    if (field.get(object).toString().equals("STATIC"))
                    {
                        state = STATIC;
                    } else
                    {
                        state = DHCP;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * Does nothing while the wifiManager field is still null; otherwise it disconnects, enables
     * the network while disabling the others, and reconnects.
     */
    private void enableNetwork(int networkId)
    {
        if (wifiManager != null)
        {
            getWifiManager().disconnect();
            getWifiManager().enableNetwork(networkId, true);
            getWifiManager().reconnect();
        }
    }

    /**
     * Fetched lazily, because it is also used before loadDatabaseInformation sets it.
     */
    private WifiManager getWifiManager()
    {
        if (wifiManager == null)
        {
            wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
        }
        return wifiManager;
    }

    /**
     * All four addresses must be non-empty and the prefix must be 8 to 30: 24 passes, while 31 or
     * the -1 from a bad setting fail.
     */
    private boolean authenticateVariables()
    {
        return (ipAddrDB != null && ipAddrDB.length() > 0)
                && (gatewayDB != null && gatewayDB.length() > 0)
                && (dns1DB != null && dns1DB.length() > 0)
                && (dns2DB != null && dns2DB.length() > 0)
                && (prefixLengthDB >= 8 && prefixLengthDB <= 30);
    }

    /**
     * Runs startService on a new thread only while control is false, which is after onStartCommand
     * has started a run and before the timer raises it again.
     */
    private final BroadcastReceiver onWifiOn = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (!control)
            {
                new Thread(() -> startService()).start();
            }
        }
    };
}
