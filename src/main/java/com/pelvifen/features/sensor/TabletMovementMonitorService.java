/*
 * Wakes the screen when the device is moved while the screen is off and an order tab is open, by
 * watching the accelerometer. A screen-off broadcast first checks the user mode, the open tab and
 * a Wi-Fi request, and a response code of 1 starts the sensor listener. Each reading is compared
 * with the previous one: a single large change, or a run of medium changes whose sum passes a
 * limit, starts turnScreenOn. turnScreenOn stops the listener and tries wake locks once a second
 * until the screen is on. The "smart_screen" setting supplies the three thresholds, and a
 * screen-on broadcast also stops the listener.
 */
package com.pelvifen.features.sensor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import br.com.pelvifen.web.api.LocalServer;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.listeners.WifiRequestListener;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.orders.OrderStorage;

import java.util.Timer;
import java.util.TimerTask;

public class TabletMovementMonitorService extends Service implements SensorEventListener {
    
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not alive.
     */
    private static TabletMovementMonitorService instance;
    private static Boolean isRunning = false;
    
    private SensorManager manager;
    private Double lastValueOfAcceleration;
    private Double sumOfDelta;
    private long lastTime;
    private long currentTime;
    
    /**
     * A single scaled change above this wakes the screen at once.
     */
    private double maximumDelta;
    /**
     * A scaled change at or below this clears the running sum.
     */
    private double minimumDelta;
    /**
     * The running sum of medium changes must pass this to wake the screen.
     */
    private double maximumIntegralValue;

    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private Timer wakeTimer;

    /**
     * Axis values of the previous reading, cloned; null after a reset so the next reading becomes
     * its own baseline.
     */
    float[] lastValuesOfAxis;
    
    /**
     * Null until a wake attempt is seen to turn the screen on; then true means the bright kind
     * worked and false the dim kind.
     */
    public Boolean selectedWakeLock = null;
    /**
     * Counts the wake attempts made before selectedWakeLock was chosen.
     */
    public int select = 0;

    private String TAG;
    
    public static TabletMovementMonitorService getInstance() {
        return instance;
    }
    
    public static Boolean getIsRunning() {
        return isRunning;
    }

    DatabaseAccess dba = PelvifenStatics.databaseAccess ;
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isRunning = true;
        // These defaults stay in force unless updateValues reads valid values from the setting.
        TAG = getClass().getSimpleName();
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(this.receiverActionScreenOff, filter);

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        this.registerReceiver(this.receiverActionScreenOn, filter);

        this.maximumDelta = 250.0;
        this.minimumDelta = 10.0;
        this.maximumIntegralValue = 200.0;
        this.lastValuesOfAxis = null;
        
        this.resetInformations();
        // Only loads the thresholds here; the result is ignored because the listener is not
        // registered until a screen-off check succeeds.
        this.updateValues();

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        isRunning = false;
        // Receivers, sensor listener and any wake timer are all released so no callback reaches a
        // destroyed service.
        this.unregisterReceiver(this.receiverActionScreenOff);
        this.unregisterReceiver(this.receiverActionScreenOn);
        finalizeReceiverAccelerometer();
        if (wakeTimer != null) {
            wakeTimer.cancel();
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        NotificationHelper notification = new NotificationHelper(this);
        // A foreground notification with id 3 keeps the service running while the screen is off.
        startForeground(3, notification.getNotification(getString(R.string.running_the_motion_monitoring_service)));


        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        this.currentTime = System.currentTimeMillis();
        
        // The first reading after a reset sets its own time as the previous one.
        if (this.lastTime == 0) this.lastTime = this.currentTime;

        if (this.lastValuesOfAxis == null) {
            // With no previous axes, the reading is compared with itself, giving a zero difference
            // vector and a zero magnitude.
            this.lastValuesOfAxis = sensorEvent.values.clone();
        }


        float[] vectorSubtraction = this.subtractVectors(this.lastValuesOfAxis, sensorEvent.values);
        // Magnitude of the change between the previous and current axis vectors.
        double totalAcceleration = Math.sqrt((vectorSubtraction[0] * vectorSubtraction[0]) + (vectorSubtraction[1] * vectorSubtraction[1]) + (vectorSubtraction[2] * vectorSubtraction[2]));

        
        if (this.lastValueOfAcceleration == null) {
            this.lastValueOfAcceleration = totalAcceleration;
        }


        // Absolute change in that magnitude, scaled by 100; for example, magnitudes 0.2 then 0.7
        // give a delta of 50.
        double delta = this.calculateDelta(this.lastValueOfAcceleration, totalAcceleration, this.lastTime, this.currentTime) * 100.0;


        // The baseline moves on every reading, so each delta compares two consecutive readings
        // only.
        this.lastValueOfAcceleration = totalAcceleration;
        this.lastValuesOfAxis = sensorEvent.values.clone();
        this.lastTime = this.currentTime;

        
        // With the defaults 250, 10 and 200, a delta of 300 wakes at once, while five consecutive
        // deltas of 50 sum to 250 and wake on the fifth.
        if (delta > this.maximumDelta) {

            this.turnScreenOn();
            
        } else {
            if (delta > this.minimumDelta) {
                this.sumOfDelta = this.sumOfDelta + delta;
            
                if (this.sumOfDelta > this.maximumIntegralValue) {


                    this.turnScreenOn();
                    this.sumOfDelta = 0.0;
                }
                
            } else {
                
                // A quiet reading breaks the run, so only consecutive medium changes add up.
                this.sumOfDelta = 0.0;
            }
        }
    }

