/*
 * Fetches the current rotations for the stored tab and updates RotationsControl, remembering
 * whether the count or the active rotation changed. The request runs on its own thread, and its
 * listener stops the service. onDestroy then sends the menu-refresh broadcast only when something
 * changed, so screens reload once, after the update has completed.
 */
package com.pelvifen.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.rotations.NumberOfRotationsRequest;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.features.orders.OrderStorage;

public class UpdateRotationService extends Service {

    private DatabaseAccess dba;
    /**
     * Set by the listener and read in onDestroy. It is reset in onCreate, so each new instance
     * starts with no change recorded.
     */
    private boolean updateLayout;

    public UpdateRotationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dba = PelvifenStatics.databaseAccess;
        updateLayout = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(7, new NotificationHelper(this).getNotification(getString(R.string.running_the_rotation_update_service)));
        Thread rotationsThread = new Thread(() -> {
            NumberOfRotationsRequest number = new NumberOfRotationsRequest(dba, UpdateRotationService.this, OrderStorage.getTab(dba));
            number.setNumberOfRotationsListener((numberOfRotations, activeRotationId, secondId, rotationsList) -> {
                try {
                    RotationsControl.setRotationsList(rotationsList);
                    // The two nested checks together store the count whenever it differs from the
                    // stored one. Stored 0 with new 3, stored 3 with new 0, and stored 2 with new
                    // 4 all mark the layout; equal counts leave it alone.
                    if (RotationsControl.getNumberOfRotations() != 0 || numberOfRotations != 0) {
                        if (RotationsControl.getNumberOfRotations() == 0 || numberOfRotations == 0) {
                            RotationsControl.setNumberOfRotations(numberOfRotations);
                            updateLayout = true;
                        } else if (RotationsControl.getNumberOfRotations() != numberOfRotations) {
                            RotationsControl.setNumberOfRotations(numberOfRotations);
                            updateLayout = true;
                        }
                    }
                    if (RotationsControl.getActiveRotationId() != null || activeRotationId != null) {
                        if (RotationsControl.getActiveRotationId() == null || activeRotationId == null) {
                            RotationsControl.setActiveRotationId(activeRotationId);
                            updateLayout = true;
                        } else if (RotationsControl.getActiveRotationId().intValue() != activeRotationId.intValue()) {
                            RotationsControl.setActiveRotationId(activeRotationId);
                            updateLayout = true;
                        }
                    }
                } catch (Exception e) {
                    // If any step throws, both values are stored anyway and a refresh is forced,
                    // so screens reload with whatever was received.
                    RotationsControl.setNumberOfRotations(numberOfRotations);
                    RotationsControl.setActiveRotationId(activeRotationId);
                    updateLayout = true;
                    e.printStackTrace();
                }
                // Stopping here leads to onDestroy, where the refresh broadcast is sent.
                stopSelf();
            });
            number.request();

        });
        rotationsThread.start();

        // Not sticky: a killed service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateLayout) {
            Intent update = new Intent();
            // This is the same action string as MonitorTabService.ACTION_REFRESH_MENUS, so the
            // same receivers reload the menus.
            update.setAction("RefreshMenus");
            LocalBroadcastManager.getInstance(this).sendBroadcast(update);
        }
    }
}
