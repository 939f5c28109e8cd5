/*
 * Sends pending feedback to the server and then updates local feedback data, as a short-lived
 * foreground service. onCreate builds both helpers with the shared database and the logged user.
 * Each start runs the helpers in order on a CRM-typed PelvifenThread and then stops the service.
 */
package com.pelvifen.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.crm.auxiliary_classes.FeedbackUpdate;
import com.pelvifen.features.crm.auxiliary_classes.SendFeedbackToServer;

public class NewFeedbackService extends Service {


    private SendFeedbackToServer sendFeedbackToServer;
    private FeedbackUpdate feedbackUpdate;


    @Override
    public void onCreate() {
        // An exception here leaves any helper not yet built as null. A null helper is skipped on
        // every start, which then only stops the service.
        try {
            DatabaseAccess databaseAccess = PelvifenStatics.databaseAccess;
            Users user = databaseAccess.getUser();
            sendFeedbackToServer = new SendFeedbackToServer(databaseAccess, user, getApplicationContext());
            feedbackUpdate = new FeedbackUpdate(getApplicationContext(), databaseAccess, user);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(10, new NotificationHelper(this).getNotification(getString(R.string.running_the_new_feedback_service)));

        new PelvifenThread(PelvifenThread.Type.CRM, new Runnable() {
            @Override
            public void run() {
                if (sendFeedbackToServer != null) {
                    try {
                        // Sending comes first and has its own try block, so a failed send does not
                        // prevent the update.
                        sendFeedbackToServer.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (feedbackUpdate != null) {
                    try {
                        feedbackUpdate.update();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called from the worker thread once both steps end, whether they succeeded or
                // not.
                stopSelf();
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
