/*
 * Builds the header bar of the waiter screen: tablet number, setup mode with table number, a
 * clock, battery level, Wi-Fi state with internet and local-server reachability, and buttons for
 * update, close, menus, admin and Bluetooth. Every constructor runs init, which inflates the
 * layout, binds child views, starts battery, clock and Wi-Fi monitoring, fills the static fields
 * and wires click handlers that report to a WaiterInteractionContract.View listener. The view
 * model and lifecycle owner must be set before the view is attached, because onAttachedToWindow
 * hands them to the UpdateProgressView. Detaching stops all three monitors.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import br.com.pelvifen.web.api.builders.UrlRequestBuilder;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.components.batteryindicator.BatteryIndicator;
import com.pelvifen.components.wifiindicator.WifiIndicator;
import com.pelvifen.components.wifiindicator.WifiState;
import com.pelvifen.core.battery.BatteryReceiver;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.connection.CheckConnectivity;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.core.wifisetup.WifiReceiver;
import com.pelvifen.core.wifisetup.WifiService;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModel;
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth;
import com.pelvifen.features.payments.preferences.PaymentsPreferences;
import com.pelvifen.features.waiterinteraction.WaiterInteractionContract;
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.UpdateProgressView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Inflates view_information_header into itself. Two groups share the header space: the information
 * group (tablet, time, battery, network) and the menus row, and openMenus and closeMenus switch
 * between them.
 */
public class InformationHeaderView extends LinearLayout {

    /**
     * Read once from the static holder when the view is built; used for the tab, the tablet and
     * the configuration checks.
     */
    private final DatabaseAccess dba = PelvifenStatics.databaseAccess;
    /**
     * Kept apart from getContext because receivers are registered and unregistered through this
     * field, so it must hold the same context at both times.
     */
    private Context context;

    private LinearLayout buttonCloseMenu;
    private UpdateProgressView updateView;
    private LinearLayout connectionStatus;

    private LinearLayout menus;
    private RelativeLayout informationContainer;
    private WaiterInteractionContract.View listener;
    private LinearLayout tabletInformation;
    private ConstraintLayout timeInformation;
    private TextView time;
    private BatteryReceiver batteryReceiver;
    private BatteryIndicator batteryIndicator;
    private LinearLayout networkInformation;
    private WifiIndicator wifiIndicator;
    private WifiReceiver wifiReceiver;
    private BroadcastReceiver wifiStateReceiver;
    /**
     * Built with no Looper argument, so it binds to the looper of the constructing thread; the
     * view must be created on the main thread for the clock to update the TextView.
     */
    private final Handler timeHandler = new Handler();
    private Runnable timeRunnable;
    private ConstraintLayout admin;
    private LifecycleOwner lifecycleOwner;
    private LoadMenuItemsViewModel loadMenuItemsViewModel;
    private ConstraintLayout bluetooth;
    private ImageView menuErrorFlag;
    private ImageView bluetoothErrorFlag;

    /**
     * Observers are kept as fields so removeObservers can pass the same instances; a fresh method
     * reference would not match and would stay registered.
     */
    private Observer<Integer> percentageLevelObserver;
    private Observer<Boolean> isChargingObserver;
    private Observer<Boolean> isLowFillObserver;

    public InformationHeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public InformationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public InformationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Child views must be bound before the monitors start, because the battery observers and the
     * Wi-Fi setup write straight into batteryIndicator, wifiIndicator and connectionStatus.
     */
    private void init() {
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_information_header, this, true);

        TextView tabletId = findViewById(R.id.tablet_id);

        LinearLayout setupMode = findViewById(R.id.setup_mode);
        TextView labelSetupMode = findViewById(R.id.label_setup_mode);
        TextView infoSetupMode = findViewById(R.id.setup_mode_info);

        timeInformation = findViewById(R.id.time_information);
        time = findViewById(R.id.time);
        batteryIndicator = findViewById(R.id.battery_indicator);

        networkInformation = findViewById(R.id.network_information);
        wifiIndicator = findViewById(R.id.wifi_indicator);
        connectionStatus = findViewById(R.id.connection_status);

        updateView = findViewById(R.id.update_view);
        informationContainer = findViewById(R.id.information_container);

        admin = findViewById(R.id.admin);

        LinearLayout buttonUpdate = findViewById(R.id.update);
        LinearLayout buttonClose = findViewById(R.id.close);

        tabletInformation = findViewById(R.id.tablet_information);
        menus = findViewById(R.id.menus);

        ConstraintLayout buttonOpenMenu = findViewById(R.id.button_open_menu);

