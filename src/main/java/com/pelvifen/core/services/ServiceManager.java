/*
 * Drives the app's periodic background work. On each start it checks how long ago the tablet
 * record was updated; after at least four minutes, or when asked with UPDATE_IMMEDIATELY, it waits
 * for WifiService to settle and tests the connection. It then launches the update, feedback,
 * download and movement-monitor services. The static isRunning flag keeps overlapping starts from
 * running the sequence twice: it is set before the worker thread starts and cleared when the Wi-Fi
 * request reports back. A successful check also schedules WifiService to start thirty seconds
 * later.
 */
package com.pelvifen.core.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.downloadmanager.DownloadManagerAndroidService;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.services.databaseupdate.DatabaseUpdateService;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.core.utils.WifiUtils;
import com.pelvifen.core.wifisetup.WifiService;
import com.pelvifen.features.sensor.TabletMovementMonitorService;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ServiceManager extends Service {

    /**
     * True from the start of a sequence until the Wi-Fi result arrives. Starts in between do
     * nothing beyond going foreground.
     */
    public static boolean isRunning;
    public static final String UPDATE_IMMEDIATELY = "updateImmediately";
    /**
     * One Timer is reused for every delayed WifiService start, so its background thread is created
     * once per instance.
     */
    private Timer timer = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, new NotificationHelper(this).getNotification(getString(R.string.running_the_service_manager)));
        Date lastRequestDate = getLastUpdateDate();
        Date now = new Date();
        // a sticky restart delivers a null intent
        boolean updateImmediately = intent != null && intent.getBooleanExtra(UPDATE_IMMEDIATELY, false);
        if (!isRunning) {
            if (isTheDifferenceOf(lastRequestDate, now, 4) || updateImmediately) {
                isRunning = true;
                // Waiting happens on a new thread so that onStartCommand, which runs on the main
                // thread, returns at once.
                new Thread(() -> {
                    if (WifiService.isRunning) {
                        // When WifiService is active, the sequence waits for it to finish and then
                        // to stabilise, so the connection test does not run while Wi-Fi is being
                        // set up.
                        WifiUtils.INSTANCE.waitForWifiServiceToFinish();
                        WifiUtils.INSTANCE.waitForWifiServiceToStabilize();
                    }
                    startWifiRequest();
                }).start();
            }
        }
        // The default start mode returned here is sticky, which is why the intent is checked for
        // null above.
        return super.onStartCommand(intent, flags, startId);
    }

    private Date getLastUpdateDate() {
        try {
            return PelvifenStatics.databaseAccess.getTablet().getUpdatedAt();
        } catch (Exception e) {
            e.printStackTrace();
            // Falling back to the current time gives a zero-minute difference, so without a
            // readable tablet record only updateImmediately starts a sequence.
            return new Date();
        }
    }

    private boolean isTheDifferenceOf(Date lastRequestDate, Date now, int minutes) {
        long diff = now.getTime() - lastRequestDate.getTime();
        // toMinutes truncates, so 3 minutes 59 seconds gives 3 and fails the 4-minute check, while
        // exactly 4 minutes passes. A last update in the future gives a negative difference and
        // never passes.
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        return diffMinutes >= minutes;
    }



    private void startWifiRequest() {
        WifiRequest request = new WifiRequest(this);
        request.setOnRequestSuccessListener(result -> {
            // Result 1 means the connection works. Otherwise WifiService is started at once.
            if (result == 1) {
                startServices();
                startWifiServiceAfterDelay();
            } else {
                ServiceUtils.startCustomService(getApplicationContext(), WifiService.class);
            }
            // Cleared only when the request reports back, which lets the next start begin a new
            // sequence.
            isRunning = false;
        });
        request.makeRequest(true, null);
    }

    private void startServices() {
        ServiceUtils.startCustomService(getApplicationContext(), DatabaseUpdateService.class);
        ServiceUtils.startCustomService(getApplicationContext(), FeedbackService.class);
        ServiceUtils.startCustomService(getApplicationContext(), NewFeedbackService.class);
        ServiceUtils.startCustomService(getApplicationContext(), DownloadManagerAndroidService.class);
        // A monitor that is already running with the screen off only re-registers its
        // accelerometer receiver. In every other case the service is started.
        if (TabletMovementMonitorService.getIsRunning() && !isScreenOn()) {
            if (TabletMovementMonitorService.getInstance() != null) {
                TabletMovementMonitorService.getInstance().startReceiverAccelerometer();
            }
        } else {
            ServiceUtils.startCustomService(getApplicationContext(), TabletMovementMonitorService.class);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive replaces the deprecated isScreenOn from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    private void startWifiServiceAfterDelay() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ServiceUtils.startCustomService(getApplicationContext(), WifiService.class);
            }
        }, 30 * 1000);

    }

}
