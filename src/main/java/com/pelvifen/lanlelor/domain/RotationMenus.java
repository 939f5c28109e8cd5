/*
 * Maps one row of the rotation_menus table, which links a rotation to a menu with an order, an
 * availability flag, a status, timestamps and an observation, and decides whether that link is
 * open right now. ORMLite fills the annotated fields on load and refreshes both foreign references
 * automatically, while the hour windows arrive as a lazy child collection. isAvailable checks the
 * stored flag against those windows and the device clock, and loadAvailable caches its first
 * answer on the instance. The hour lists handed out by the getters are fresh copies, or null when
 * nothing was set.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "rotation_menus")
public class RotationMenus {
    private static String TAG = "rotationsDev";

    /**
     * The key is assigned by the data source rather than generated by the database, so it must be
     * set before the row is created.
     */
    @DatabaseField(columnName = "id", generatedId = false, id = true)
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * With foreignAutoRefresh, ORMLite loads the referenced rotation's own columns when this row
     * is read, not only its id.
     */
    @DatabaseField(columnName = "rotation_id",
            foreign = true,
            foreignAutoRefresh = true)
    private Rotations rotation;

    public Rotations getRotation() {
        return rotation;
    }

    public void setRotation(Rotations rotation) {
        this.rotation = rotation;
    }

    @DatabaseField(columnName = "menu_id",
            foreign = true,
            foreignAutoRefresh = true)
    private Menus menu;

    public Menus getMenus() {
        return this.menu;
    }

    public void setMenus(Menus menu) {
        this.menu = menu;
    }

    @DatabaseField(columnName = "order")
    private Integer order;

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @DatabaseField(columnName = "available")
    private Boolean available;

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    @DatabaseField(columnName = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @DatabaseField(columnName = "observation")
    private String observation;

    public String getObservation() {
        return observation;

    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    /**
     * Not a database column, so it is filled only through setHours and is never loaded by ORMLite.
     */
    private List<Hours> hours;

    /**
     * Returns a copy so callers can change the list without touching this entity; a null field
     * stays null.
     */
    public List<Hours> getHours() {
        if (hours != null) {
            return new ArrayList<>(hours);
        }

        return null;
    }

    public void setHours(List<Hours> hours) {
        this.hours = hours;
    }

    /**
     * Lazy collection of the weekday and hour windows for this link; copying it in
     * getHoursRotationsMenu iterates it, which reads the child rows from the database.
     */
    @ForeignCollectionField(eager = false)
    private Collection<HoursRotationMenus> hoursRotationsMenu;

    public List<HoursRotationMenus> getHoursRotationsMenu() {
        if (hoursRotationsMenu != null) {
            return new ArrayList<>(hoursRotationsMenu);
        }

        return null;
    }

    public void setHoursRotationsMenu(Collection<HoursRotationMenus> hoursRotationsMenu) {
        this.hoursRotationsMenu = hoursRotationsMenu;
    }

    /**
     * Null until loadAvailable first runs, then holds that result for the life of the instance,
     * even after the clock moves past a window.
     */
    Boolean loadedAvailable;

    /**
     * Returns false when the stored flag is false or null, and with no hour windows the flag alone
     * decides. Otherwise it returns true as soon as any window covers the current weekday and
     * minute, and false if none does.
     */
    public Boolean isAvailable() {
        if (!Boolean.TRUE.equals(available)) return false;

        List<HoursRotationMenus> hoursRotations = getHoursRotationsMenu();

        if (hoursRotations != null && hoursRotations.size() > 0) {
            // Maps Calendar's Sunday-first constants to 0 through 6, the same order as the
            // daysOfWeek array, so that a day index can be compared with a window's day positions.
            int _day = -1;
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    _day = 0;
                    break;

                case Calendar.MONDAY:
                    _day = 1;
                    break;

                case Calendar.TUESDAY:
                    _day = 2;
                    break;

                case Calendar.WEDNESDAY:
                    _day = 3;
                    break;

                case Calendar.THURSDAY:
                    _day = 4;
                    break;

                case Calendar.FRIDAY:
                    _day = 5;
                    break;

                case Calendar.SATURDAY:
                    _day = 6;
                    break;
            }
            for (HoursRotationMenus hoursRotation : hoursRotations) {
                if (hoursRotation != null) {
                    String sincedDay = hoursRotation.getFrom();
                    String toDay = hoursRotation.getTo();

                    // Stays -1 when the stored day name matches no entry of daysOfWeek (the
                    // comparison ignores case), and then none of the day tests below can match.
                    int sincedDayId = -1;
                    int toDayId = -1;

                    for (int j = 0; j < daysOfWeek.length; j++) {
                        if (daysOfWeek[j].equalsIgnoreCase(sincedDay)) sincedDayId = j;
                        if (daysOfWeek[j].equalsIgnoreCase(toDay)) toDayId = j;
                    }

                    // Open and close times are read as "HH:mm": the first two characters are hours
                    // and everything after the fourth is minutes, so "18:30" gives 30 + 18 * 60 =
                    // 1110 minutes since midnight; any other layout throws from parseInt or
                    // substring.
                    int openAt = Integer.parseInt(hoursRotation.getOpen().substring(3)) + Integer.parseInt(hoursRotation.getOpen().substring(0, 2)) * 60;
                    int closeAt = Integer.parseInt(hoursRotation.getClose().substring(3)) + Integer.parseInt(hoursRotation.getClose().substring(0, 2)) * 60;

                    // Current time of day in minutes, on the same scale as openAt and closeAt.
                    int minutos = Calendar.getInstance().get(Calendar.MINUTE) + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60;

                    // closing time past midnight: early hours belong to the previous day's shift
                    if (closeAt < openAt) {
                        // Up to 06:00 (360 minutes), the time counts against the shift that
                        // started the day before, so the matching days are shifted forward by one;
                        // between closeAt and 06:00 this entry matches nothing.
                        if (minutos <= 360) {
                            if (minutos <= closeAt) {
                                if (sincedDayId == toDayId) {
                                    // A one-day window opened on Saturday (6) carries its early
                                    // hours into Sunday (0); for any other day the next index is
                                    // checked.
                                    if (toDayId == 6) {
                                        if (_day == 0)
                                            return true;
                                    } else if (_day == ++toDayId) {
                                        return true;
                                    }
                                } else {
                                    if (toDayId < sincedDayId) {
                                        // Wrapping range such as Friday to Monday (5 to 1): early
                                        // hours match on Saturday, or on Sunday through Tuesday
                                        // because toDayId is first raised to 2; Friday itself is
                                        // excluded, since its early hours belong to Thursday.
                                        if (_day > sincedDayId || _day <= ++toDayId) {
                                            return true;
                                        }
                                    } else {
                                        // Plain range such as Monday to Friday (1 to 5), 18:00 to
                                        // 02:00: Saturday at 01:00 gives minutos 60, which is
                                        // within closeAt 120, and _day 6 lies in 2..6, so it
                                        // matches. A range ending on Saturday also reaches into
                                        // Sunday.
                                        if ((_day > sincedDayId && _day <= toDayId + 1) || (_day == 0 && toDayId == 6)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        } else {
                            // After 06:00, only the evening part counts, from openAt to midnight,
                            // on the window's own days.
                            if (minutos >= openAt) {
                                if (sincedDayId == toDayId) {
                                    if (_day == sincedDayId)
                                        return true;
                                } else {
                                    if (toDayId > sincedDayId) {
                                        if (_day >= sincedDayId && _day <= toDayId) {
                                            return true;
                                        }
                                    } else {
                                        // Wrapping range: the days strictly between the end and
                                        // the start are closed and every other day is open, so
                                        // Friday to Monday leaves Tuesday through Thursday closed.
                                        if (_day < sincedDayId && _day > toDayId) {
                                        } else {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Same-day window: the minute must lie between openAt and closeAt, both
                        // ends included, and the day test matches the evening part of the
                        // overnight branch.
                        if (minutos >= openAt && minutos <= closeAt) {
                            if (sincedDayId == toDayId) {
                                if (_day == sincedDayId)
                                    return true;
                            } else {
                                if (toDayId > sincedDayId) {
                                    if (_day >= sincedDayId && _day <= toDayId) {
                                        return true;
                                    }
                                } else {
                                    if (_day < sincedDayId && _day > toDayId) {
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return false;
        }

        // Reached only when there are no hour windows, and the flag has already been checked to be
        // true.
        return available;
    }

    /**
     * Day names are matched by position, so the order must stay Sunday first to match the _day
     * numbering.
     */
    private String[] daysOfWeek = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab"};

    /**
     * Calls isAvailable at most once per instance; later calls return the cached value.
     */
    public boolean loadAvailable() {
        if (loadedAvailable == null) {
            loadedAvailable = isAvailable();
        }
        return loadedAvailable;
    }
}
