/*
 * Uploads feedback stored on the device and, once the server accepts it, deletes those feedback
 * and rating rows locally. Each start goes foreground, reads every local feedback, attaches a user
 * built from the feedback's own name and email, and hands the list to SaveFeedbacksTask on the
 * shared update executor. The task reports back through a listener. Every listener outcome ends in
 * stopSelf, and so does an empty or unreadable table.
 */
package com.pelvifen.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.pelvifen.web.api.Capsule;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.tasks.PelvifenThreadManager;
import com.pelvifen.lanlelor.domain.Feedbacks;
import com.pelvifen.lanlelor.domain.Ratings;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.feedback.FeedbacksListener;
import com.pelvifen.features.feedback.SaveFeedbacksTask;

import java.util.ArrayList;
import java.util.List;

public class FeedbackService extends Service {

    /**
     * Shared database handle taken from PelvifenStatics in onCreate. All reads and deletions go
     * through it.
     */
    private DatabaseAccess dba;
    private final String TAG = "EstudoFeedbackService";
    /**
     * Kept as a field so the listener's onSave deletes exactly the list that was sent, not a fresh
     * read.
     */
    private List<Feedbacks> feedsLocal;
    private Users user;

    @Override
    public void onCreate() {
        dba = PelvifenStatics.databaseAccess;
        try {
            // If reading the user fails, user stays null and is still passed to SaveFeedbacksTask.
            user = dba.getUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(12, new NotificationHelper(this).getNotification(getString(R.string.running_the_feedback_service)));
        updateFeedback();
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateFeedback() {
        // Reset first so that a failed read leaves null. The else branch then stops the service
        // instead of reusing the previous run's list.
        feedsLocal = null;
        try {
            feedsLocal = dba.getFeedbacks();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (feedsLocal != null && feedsLocal.size() > 0) {

            for (Feedbacks feedbacks : feedsLocal) {
                Users feedUser = new Users();
                feedUser.setName(feedbacks.getName());
                feedUser.setEmail(feedbacks.getEmail());
                feedbacks.setUser(feedUser);

                // A feedback with no ratings gets an empty list rather than null before upload.
                if (feedbacks.getRatings() == null) {
                    feedbacks.setRatings(new ArrayList<>());

                } else {
                    for (Ratings ratings : feedbacks.getRatings()) {
                        // Each rating drops its reference back to the owning feedback, while the
                        // feedback still holds its rating list.
                        ratings.setFeedback(null);
                    }
                }
            }
            SaveFeedbacksTask task = new SaveFeedbacksTask(user, getApplicationContext(), this.feedsLocal);
            FeedbacksListener listener = new FeedbacksListener() {
                @Override
                public void onStartUpload() {
                    // The service stops as soon as the upload begins. The anonymous listener still
                    // holds the outer instance, so onSave can run the cleanup afterwards.
                    stopSelf();
                }

                @Override
                public void onSave(Capsule capsule) {
                    // Ratings are gathered before any deletion, from the same list that was
                    // uploaded, so cleanRatings removes the ratings that belonged to it.
                    List<Ratings> ratingsRemove = new ArrayList<>();
                    for (Feedbacks feed : feedsLocal) {
                        if (feed.getRatings() != null) {
                            ratingsRemove.addAll(feed.getRatings());
                        }
                    }
                    try {
                        dba.cleanFeedbacks(feedsLocal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A separate try block means a failure deleting feedbacks does not prevent
                    // deleting the ratings.
                    try {
                        dba.cleanRatings(ratingsRemove);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stopSelf();
                }

                @Override
                public void onFailed(String error) {
                    stopSelf();
                }
            };
            task.setFeedbackListener(listener);
            task.executeOnExecutor(PelvifenThreadManager.getInstance().getUpdateExecutor());

        } else {
            stopSelf();
        }
    }

}
