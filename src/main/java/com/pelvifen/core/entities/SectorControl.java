/*
 * Works out whether ordering for one order sector is open, closing or closed, and tells the app
 * through local broadcasts when that changes. It bases the answer on the sector's enable flag, its
 * closing day and time, and a stored end-time setting. All state is static. The sector and the
 * setting are loaded lazily from DatabaseAccess on first use and cached until resetSectorControl
 * clears them. Two flags make each warning broadcast go out once per closing period, and a Timer
 * broadcasts the closed warning when the close time arrives. Callers poll getSectorStatus, and
 * getClosureRemainingTime reads the sector that those calls cached.
 */
package com.pelvifen.core.entities;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.lanlelor.domain.OrderSector;
import com.pelvifen.lanlelor.domain.Settings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class SectorControl {
    private static final String END_TIME_SETTINGS_TYPE = "end_time";
    /**
     * Each name's position plus one gives its Calendar.DAY_OF_WEEK number, so "Dom" is 1 and "Sab"
     * is 7, which matches the switch in sameDayOfTheWeek.
     */
    private static final ArrayList<String> daysOfWeek = new ArrayList<String>() {{
        add("Dom");
        add("Seg");
        add("Ter");
        add("Qua");
        add("Qui");
        add("Sex");
        add("Sab");
    }};
    /**
     * Status codes returned by getSectorStatus; the last one computed is also kept in status.
     */
    public static final int OPENED = 1;
    public static final int CLOSING = 2;
    public static final int CLOSED = 3;
    private static OrderSector orderSector;
    private static Settings endTime;
    private static Integer status;

    private static Timer timerClosingWarning;
    private static Timer timerClosedWarning;
    /**
     * Null after a reset, and set again by the next status check; null and false both mean the
     * warning has not yet been sent in the current closing period.
     */
    private static Boolean isClosingWarningShowed;
    private static Boolean isClosedWarningToastShowed;
    public static final String SECTOR_WARNINGS = "SectorWarnings";
    /**
     * Values carried in the "Wich" extra of every SECTOR_WARNINGS broadcast, so one receiver can
     * tell the three warnings apart.
     */
    public static final int CLOSING_WARNING = 0;
    public static final int CLOSED_WARNING = 1;
    public static final int CLOSED_WARNING_TOAST = 2;

    /**
     * Clears the cached sector, setting and warning flags so the next getSectorStatus reloads them
     * from the database.
     */
    public static void resetSectorControl () {
        orderSector = null;
        endTime = null;
        timerClosingWarning = null;
        // Cancelling first keeps a closed warning that is already scheduled from firing after the
        // reset.
        if (timerClosedWarning != null) {
            timerClosedWarning.cancel();
        }
        timerClosedWarning = null;
        isClosingWarningShowed = null;
        isClosedWarningToastShowed = null;
    }

    public static int getSectorStatus(Context context, DatabaseAccess databaseAccess) {
        // Only the first sector is used. A failed load, including an empty list, is printed and
        // leaves the field null, so the load is tried again on the next call.
        if (orderSector == null) {
            try {
                orderSector = databaseAccess.getOrderSectors().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (endTime == null) {
            try {
                endTime = databaseAccess.getSettingsByType(END_TIME_SETTINGS_TYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no sector to check, ordering is treated as open.
        if (orderSector == null) {
            status = OPENED;
            return status;
        }

        return getSectorStatus(context, databaseAccess, orderSector);
    }

    public static int getSectorStatus(Context context, DatabaseAccess databaseAccess, OrderSector orderSector) {
        // Overwrites the cache, so getClosureRemainingTime uses the sector passed most recently.
        SectorControl.orderSector = orderSector;

        if (endTime == null) {
            try {
                endTime = databaseAccess.getSettingsByType(END_TIME_SETTINGS_TYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An enabled sector is open at any time, and clearing the flags lets the next closing
        // period warn again.
        if (orderSector.getEnable()) {
            status = OPENED;
            isClosedWarningToastShowed = false;
            isClosingWarningShowed = false;
        } else {
            int dayOfWeek2 = getDayOfWeek(orderSector.getTo());
            int dayOfWeek1 = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

            // Time checks apply only on the sector's closing day or the day before it; the
            // Saturday-to-Sunday case is listed separately because 1 minus 7 is not 1.
            if (dayOfWeek1 == dayOfWeek2 || (dayOfWeek1 == 7 && dayOfWeek2 == 1) || dayOfWeek2 - dayOfWeek1 == 1) {
                // This requires endTime to have loaded and both values to be in "HH:mm" form with
                // a two-digit hour; otherwise parsing throws here.
                int endTimeHour = Integer.parseInt(endTime.getValue().substring(0, 2));
                int endTimeMins = Integer.parseInt(endTime.getValue().substring(3));
                int endTimeMin = endTimeHour * 60 + endTimeMins;
                int closeSectorTimeHour = Integer.parseInt(orderSector.getClose().substring(0, 2));
                int closeSectorTimeMin = Integer.parseInt(orderSector.getClose().substring(3));
                int closeSectorTime = closeSectorTimeHour * 60 + closeSectorTimeMin;
                Calendar calendar = Calendar.getInstance();
                int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                // An end time at or before the close time means the closed window runs past
                // midnight. For example, close "22:00" is 1320 and end "02:00" is 120, so end
                // becomes 1560; at 23:00 (1380) on the closing day the status is CLOSED.
                if (endTimeMin <= closeSectorTime) {
                    endTimeMin += 24 * 60;

                    // On the day before the closing day, the current time is moved a day forward;
                    // for example, 23:00 becomes 2820, which is past that shifted end of 1560 and
                    // gives OPENED.
                    if (dayOfWeek1 != dayOfWeek2) {
                        currentTime += 24 * 60;
                    }
                } else if (dayOfWeek2 != dayOfWeek1) {
                    endTimeMin += 24 * 60;
                    closeSectorTime += 24 * 60;
                }

                if (currentTime <= closeSectorTime) {
                    status = CLOSING;

                    if (isClosingWarningShowed == null || !isClosingWarningShowed) {
                        isClosingWarningShowed = true;
                        showClosingWarning(context);
                        // The delay is the minutes left until close, in milliseconds; at 21:30
                        // against a close of 22:00 that is 30 × 60 × 1000 = 1,800,000.
                        adjustClosedWarningTimer(context, ((closeSectorTime - currentTime) * 60 * 1000));
                    }
                } else if (currentTime <= endTimeMin) {
                    // The toast broadcast goes out once, and the flag is cleared only when the
                    // status returns to OPENED.
                    if (isClosedWarningToastShowed == null || !isClosedWarningToastShowed) {
                        isClosedWarningToastShowed = true;
                        showClosedWarningToast(context);
                    }

                    status = CLOSED;
                } else {
                    status = OPENED;
                    isClosedWarningToastShowed = false;
                    isClosingWarningShowed = false;
                }
            } else {
                status = OPENED;
                isClosedWarningToastShowed = false;
                isClosingWarningShowed = false;
            }
        }

        return status;
    }

    private static void showClosingWarning(Context context) {
        Intent intent = new Intent(SECTOR_WARNINGS);
        intent.putExtra("Wich", CLOSING_WARNING);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Each call cancels the previous Timer and replaces it with a new one.
     */
    private static void adjustClosedWarningTimer(Context context, int timer) {
        if (timerClosedWarning != null) {
            timerClosedWarning.cancel();
        }
        timerClosedWarning = new Timer();
        timerClosedWarning.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own background thread once the delay has elapsed.
                showClosedWarning(context);
            }
        }, timer);
    }

    private static void showClosedWarning(Context context) {
        Intent intent = new Intent(SECTOR_WARNINGS);
        intent.putExtra("Wich", CLOSED_WARNING);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void showClosedWarningToast(Context context) {
        Intent intent = new Intent(SECTOR_WARNINGS);
        intent.putExtra("Wich", CLOSED_WARNING_TOAST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns minutes from now until time, or milliseconds when getInMillis is set. If day is not
     * today, the target is taken as tomorrow; for example, "18:00" today at 17:15 gives 45, and
     * the result is negative once the time has passed.
     */
    private static int getTimeRemaining(String time, String day, boolean getInMillis) {
        Calendar calendar = Calendar.getInstance();
        int timeHours = Integer.parseInt(time.substring(0, 2));
        int timeMins = Integer.parseInt(time.substring(3));
        int timeMin = timeHours * 60 + timeMins;
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        if (!sameDayOfTheWeek(day)) {
            timeMin += 24 * 60;
        }

        int timeRemaining = timeMin - currentTime;

        if (getInMillis) {
            return timeRemaining * 60 * 1000;
        }

        return timeRemaining;
    }

    /**
     * Compares day, ignoring case, with the name for today's Calendar.DAY_OF_WEEK, using the same
     * numbering as daysOfWeek.
     */
    private static boolean sameDayOfTheWeek(String day) {
        String dayOfTheWeekString;
        int dayOfTheWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        switch (dayOfTheWeek) {
            case 1:
                dayOfTheWeekString = "Dom";
                break;
            case 6:
                dayOfTheWeekString = "Sex";
                break;
            case 7:
                dayOfTheWeekString = "Sab";
                break;
            case 2:
                dayOfTheWeekString = "Seg";
                break;
            case 3:
                dayOfTheWeekString = "Ter";
                break;
            case 4:
                dayOfTheWeekString = "Qua";
                break;
            case 5:
                dayOfTheWeekString = "Qui";
                break;
            default:
                dayOfTheWeekString = "";
        }

        return day.equalsIgnoreCase(dayOfTheWeekString);
    }

    /**
     * Case-insensitive lookup into daysOfWeek; a name that is not found falls back to 1, the same
     * number as "Dom".
     */
    private static int getDayOfWeek(String day) {
        for (int i = 0; i < daysOfWeek.size(); i++) {
            if (daysOfWeek.get(i).equalsIgnoreCase(day)) {
                return i + 1;
            }
        }

        return 1;
    }

    /**
     * Depends on orderSector having been cached by an earlier getSectorStatus call; the result is
     * in minutes.
     */
    public static int getClosureRemainingTime() {
        return getTimeRemaining(orderSector.getClose(), orderSector.getTo(), false);
    }

}
