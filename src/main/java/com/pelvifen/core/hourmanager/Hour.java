package com.pelvifen.core.hourmanager;

import java.util.Calendar;

/**
 * A minute of the week: day (0 = Sunday ... 6 = Saturday, the order of the "Dom".."Sab" day names
 * stored in the hour tables), hour (0-23) and minute (0-59).
 *
 * Built from a Calendar it also keeps that moment, which getTime returns in epoch milliseconds
 * so HourManager can walk from one moment to another across weeks. Built from a day and a time
 * text, getTime returns the minute of the week (day * 1440 + hour * 60 + minute).
 */
public class Hour {

    /**
     * The day names used by the hour tables, indexed as Calendar.DAY_OF_WEEK - 1.
     */
    private static final String[] DAYS_OF_WEEK = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab"};

    private int day;
    private int hour;
    private int minute;
    private Long timeInMillis;

    public Hour(Calendar calendar) {
        this.day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.timeInMillis = calendar.getTimeInMillis();
    }

    /**
     * @param dayName a day name such as "Seg" (case is ignored).
     * @param time    "HH:MM" (seconds, if present, are ignored).
     * @throws IllegalArgumentException when the day name is not one of "Dom".."Sab".
     */
    public Hour(String dayName, String time) {
        this(dayIndex(dayName), time);
    }

    /**
     * @param day  0 (Sunday) to 6 (Saturday).
     * @param time "HH:MM" (seconds, if present, are ignored).
     */
    public Hour(int day, String time) {
        String[] parts = time.trim().split(":");
        this.day = day;
        this.hour = Integer.parseInt(parts[0].trim());
        this.minute = Integer.parseInt(parts[1].trim());
    }

    private static int dayIndex(String dayName) {
        for (int i = 0; i < DAYS_OF_WEEK.length; i++) {
            if (DAYS_OF_WEEK[i].equalsIgnoreCase(dayName)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown day of week: " + dayName);
    }

    public long getTime() {
        if (timeInMillis != null) {
            return timeInMillis;
        }
        return day * 24L * 60L + hour * 60L + minute;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
