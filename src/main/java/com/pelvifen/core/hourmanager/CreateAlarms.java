package com.pelvifen.core.hourmanager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.lanlelor.domain.HoursEMTM;
import com.pelvifen.lanlelor.domain.HoursEstablishmentAdvertisements;
import com.pelvifen.lanlelor.domain.HoursMenuMeals;
import com.pelvifen.lanlelor.domain.HoursRotationMenus;
import com.pelvifen.lanlelor.domain.HoursRotations;

import java.util.List;

/**
 * Marks two cells in a [day][hour][minute] matrix for each period in the hour tables: the opening
 * minute and the minute after closing.
 */
public class CreateAlarms {

    private final String TAG = "CreateAlarms";
	private DatabaseAccess dba;
	private boolean[][][] alarm;
	private int count;

	public CreateAlarms(DatabaseAccess dba) {
		this.dba = dba;
	}

	/**
	 * Call all methods passing the alarm matrix to populate.
	 */
	public void populateMatrix(boolean[][][] alarm) throws Exception {
		this.alarm = alarm;
		createAlarmsFromDB(this.dba);
	}

	/**
	 * Call all the methods to create the alarms.
	 */
	private void createAlarmsFromDB(DatabaseAccess dba) throws Exception {
		long initTime = System.currentTimeMillis();
		count = 0;
		this.createAlarmToHoursEMTM(dba);
		this.createAlarmToHourMenuMeals(dba);
		this.createAlarmToHoursRotationMenus(dba);
		this.createAlarmToHoursRotations(dba);
		this.createAlarmToHoursEstablishmentAdvertisements(dba);
	}

	/**
	 * Create the alarm from hours_emtm.
	 */
	private void createAlarmToHoursEMTM(DatabaseAccess dba) throws Exception {
		final List<HoursEMTM> list = dba.getHoursEMTM();
		for (HoursEMTM hoursEMTM : list) {
			final String from = hoursEMTM.getFrom();
			final String to = hoursEMTM.getTo();
			final String open = hoursEMTM.getOpen();
			final String close = hoursEMTM.getClose();

			createAlarm(from, to, open, close);
		}
	}

	/**
	 * Create the alarm from hours_menu_meals.
	 */
	private void createAlarmToHourMenuMeals(DatabaseAccess dba) throws Exception {
		final List<HoursMenuMeals> list = dba.getHoursMenuMeals();
		for (HoursMenuMeals hoursMenuMeals : list) {
			final String from = hoursMenuMeals.getFrom();
			final String to = hoursMenuMeals.getTo();
			final String open = hoursMenuMeals.getOpen();
			final String close = hoursMenuMeals.getClose();

			createAlarm(from, to, open, close);
		}
	}

	/**
	 * Create the alarm from hours_rotation_menus.
	 */
	private void createAlarmToHoursRotationMenus(DatabaseAccess dba) throws Exception {
		final List<HoursRotationMenus> list = dba.getHoursRotationMenus();
		for (HoursRotationMenus hoursRotationMenus : list) {
			final String from = hoursRotationMenus.getFrom();
			final String to = hoursRotationMenus.getTo();
			final String open = hoursRotationMenus.getOpen();
			final String close = hoursRotationMenus.getClose();

			createAlarm(from, to, open, close);
		}
	}

	/**
	 * Create the alarm from hours_rotations.
	 */
	private void createAlarmToHoursRotations(DatabaseAccess dba) throws Exception {
		final List<HoursRotations> list = dba.getHoursRotations();
		for (HoursRotations hoursRotations : list) {
			final String from = hoursRotations.getFrom();
			final String to = hoursRotations.getTo();
			final String open = hoursRotations.getOpen();
			final String close = hoursRotations.getClose();

			createAlarm(from, to, open, close);
		}
	}

	/**
	 * Create the alarm from hours_establishment_advertisements.
	 */
	private void createAlarmToHoursEstablishmentAdvertisements(DatabaseAccess dba) throws Exception {
        final List<HoursEstablishmentAdvertisements> list = dba.getHoursEstablishmentAdvertisements();
        for (HoursEstablishmentAdvertisements hoursEstablishmentAdvertisements : list) {
            final String from = hoursEstablishmentAdvertisements.getFrom();
            final String to = hoursEstablishmentAdvertisements.getTo();
            final String open = hoursEstablishmentAdvertisements.getOpen();
            final String close = hoursEstablishmentAdvertisements.getClose();

            createAlarm(from, to, open, close);
        }
    }

	/**
	 * Create the alarm into the matrix for every day from the start day to the end day.
	 *
	 * @param from - start of the period.
	 * @param to - end of the period.
	 * @param open - opening time.
	 * @param close - closing time.
	 */
	private void createAlarm(String from, String to, String open, String close) {
		boolean execute = true;

		Hour hourFrom = new Hour(from, open);
		Hour hourTo = new Hour(to, close);

		int startDay = hourFrom.getDay();
		int endDay = hourTo.getDay();
		int day = startDay;

		// Walks from the start day to the end day inclusive, wrapping from 6 to 0. Days 5 to 1
		// mark 5, 6, 0 and 1. Equal days mark one day.
		while (execute) {
			if (day == endDay) {
				execute = false;
			}

			putAlarmIntoMatrix(day, open, close);
			if (day >= 6) {
				day = 0;
			} else {
				day++;
			}
		}
	}

	/**
	 * Put the alarm into the matrix of hours, marking the start and the minute after the end.
	 */
	private void putAlarmIntoMatrix(int day, String start, String end) {
		Hour hourStart = new Hour(day, start);
		Hour hourEnd = new Hour(day, end);
		// Encodes the time as HHMM, so 22:30 becomes 2230. It is used only to compare start and
		// end.
		int startInt = hourStart.getHour() * 100 + hourStart.getMinute();
		int endInt = hourEnd.getHour() * 100 + hourEnd.getMinute();
		int c;

		// The end is on the next day when it is earlier than the start.
		if (endInt < startInt) {
			c = hourEnd.getDay() + 1 > 6 ? 0 : hourEnd.getDay() + 1;
			hourEnd.setDay(c);
		}

		// Moves the end one minute later and rolls minute, hour and day over: day 6 at 23:59
		// becomes day 0 at 00:00.
		c = hourEnd.getMinute() + 1 > 59 ? 0 : hourEnd.getMinute() + 1;
		if (c == 0) {
			int nextHour = hourEnd.getHour() + 1 > 23 ? 0 : hourEnd.getHour() + 1;
			hourEnd.setHour(nextHour);
			if (nextHour == 0) {
				int nextDay = hourEnd.getDay() + 1 > 6 ? 0 : hourEnd.getDay() + 1;
				hourEnd.setDay(nextDay);
			}
		}
		hourEnd.setMinute(c);

		// HourManager treats any marked minute as a trigger, so both the opening and the minute
		// after closing cause a refresh.
		alarm[hourStart.getDay()][hourStart.getHour()][hourStart.getMinute()] = true;
		alarm[hourEnd.getDay()][hourEnd.getHour()][hourEnd.getMinute()] = true;
		count += 2;
	}

}
