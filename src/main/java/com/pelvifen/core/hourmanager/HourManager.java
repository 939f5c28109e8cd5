package com.pelvifen.core.hourmanager;

import android.content.Context;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.features.menu.cacheinformation.CacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class manipulates the time to clean the cache and update the application.
 *
 *      The matrix boolean contains hours, minutes and days of the week (0-6).
 *      Conditions that the current date and time of the day (control variable) is after the last data update date (
 *      lastUpdate variable) execute the following procedures:
 *          -> Sent broadcasts to refresh the screens;
 *          -> Clear application cache.
 */
public class HourManager {

	private final String TAG = "HourManager";

	private String LAST_UPDATE = "lastUpdate";

	/**
	 * Matrix of booleans with all the opening and closing times of the establishment.
	 */
	private static boolean[][][] alarm;

	/**
	 * Populate the alarm array with the correct boolean values.
	 */
	public static synchronized void init(DatabaseAccess dba) {

		// Rebuilt on each init so that periods no longer in the database leave no marks. The size
		// is 7 days × 24 hours × 60 minutes.
		alarm = new boolean[7][24][60];

		try {

			new CreateAlarms(dba).populateMatrix(alarm);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method makes comparison between the current date of the day and the last update.
	 * The conditions that make it execute are:
	 * 		1. If you have any boolean value equal to true, between the last update and the current control.
	 * 		-> The last update is loaded from the database.
	 * 		and
	 * 		2. The current time of the day is after the last upgrade.
	 *
	 * @param context Context.
	 * @return boolean True when the cache was cleared. False, leave everything the way it is.
	 */
	public synchronized boolean verifyAlarm(Context context) throws Exception {

		DatabaseAccess dba = PelvifenStatics.databaseAccess;

		Calendar lastUpdate = getLastUpdate(dba);

		// Pinned to second 1 here and to second 59 for now, so the current minute is included in
		// the scan.
		lastUpdate.set(Calendar.SECOND, 1);

		boolean alarmFired = false;
		Hour last, now;

		Calendar calendarControl = Calendar.getInstance();
		calendarControl.set(Calendar.SECOND, 59);

		now = new Hour(calendarControl);
		last = new Hour(lastUpdate);
		// Checks every minute from the last saved time through now. With the default of one day
		// back, that is about 1440 steps.
		while(isLastUpdateLessThenNow(last, now)) {
			if (gerAlarm(last.getDay(), last.getHour(), last.getMinute())){
				alarmFired = true;
			}
			lastUpdate.add(Calendar.MINUTE, 1);
			last = new Hour(lastUpdate);
		}

		if(alarmFired){
			CacheManager.clearCache();
			new SendBroadcast(context).sendBroadcast();
		}

		// Saved even when nothing fired. The value is the first minute not yet checked, so the
		// next run resumes there.
		saveLastUpdate(dba, lastUpdate);

		return alarmFired;
	}

	/**
	 * Methods that have to be true to execute the code in the verifyAlarm.
	 */
	public boolean isLastUpdateLessThenNow(Hour lastUpdate, Hour now){
		return (lastUpdate.getTime() <= now.getTime());
	}

	/**
	 * Saves on the database the last update.
	 */
	public void saveLastUpdate(DatabaseAccess dba, Calendar calendar) {

		if(calendar == null) {
			calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -1);
		}

		long timeInMillis = calendar.getTimeInMillis();

		Settings settings = null;

		try {
			settings = dba.getSettingsByType(LAST_UPDATE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(settings == null) {
			settings = new Settings();
			settings.setType(LAST_UPDATE);
			settings.setEnabled(true);
		}

		settings.setValue(String.valueOf(timeInMillis));

		try {
			
			List<Settings> settingsList = new ArrayList<>();
			settingsList.add(settings);

			dba.saveSettings(settingsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Indexes must be in range: day 0-6, hour 0-23, minute 0-59.
	 */
	private boolean gerAlarm(int day, int hour, int minute){
		return alarm[day][hour][minute];
	}

	/**
	 * Method that returns the last update in Calendar format.
	 */
	public Calendar getLastUpdate(DatabaseAccess dba) {

		Settings settings = null;

		try {
			settings = dba.getSettingsByType(LAST_UPDATE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Long value = null;

		if(settings != null){
			// A stored value that is not a number throws NumberFormatException out of this method.
			value = Long.parseLong(settings.getValue());
		}

		Calendar calendar = Calendar.getInstance();

		if(value != null){
			calendar.setTimeInMillis(value);
		}else{
			// With no stored value, the scan starts 24 hours back.
			calendar.add(Calendar.DATE, -1);
		}

		return calendar;
	}

}
