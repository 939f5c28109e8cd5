package com.pelvifen.core.hourmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvifen.R;
import com.pelvifen.core.notification.NotificationHelper;

import java.util.Calendar;

/**
 * Service for cleaning the application's cache.
 */
public class HourManagerService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		NotificationHelper notificationHelper = new NotificationHelper(this);
		startForeground(4, notificationHelper.getNotification(getString(R.string.running_the_time_management_service)));

		// Runs off the main thread. The next start is scheduled before the check, so a failing
		// check does not break the cycle.
		new Thread(() -> {
			setUpNextHourToStartTheService();
			verifyAlarm();
		}).start();

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sets the time for the next intent using AlarmManager
	 */
	private void setUpNextHourToStartTheService() {
		try {
			Intent serviceIntent = new Intent(getApplicationContext().getApplicationContext(), HourManagerService.class);
			// The same request code and FLAG_UPDATE_CURRENT yield the same PendingIntent, so each
			// call replaces the previously set alarm.
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, getNextHour().getTimeInMillis(), pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method responsible for triggering the cleaning cache function. This method can be executed
	 * every 30 minutes.
	 */
	private void verifyAlarm() {
		try {
			new HourManager().verifyAlarm(getApplicationContext());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method responsible for setting the time to run the service again.
	 *
	 * @return calendar.
	 */
	private Calendar getNextHour() {

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 1);

		int minute = calendar.get(Calendar.MINUTE);

		// Rounds up to the next half hour: 10:17 gains 13 minutes to reach 10:30, and 10:30 gains
		// a full 30 to reach 11:00.
		calendar.add(Calendar.MINUTE, 30 - (minute % 30));

		return calendar;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