    public float[] subtractVectors(float[] firstVector, float[] secondVector) {
        float[] result = new float[]{0.0f, 0.0f, 0.0f};
        result[0] = firstVector[0] - secondVector[0];
        result[1] = firstVector[1] - secondVector[1];
        result[2] = firstVector[2] - secondVector[2];
        return result;
    }

    /**
     * Returns the absolute difference of the two values, or 0 when valueOne is null.
     */
    public double calculateDelta(Double valueOne, double valueTwo, long firstTime, long secondTime) {
        if (valueOne != null) {
            if (valueOne > valueTwo) {
                return valueOne - valueTwo;
            }
            else {
                return valueTwo - valueOne;
            }
        }
        return 0.0d;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }

    /**
     * Uses isInteractive from Lollipop on and isScreenOn before it.
     */
    private boolean isScreenOn() {
        PowerManager mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean screenOn;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            screenOn = mPowerManager.isInteractive();
        } else {
            screenOn = mPowerManager.isScreenOn();
        }
        return screenOn;
    }

    /**
     * Stops the sensor listener first so further movement cannot start more timers while this one
     * runs.
     */
    public void turnScreenOn() {

        finalizeReceiverAccelerometer();

        final Timer myTimer = new Timer();
        // Kept so onDestroy can cancel the latest timer.
        wakeTimer = myTimer;
        // The task runs at once and then every 1000 ms until it cancels itself.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isScreeOn = isScreenOn();
                if (!isScreeOn) {
                    // After two attempts (select reaches 2), a tick that still finds the screen
                    // off cancels the timer.
                    if (select < 2) {
                        if(selectedWakeLock == null) {
                            // Alternate between the two wake lock kinds until one turns the screen on
                            if ((select % 2) == 0) {
                                // mPowerManager was assigned in startReceiverAccelerometer, which
                                // registers the listener that leads here. Each lock is acquired
                                // and released at once, since only the wake-up side effect is
                                // wanted.
                                mWakeLock = mPowerManager.newWakeLock(
                                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                                PowerManager.ON_AFTER_RELEASE,
                                        "SensorActivity");
                                mWakeLock.acquire();
                                try {
                                    if (mWakeLock.isHeld()) {
                                        mWakeLock.release();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mWakeLock = mPowerManager.newWakeLock(
                                        PowerManager.SCREEN_DIM_WAKE_LOCK |
                                                PowerManager.ACQUIRE_CAUSES_WAKEUP,
                                        "SensorActivity");
                                mWakeLock.acquire();
                                try {
                                    if (mWakeLock.isHeld()) {
                                        mWakeLock.release();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            select++;
                        } else if(selectedWakeLock){
                            mWakeLock = mPowerManager.newWakeLock(
                                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                            PowerManager.ON_AFTER_RELEASE,
                                    "SensorActivity");
                            mWakeLock.acquire();
                            try {
                                if (mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mWakeLock = mPowerManager.newWakeLock(
                                    PowerManager.SCREEN_DIM_WAKE_LOCK |
                                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                                    "SensorActivity");
                            mWakeLock.acquire();
                            try {
                                if (mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        myTimer.cancel();
                        finalizeReceiverAccelerometer();
                    }
                } else {
                    // Remember which wake lock kind worked
                    if (selectedWakeLock == null) {
                        // The last attempt was made at select minus one, so that index picks the
                        // kind that worked; for example, select 1 after a bright attempt becomes
                        // 0, which gives true.
                        select--;
                        selectedWakeLock = select % 2 == 0 ? true : false;
                    }
                    myTimer.cancel();
                    finalizeReceiverAccelerometer();
                }
            }
        }, 0, 1000);
    }

    /**
     * lastValueOfAcceleration becomes 0.0 rather than null, so the first delta after a reset is
     * measured against zero.
     */
    public void resetInformations() {
        this.sumOfDelta = 0.0;
        this.lastValueOfAcceleration = 0.0;
        this.lastValuesOfAxis = null;
        this.lastTime = 0;
        this.currentTime = 0;
    }

    /**
     * True while the listener is registered; it prevents double registration and unregistering a
     * listener that is not there.
     */
    private boolean executing = false;
    public void startReceiverAccelerometer() {
        if(executing)
            return;
        
        resetInformations();

        // The listener is registered only when the setting exists, is enabled and parses into the
        // three thresholds.
        boolean isToExecute = updateValues();

        if (isToExecute) {

            this.manager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
            mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            Sensor accelerometer = this.manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // SENSOR_DELAY_UI sets the rate at which onSensorChanged is called.
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            executing = true;
        }
    }

    public void finalizeReceiverAccelerometer() {
        if(executing) {
            manager.unregisterListener(this);
            executing = false;
        }
    }


    private BroadcastReceiver receiverActionScreenOn = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
               // Once the screen is on, movement no longer needs watching.
               finalizeReceiverAccelerometer();
            }
        }
    };

    private BroadcastReceiver receiverActionScreenOff = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Monitoring is started only outside seller mode, when a tab is open and a user
                // can be read.
                boolean isSellerMode = UserMode.isSellerMode(getApplicationContext());
                if (!isSellerMode) {
                    // Verify if have any tab opened
                    if (OrderStorage.getTab(PelvifenStatics.databaseAccess) != null) {
                        Users user = null;

                        try {
                            user = PelvifenStatics.databaseAccess.getUser();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        if (user != null) {
                            final String mac = Configs.getMac();
                            final LocalServer localServer = new LocalServer(user.getEmail(), user.getPassword(), mac);

                            WifiRequest request = new WifiRequest(getApplicationContext());
                            request.setOnRequestSuccessListener(new WifiRequestListener() {
                                @Override
                                public void onRequestResponse(int responseCode) {
                                    // Only a response code of 1 starts the accelerometer; any
                                    // other code leaves it off.
                                    if (responseCode == 1) {
                                        startReceiverAccelerometer();
                                    }
                                }
                            });

                            // The setting decides whether the request goes to the cloud or to the
                            // local server built from the user's credentials and MAC.
                            boolean isRequestToCloud = Configs.isRequestToCloud(dba);

                            if(isRequestToCloud)
                                request.makeRequest(true, null);
                            else
                                request.makeRequest(false, localServer);
                        }
                    }
                }
            }
        }
    };


    /**
     * Returns true only when the "smart_screen" setting is enabled and all three parts parse; a
     * missing separator makes substring throw, which the outer catch turns into false.
     */
    public boolean updateValues() {
        try {
            Settings setting = PelvifenStatics.databaseAccess.getSettingByType("smart_screen");

            if (setting != null && setting.isEnabled()) {
                // Value format: maximumDelta||minimumDelta||maximumIntegralValue
                String value = setting.getValue();
                // For "250||10||200" this takes "250" before index 3, "10" between index 5 and the
                // last "||" at 7, and "200" from index 9.
                String sMaximumDelta = value.substring(0, value.indexOf('|'));
                String sMinimumDelta = value.substring(value.indexOf("||")+2, value.lastIndexOf("||"));
                String sMaximumIntegralValue = value.substring(value.lastIndexOf("||")+2);

                try {
                    double maximumDelta = Double.parseDouble(sMaximumDelta);
                    double minimumDelta = Double.parseDouble(sMinimumDelta);
                    double maximumIntegralValue = Double.parseDouble(sMaximumIntegralValue);

                    // The fields are assigned only after all three values parse, so a bad value
                    // leaves the previous thresholds in place.
                    this.maximumDelta = maximumDelta;
                    this.minimumDelta = minimumDelta;
                    this.maximumIntegralValue = maximumIntegralValue;

                    return setting.isEnabled();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
