/*
 * Runs as a foreground service that uploads one feedback and its user, both passed as intent
 * extras, once a network check succeeds. onStartCommand replaces a null name, email or comment
 * with an empty string and asks WifiRequest for a connection. On result code 1 it runs
 * SaveFeedbacksTask, and a failed check or a failed upload goes to tryAgain. tryAgain restarts the
 * service with the same extras while a static counter is below 5, then falls back to
 * saveInLocalDatabase, which stores the feedback and its ratings through the shared
 * DatabaseAccess.
 */
package com.pelvifen.features.feedback;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import br.com.pelvifen.web.api.Capsule;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.listeners.WifiRequestListener;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.lanlelor.domain.Feedbacks;
import com.pelvifen.lanlelor.domain.Ratings;
import com.pelvifen.lanlelor.domain.Users;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SaveFeedbackService extends Service
{
	public final static String INTENT_FEEDBACK = "feedbacks";
	public final static String INTENT_USER = "users";
	private DatabaseAccess dbAccess;
	
	private Feedbacks feedback;
	private Users user;
	/**
	 * Static so the count carries across the restarts made by tryAgain; it is reset by a
	 * successful network check or after the local save.
	 */
	private static int connectionProblemCount;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Uses the app-wide DatabaseAccess held in PelvifenStatics, which onDestroy releases.
		dbAccess = PelvifenStatics.databaseAccess;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		dbAccess.releaseAccess();
		dbAccess = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		NotificationHelper notification = new NotificationHelper(this);
		Notification notify = notification.getNotification(getString(R.string.running_the_feedback_saving_service));
		// Going to the foreground first is what Android requires of a service started with
		// startForegroundService, which tryAgain uses on API 26 and up.
		this.startForeground(6, notify);
		
		// Both extras are required, since the checks below call methods on them directly.
		feedback =  (Feedbacks) intent.getSerializableExtra(INTENT_FEEDBACK);
		user = (Users) intent.getSerializableExtra(INTENT_USER);
		
		// SaveFeedbacksTask calls contains on the user's email, so null values become empty
		// strings here.
		if(user.getName() == null)
			user.setName("");
		if(user.getEmail() == null)
			user.setEmail("");
		if(feedback.getComment() == null)
			feedback.setComment("");
		
		WifiRequest request = new WifiRequest(this);
		request.setOnRequestSuccessListener(new WifiRequestListener() 
		{
			@Override
			public void onRequestResponse(int resultCode)
			{
				// Only result code 1 leads to an upload, and it also clears the retry counter; any
				// other code counts as a failed attempt.
				if (resultCode == 1)
				{
					connectionProblemCount = 0;
					SaveFeedbacksTask saveFeedbacksTask = new SaveFeedbacksTask(user, getApplicationContext(), feedback);
					saveFeedbacksTask.setFeedbackListener(new FeedbacksListener()
					{

						@Override
						public void onSave(Capsule response)
						{
							// Reached only when the task returned a result, meaning every send
							// completed without throwing.
							stopSelf();
						}

						@Override
						public void onFailed(String responseFailedMessage)
						{
							tryAgain();
						}

						@Override
						public void onStartUpload()
						{

						}
					});
					
					saveFeedbacksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					tryAgain();
				}
			}
		});
		
		request.makeRequest(true, null);
		
		// START_NOT_STICKY keeps the system from recreating the service after the process is
		// killed, so retries come only from tryAgain.
		return START_NOT_STICKY;
	}
	
	private void tryAgain()
	{
		// Tentar 5 vezes
		if(connectionProblemCount < 5)
		{
			connectionProblemCount++;

			stopSelf();
			// The restart carries the same feedback and user, so onStartCommand repeats the whole
			// check-and-upload path.
			Intent intent = new Intent(SaveFeedbackService.this, SaveFeedbackService.class);
			intent.putExtra(INTENT_FEEDBACK, feedback);
			intent.putExtra(INTENT_USER, user);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				startForegroundService(intent);
			}
			else
			{
				startService(intent);
			}
		}
		// Não deu certo, salvar esse feedback na base local
		else
		{
			saveInLocalDatabase();
			connectionProblemCount = 0;
			stopSelf();
		}
	}
	
	// Salva o feedback no banco local
	private void saveInLocalDatabase()
	{
		// saveFeedbacks takes a list, so the single feedback is wrapped in one.
		final List<Feedbacks> listFeed = new ArrayList<Feedbacks>();
		listFeed.add(feedback);
		
		try 
		{
			dbAccess.saveFeedbacks(listFeed);
		} 
		catch (SQLException e1) 
		{
			// Each step here only prints its exception, so the steps after it still run.
			e1.printStackTrace();
		} 
		catch (ParseException e1) 
		{
			e1.printStackTrace();
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		
		Feedbacks savedFeedback = null;
		try 
		{
			// The ratings are linked to the row returned as the last feedback, taken to be the one
			// just saved; if this lookup throws, savedFeedback stays null and the ratings are
			// linked to null.
			savedFeedback = dbAccess.getLastFeedback();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		List<Ratings> ratings = feedback.getRatings();
		for (Ratings rating : ratings) 
		{
			rating.setFeedback(savedFeedback);
		}
		
		try 
		{
			dbAccess.saveRatings(ratings);
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