        buttonCloseMenu = findViewById(R.id.button_close_menu);
        bluetooth = findViewById(R.id.bluetooth);

        menuErrorFlag = findViewById(R.id.button_open_menu_error_flag);
        bluetoothErrorFlag = findViewById(R.id.bluetooth_error_flag);


        startBatteryMonitoring();

        // The first update is posted, not run inline, so the time text is filled on the next
        // looper pass.
        initializeTimeUpdate();

        setTheWifiConnection();

        startMonitoringWifi();

        SessionPreferences sessionPreferences = new SessionPreferences(getContext());
        // The table number stays 0 when there is no tab or reading it throws.
        Integer number = 0;
        try {
            if (dba.getTab() != null)
                number = dba.getTab().getTable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Integer mode = sessionPreferences.getSetupMode();

        // A null or -1 mode hides the whole setup-mode row. Otherwise 3, 4 and 5 pick the balcony,
        // terminal and checkout labels, and any other value, such as 1, falls to the table label.
        // The table number is shown whatever the mode.
        if (mode != null && mode != -1) {
            switch (mode) {
                case 3:
                    labelSetupMode.setText(getResources().getString(R.string.balcony_mode));
                    break;
                case 4:
                    labelSetupMode.setText(getResources().getString(R.string.terminal_mode));
                    break;
                case 5:
                    labelSetupMode.setText(getResources().getString(R.string.checkout_mode));
                    break;

                default:
                    labelSetupMode.setText(getResources().getString(R.string.table_mode));
                    break;
            }

            infoSetupMode.setText(number.toString());
        } else {
            setupMode.setVisibility(GONE);
        }

        // If reading the tablet throws, the exception is only printed and the tablet id keeps its
        // layout text.
        try {
            tabletId.setText(dba.getTablet().getNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateView.setContext(context);
        // The update view reports back here: on success the progress view is hidden, the
        // information container fades in and is made visible when the animation ends, the menus
        // are closed and the listener is told. Logout errors are only passed on.
        updateView.setCallback(new UpdateProgressView.UpdateProgressViewCallback() {
            @Override
            public void onUpdateFinish() {
                updateView.setVisibility(INVISIBLE);
                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in_dialog_order);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        informationContainer.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                informationContainer.startAnimation(fadeIn);
                closeMenus();
                if (listener != null)
                    listener.onUpdateFinish();
            }

            @Override
            public void onUpdateErrorLogout() {
                if (listener != null)
                    listener.onUpdateErrorLogout();
            }
        });

        // Admin and Bluetooth clicks highlight their own button and clear the other two, so at
        // most one of the three header buttons looks selected, then tell the listener which panel
        // to open.
        admin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMenuButtonBackground(false);
                setAdminButtonBackground(true);
                setBluetoothButtonBackground(false);
                if (listener != null)
                    listener.requestOpenAdminOrBluetooth(AdminOrBluetooth.ADMIN);
            }
        });

        bluetooth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMenuButtonBackground(false);
                setAdminButtonBackground(false);
                setBluetoothButtonBackground(true);
                if (listener != null)
                    listener.requestOpenAdminOrBluetooth(AdminOrBluetooth.BLUETOOTH);
            }
        });

        // Hides the information container and the menus while the progress view runs;
        // onUpdateFinish in the callback above brings them back.
        buttonUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateView.setVisibility(VISIBLE);
                informationContainer.setVisibility(INVISIBLE);
                menus.setVisibility(INVISIBLE);
                updateView.startUpdate();
                if (listener != null)
                    listener.onUpdateStart();
            }
        });

        buttonClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.requestDismiss();
            }
        });

        buttonOpenMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenus();
            }
        });

        // Despite its field name this is the menu button that setMenuButtonBackground highlights;
        // it restores the information group and asks the listener to open the configure operation.
        buttonCloseMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMenus();
                listener.openConfigureOperation();
            }
        });

        // The Bluetooth button becomes visible only when the payment setting is on and the session
        // is TAA; verifyErrorFlags reads this visibility, so it has to run afterwards.
        if (Configs.paymentPSIsEnabled(dba) && new SessionPreferences(context).isTAA()) {
            bluetooth.setVisibility(VISIBLE);
        }

        verifyErrorFlags();

    }

    /**
     * Must be called before the view is attached; onAttachedToWindow passes this value, null or
     * not, to the update view.
     */
    public void setViewModel(LoadMenuItemsViewModel viewModel) {
        this.loadMenuItemsViewModel = viewModel;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        updateView.setViewModel(loadMenuItemsViewModel);
        updateView.setLifecycleOwner(lifecycleOwner);

    }

    /**
     * Monitoring starts in init, not in onAttachedToWindow, so attaching the same view again does
     * not restart the battery, clock or Wi-Fi updates.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finishBatteryMonitoring();
        cancelTimeUpdate();
        finishMonitoringWifi();
    }

    /**
     * Each call creates and registers a new receiver and overwrites the field;
     * finishBatteryMonitoring only unregisters the receiver held last.
     */
    public void startBatteryMonitoring() {
        
        batteryReceiver = new BatteryReceiver(context);
        batteryReceiver.register();

        addObservers();
    }

    /**
     * observeForever is not tied to any lifecycle, so these observers keep receiving updates until
     * removeObservers runs on detach. LiveData hands any value it already holds to a new observer,
     * so the indicator is filled at once.
     */
    private void addObservers() {
        
        percentageLevelObserver = batteryIndicator::updateBatteryLevel;
        batteryReceiver.getBatteryLevel().observeForever(percentageLevelObserver);

        isChargingObserver = batteryIndicator::setCharging;
        batteryReceiver.getIsCharging().observeForever(isChargingObserver);

        isLowFillObserver = batteryIndicator::setLowFill;
        batteryReceiver.getIsLowFill().observeForever(isLowFillObserver);
    }

    private void finishBatteryMonitoring() {
        batteryReceiver.unregister();

        removeObservers();
    }

    private void removeObservers() {
        
        batteryReceiver.getBatteryLevel().removeObserver(percentageLevelObserver);

        batteryReceiver.getIsCharging().removeObserver(isChargingObserver);

        batteryReceiver.getIsLowFill().removeObserver(isLowFillObserver);
    }

    
    /**
     * The runnable posts itself again 60000 ms after each update. Updates follow the start time,
     * not minute boundaries: started at 10:00:30, the clock shows 10:00 until the 10:01:30 update.
     */
    private void initializeTimeUpdate() {
        

        timeRunnable = new Runnable() {
            @Override
            public void run() {
                updateTimeInformation();
                timeHandler.postDelayed(this, 60000);
            }
        };

        timeHandler.post(timeRunnable);
    }

    private void updateTimeInformation() {
        
        // 24-hour pattern; 2:05 pm shows as 14:05.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final Date currentTime = new Date();

        String result = sdf.format(currentTime);

        time.setText(result);
    }

    /**
     * Removing the pending post ends the loop, because the runnable is only posted again from
     * inside run.
     */
    private void cancelTimeUpdate() {
        
        timeHandler.removeCallbacks(timeRunnable);
    }

    /**
     * A disconnected result wins and returns early. If neither check is true, the indicator keeps
     * its layout state and no reachability check starts.
     */
    private void setTheWifiConnection() {
        
        boolean isWifiDisconnected = CheckConnectivity.isWifiDisconnected(getContext());

        if (isWifiDisconnected) {
            setWifiDisconnected();
            return;
        }

        boolean isWifiConnected = CheckConnectivity.isWifiConnected(getContext());

        if (isWifiConnected) setWifiConnected();
    }

    private void setWifiDisconnected() {
        wifiIndicator.setWifiState(WifiState.Disconnected.INSTANCE);
        connectionStatus.setVisibility(View.GONE);
    }

    /**
     * Each call, including every WIFI_ON broadcast, starts a new background reachability check
     * after the signal state is set.
     */
    private void setWifiConnected() {
        
        String rawSSID = CheckConnectivity.getNetworkName(getContext());

        String ssid = getSSIDName(rawSSID);

        int signalIntensity = CheckConnectivity.getSignalIntensityFourLevels(getContext());

        // Signal is on a four-level scale where 0 counts as low signal; a level of 2, for example,
        // gives the Connected state with intensity 2.
        if (signalIntensity == 0) {
            setWifiLowSignal(ssid);
        } else {
            setWifiNotLowSignal(ssid, signalIntensity);
        }

            setInternetConnection(dba);
    }

    private void setWifiLowSignal(String ssid) {
        
        // The state objects are shared singletons, so setting the SSID changes the instance that
        // every holder of WifiState.LowSignal sees.
        WifiState.LowSignal.INSTANCE.setSsid(ssid);
        wifiIndicator.setWifiState(WifiState.LowSignal.INSTANCE);
    }

    private void setWifiNotLowSignal(String ssid, int signalIntensity) {
        
        WifiState.Connected.INSTANCE.setSsid(ssid);
        WifiState.Connected.INSTANCE.setSignalIntensity(signalIntensity);

        wifiIndicator.setWifiState(WifiState.Connected.INSTANCE);
    }

    /**
     * Registers two receivers: a WifiReceiver for connectivity changes, and an anonymous receiver
     * that maps WIFI_ON, WIFI_OFF and RSSI changes to the matching update. Any other action is
     * ignored.
     */
    private void startMonitoringWifi() {
        
        IntentFilter conectivyFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        wifiReceiver = new WifiReceiver();
        context.registerReceiver(wifiReceiver, conectivyFilter);

        IntentFilter wifiStateFilter = new IntentFilter();
        wifiStateFilter.addAction(WifiService.WIFI_ON);
        wifiStateFilter.addAction(WifiService.WIFI_OFF);
        wifiStateFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        // Registered without a Handler, so onReceive runs on the main thread and may touch the
        // views directly.
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (Objects.equals(intent.getAction(), WifiService.WIFI_ON)) {
                    setWifiConnected();
                }

                if (Objects.equals(intent.getAction(), WifiService.WIFI_OFF)) {
                    setWifiDisconnected();
                }

                if (Objects.equals(intent.getAction(), WifiManager.RSSI_CHANGED_ACTION)) {
                    updateSignalIntensityWifi();
                }

            }
        };

        context.registerReceiver(wifiStateReceiver, wifiStateFilter);
    }

    /**
     * Zero intensity switches to LowSignal. A nonzero level rebuilds the Connected state when the
     * indicator holds any other state, compared by reference to the singleton; otherwise only the
     * bars change. RSSI changes never rerun the reachability check.
     */
    private void updateSignalIntensityWifi() {
        
        String rawSSID = CheckConnectivity.getNetworkName(getContext());
        String ssid = getSSIDName(rawSSID);

        int intensity = CheckConnectivity.getSignalIntensityFourLevels(context);

        if (intensity == 0) {
            setWifiLowSignal(ssid);
            return;
        }

        if (wifiIndicator.getWifiState() != WifiState.Connected.INSTANCE) {
            setWifiNotLowSignal(ssid, intensity);
            return;
        }

        wifiIndicator.updateSignalIntensity(intensity);
    }

    /**
     * Both receivers are unregistered through the context field, which must be the context they
     * were registered with.
     */
    private void finishMonitoringWifi() {
        context.unregisterReceiver(wifiReceiver);
        context.unregisterReceiver(wifiStateReceiver);
    }

    /**
     * Loads the saved Bluetooth device by name. When none ends up selected and the Bluetooth
     * button is visible, it flags both the Bluetooth button and the menu button. The flags are
     * only turned on here and are never cleared in this class.
     */
    private void verifyErrorFlags() {
        
        PaymentsPreferences paymentsPreferences = new PaymentsPreferences(getContext());
        String deviceName = paymentsPreferences.getBluetoothDevice();

        Bluetooth bluetooth = Bluetooth.INSTANCE;
        bluetooth.getSelectedDeviceFromPreferences(deviceName);

        boolean shouldShowErrorIcon = Bluetooth.INSTANCE.getSelectedBluetoothDevice() == null;

        if (shouldShowErrorIcon && this.bluetooth.getVisibility() == View.VISIBLE) {
            bluetoothErrorFlag.setVisibility(View.VISIBLE);
            menuErrorFlag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Affects only later uses of the field, such as receiver registration and unregistration; the
     * update view keeps the context it was given in init.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The menus row takes the place of the information group; closeMenus reverses this.
     */
    private void openMenus() {
        tabletInformation.setVisibility(INVISIBLE);
        timeInformation.setVisibility(INVISIBLE);
        batteryIndicator.setVisibility(INVISIBLE);
        networkInformation.setVisibility(INVISIBLE);
        menus.setVisibility(VISIBLE);
    }

    private void closeMenus() {
        tabletInformation.setVisibility(VISIBLE);
        timeInformation.setVisibility(VISIBLE);
        batteryIndicator.setVisibility(VISIBLE);
        networkInformation.setVisibility(VISIBLE);
        menus.setVisibility(INVISIBLE);
    }

    public void setListener(WaiterInteractionContract.View listener) {
        this.listener = listener;
    }

    /**
     * Null returns an empty string, not the label. All double quotes are removed, so a raw name of
     * "Office" with surrounding quotes becomes Office. An empty result, "0x" or "Ox" is replaced
     * with the connected label.
     */
    private String getSSIDName(String ssidName) {
        
        if (ssidName == null) return "";

        String tmp = ssidName.replace("\"", "");

        if (tmp.isEmpty() || tmp.equals("0x") || tmp.equals("Ox"))
            tmp = getResources().getString(R.string.information_header_connected);

        return tmp;
    }

    /**
     * Runs both checks one after another on a worker thread and posts the results through a
     * Handler bound to the calling, main, thread. With 4000 ms per check, results can take up to
     * about 8 seconds.
     */
    private void setInternetConnection(DatabaseAccess dba) {
        
        final Handler handler = new Handler();
        PelvifenThread thread = new PelvifenThread(() -> {
            final boolean googleAccess = checkAccess("google.com", 80);
            // The local server address and port come from UrlRequestBuilder; the port is stored as
            // a string and parsed here.
            final boolean serverAccess = checkAccess(
                    UrlRequestBuilder.localIp,
                    Integer.parseInt(UrlRequestBuilder.serverPort));

            handler.post(() -> {
                // The status row appears only once results arrive; setWifiDisconnected hides it
                // again.
                connectionStatus.setVisibility(View.VISIBLE);

                // Each check sets the colour: green on success, the layout's default red dot on
                // failure.
                if (googleAccess)
                    findViewById(R.id.internet_view).setBackgroundResource(R.drawable.rounded_status_connection_green);
                else
                    findViewById(R.id.internet_view).setBackgroundResource(R.drawable.login_dot);

                // In cloud mode, or when the local server cannot be reached, the whole server
                // indicator is removed instead of being left uncoloured. A later check that
                // reaches the server shows it again.
                if (!Configs.isRequestToCloud(dba) && serverAccess) {
                    findViewById(R.id.server).setVisibility(View.VISIBLE);
                    findViewById(R.id.server_view).setBackgroundResource(R.drawable.rounded_status_connection_green);
                } else {
                    findViewById(R.id.server).setVisibility(View.GONE);
                }
            });
        });

        thread.start();
    }

    /**
     * Opens a new socket per check and closes it through try-with-resources. Any IOException,
     * including a name that cannot be resolved or the 4000 ms timeout, yields false.
     */
    private boolean checkAccess(String domain, int port) {
        try (Socket socket = new Socket()) {
            InetSocketAddress address = new InetSocketAddress(domain, port);

            int timeoutMs = 4000;
            socket.connect(address, timeoutMs);


            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Tells the listener which panel the header asked to open.
     */
    public enum AdminOrBluetooth {
        ADMIN,
        BLUETOOTH
    }

    /**
     * Selected gives the filled background with black text, unselected the outlined background
     * with white text. It is applied to buttonCloseMenu, the menu button.
     */
    private void setMenuButtonBackground(boolean selected) {
        Drawable background;
        Integer color;

        if (selected) {
            background = getResources().getDrawable(R.drawable.bg_header_button_filled);
            color = Color.BLACK;
        } else {
            background = getResources().getDrawable(R.drawable.bg_button_information_header);
            color = Color.WHITE;
        }

        TextView text = findViewById(R.id.text_menu);
        text.setTextColor(color);

        // View.setBackground exists only from API 16 (Jelly Bean); older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            buttonCloseMenu.setBackgroundDrawable(background);
        } else {
            buttonCloseMenu.setBackground(background);
        }
    }

    /**
     * Same scheme as the menu button, but swaps the admin icon between its filled and outlined
     * forms.
     */
    private void setAdminButtonBackground(boolean selected) {
        Drawable background;
        Integer image;

        if (selected) {
            background = getResources().getDrawable(R.drawable.bg_header_button_filled);
            image = R.drawable.ic_admin_filled;
        } else {
            background = getResources().getDrawable(R.drawable.bg_button_information_header);
            image = R.drawable.icon_admin_big;
        }

        ImageView imageView = findViewById(R.id.image_admin);
        imageView.setImageResource(image);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            admin.setBackgroundDrawable(background);
        } else {
            admin.setBackground(background);
        }
    }

    /**
     * Same scheme, swapping the Bluetooth icon between its filled and outlined forms.
     */
    private void setBluetoothButtonBackground(boolean selected) {
        Drawable background;
        Integer image;

        if (selected) {
            background = getResources().getDrawable(R.drawable.bg_header_button_filled);
            image = R.drawable.ic_bluetooth_filled;
        } else {
            background = getResources().getDrawable(R.drawable.bg_button_information_header);
            image = R.drawable.icon_bluetooth_big;
        }

        ImageView imageView = findViewById(R.id.image_bluetooth);
        imageView.setImageResource(image);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            bluetooth.setBackgroundDrawable(background);
        } else {
            bluetooth.setBackground(background);
        }
    }


    /**
     * Counterpart of the admin and Bluetooth clicks for callers outside the view: highlights the
     * menu button and clears the other two.
     */
    public void enableMenuButton() {
        setMenuButtonBackground(true);
        setBluetoothButtonBackground(false);
        setAdminButtonBackground(false);
    }

}
