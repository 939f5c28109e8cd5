/*
 * Maps one row of the rotations table: status, availability and order flags, a time interval and a
 * sort order, plus an establishment reference and an auto-refreshed order sector. Child rows
 * (translations, menu meals, rotation menus, hour windows and codes) come as lazy ORMLite
 * collections, which the getters copy into lists. getTranslations reshapes the translations into a
 * fixed slot per language so callers can index them by language id, and isAvailable checks the
 * stored flag against the hour windows and the current day and time. The hours and codes lists are
 * not columns and exist only in memory.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "rotations")
public class Rotations {
    private static String TAG = "rotationsDev";

    /**
     * The key is supplied with the data rather than generated by the database.
     */
    @DatabaseField(columnName = "id", generatedId = false, id = true)
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    @DatabaseField(columnName = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @DatabaseField(columnName = "available")
    private Boolean available;

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * Without foreignAutoRefresh, ORMLite fills only the establishment's id when this row is read;
     * its other fields need an explicit refresh through its DAO.
     */
    @DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;

    public Establishments getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Establishments establishment) {
        this.establishment = establishment;
    }

    @ForeignCollectionField(eager = false)
    private Collection<RotationTranslations> translations;

    /**
     * Returns a list with one slot for each language id from 1 to 3, each holding that language's
     * translation or, when a language is missing, the one with the lowest language id. Each call
     * copies and sorts the lazy collection again, so callers that index it repeatedly pay that
     * cost every time.
     */
    public List<RotationTranslations> getTranslations() {
        if (translations != null) {
            List<RotationTranslations> list = new ArrayList<>(translations);
            // Sorts ascending by language id, so slot filling starts from the lowest id and
            // list.get(0) becomes the default.
            Collections.sort(list, new Comparator<RotationTranslations>() {
                @Override
                public int compare(RotationTranslations obj1, RotationTranslations obj2) {
                    if (obj1.getLanguage().getId() < obj2.getLanguage().getId()) {
                        return -1;
                    } else if (obj1.getLanguage().getId() > obj2.getLanguage().getId()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });


            try {
                List<RotationTranslations> retorno = new ArrayList<>();

                // Prefills three slots with the lowest-language translation; an empty list throws
                // here and falls into the catch.
                for (int i = 0; i < 3; i++) {
                    retorno.add(list.get(0));
                }

                // Example: language ids 2 and 1 sort to [L1, L2], the slots start as [L1, L1, L1]
                // and end as [L1, L2, L1]. A language id outside 1 to 3 throws from set and falls
                // into the catch, which returns the sorted list without slots.
                for (RotationTranslations item : list) {
                    retorno.set(item.getLanguage().getId() - 1, item);
                }

                return retorno;

            } catch (Exception e) {
                e.printStackTrace();
                // With no translations at all, a single placeholder with an empty name and
                // description is returned, so callers reading element 0 still get an object.
                if (list.size() == 0) {
                    RotationTranslations item = new RotationTranslations();
                    item.setName("");
                    item.setDescription("");
                    item.setStatus("Published");
                    list.add(item);
                }
                return list;
            }
        }

        return null;
    }

    public void setTranslations(Collection<RotationTranslations> translations) {
        this.translations = translations;
    }

    @ForeignCollectionField(eager = false)
    private Collection<RotationMenuMeals> rotationMenuMeals;

    /**
     * There is no null check here: the collection must have been filled by ORMLite or a setter,
     * since copying null throws NullPointerException. The same holds for getRotationMenus and
     * getCodesRotations.
     */
    public List<RotationMenuMeals> getRotationMenuMeals() {
        return new ArrayList<>(rotationMenuMeals);
    }

    @ForeignCollectionField(eager = false)
    private Collection<RotationMenus> rotationMenus;

    public List<RotationMenus> getRotationMenus() {
        return new ArrayList<>(rotationMenus);
    }

    public void setRotationMenuMeals(Collection<RotationMenuMeals> rotationMenuMeals) {
        this.rotationMenuMeals = rotationMenuMeals;
    }

    @DatabaseField(columnName = "orders")
    private Boolean orders;

    /**
     * Returns the stored column as it is, which may be null when the column is empty.
     */
    public Boolean hasOrders() {
        return orders;
    }

    public void setOrders(Boolean orders) {
        this.orders = orders;
    }

    /**
     * Held in memory only and not mapped to a column; it is filled through setHours.
     */
    private List<Hours> hours;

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
     * Weekday and hour windows used by isAvailable; copying the lazy collection reads the child
     * rows.
     */
    @ForeignCollectionField(eager = false)
    private Collection<HoursRotations> hoursRotations;

    public List<HoursRotations> getHoursRotations() {
        if (hoursRotations != null) {
            return new ArrayList<>(hoursRotations);
        }

        return null;
    }

    public void setHoursRotations(Collection<HoursRotations> hoursRotations) {
        this.hoursRotations = hoursRotations;
    }

    /**
     * Auto-refreshed, so the order sector's columns are loaded together with this row.
     */
    @DatabaseField(columnName = "order_sector_id",
            foreign = true,
            foreignAutoRefresh = true)
    private OrderSector orderSector;

    public OrderSector getOrderSector() {
        return this.orderSector;
    }

    public void setOrderSector(OrderSector orderSector) {
        this.orderSector = orderSector;
    }

    /**
     * Indexes the translations in collection order, not the language-slotted list of
     * getTranslations, and counts from zero; an index past the end falls back to the first entry,
     * and an empty collection gives "".
     */
    public String getDescription(int idioma) {
        ArrayList<RotationTranslations> listTranslation = new ArrayList<>(translations);
        if (idioma < listTranslation.size())
            return listTranslation.get(idioma).getDescription();
        else if (listTranslation.size() > 0 && listTranslation.get(0) != null)
            return listTranslation.get(0).getDescription();
        else return "";
    }

    @DatabaseField(columnName = "time_interval")
    private Integer timeInterval;

    public Integer getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    @ForeignCollectionField(eager = false)
    private Collection<CodesRotations> codesRotations;

    public List<CodesRotations> getCodesRotations() {
        return new ArrayList<>(codesRotations);
    }

    /**
     * Fills codesRotations, the collection that getCodesRotations copies; the codes list is a
     * separate field.
     */
    public void setCodes(Collection<CodesRotations> codesRotations) {
        this.codesRotations = codesRotations;
    }

    private List<Codes> codes;

    public List<Codes> getCodes() {
        if (codes != null) {
            return new ArrayList<>(codes);
        }

        return null;
    }

    @DatabaseField(columnName = "order")
    private Integer order;

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * A name's position in this array is the day number used by isAvailable, from 0 for Sunday to
     * 6 for Saturday, matching the switch below.
     */
    private String[] daysOfWeek = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab"};

    /**
     * Returns false when the flag is false or null. When hour windows are present, any window
     * covering the current time gives true, and otherwise the result is false; when there are
     * none, the flag alone gives the result.
     */
    public Boolean isAvailable() {
        if (!Boolean.TRUE.equals(available)) return false;

        List<HoursRotations> hoursRotations = getHoursRotations();

        if (hoursRotations != null && hoursRotations.size() > 0) {
            int _day = -1;
            // Converts Calendar's own day constants to 0..6 so they line up with the positions in
            // daysOfWeek.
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
            for (HoursRotations hoursRotation : hoursRotations) {
                if (hoursRotation != null) {
                    String sincedDay = hoursRotation.getFrom();
                    String toDay = hoursRotation.getTo();

                    // Remains -1 if the name is not found in daysOfWeek (ignoring case); such a
                    // window can then never match a day.
                    int sincedDayId = -1;
                    int toDayId = -1;

                    for (int j = 0; j < daysOfWeek.length; j++) {
                        if (daysOfWeek[j].equalsIgnoreCase(sincedDay)) sincedDayId = j;
                        if (daysOfWeek[j].equalsIgnoreCase(toDay)) toDayId = j;
                    }

                    // Turns "HH:mm" text into minutes after midnight: characters 0 and 1 are hours
                    // and everything from index 3 on is minutes, so "02:00" is 120 and "18:00" is
                    // 1080.
                    int openAt = Integer.parseInt(hoursRotation.getOpen().substring(3)) + Integer.parseInt(hoursRotation.getOpen().substring(0, 2)) * 60;
                    int closeAt = Integer.parseInt(hoursRotation.getClose().substring(3)) + Integer.parseInt(hoursRotation.getClose().substring(0, 2)) * 60;

                    // Minutes since midnight now; for example, 01:15 is 75.
                    int minutos = Calendar.getInstance().get(Calendar.MINUTE) + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60;

                    // closing time past midnight: early hours belong to the previous day's shift
                    if (closeAt < openAt) {
                        // The 360 cutoff means 06:00: times up to then are treated as the tail of
                        // the previous day's overnight shift, and a time after closeAt but before
                        // 06:00 matches no window here.
                        if (minutos <= 360) {
                            if (minutos <= closeAt) {
                                if (sincedDayId == toDayId) {
                                    // For a single-day window, early hours match only on the day
                                    // after it (Saturday wraps to Sunday).
                                    if (toDayId == 6 && _day == 0) {
                                        return true;
                                    } else if (_day == ++toDayId) {
                                        return true;
                                    }
                                } else {
                                    // Window that wraps the week, such as Saturday to Tuesday (6
                                    // to 2): early hours match on days 0 to 3, Sunday through
                                    // Wednesday, because toDayId is raised by one before the
                                    // comparison.
                                    if (toDayId < sincedDayId) {
                                        if (_day > sincedDayId || _day <= ++toDayId) {
                                            return true;
                                        }
                                    } else {
                                        // Non-wrapping range: early hours match from the day after
                                        // the start through the day after the end, so Tuesday to
                                        // Thursday (2 to 4) matches 3..5, Wednesday to Friday.
                                        // When the range ends on Saturday, Sunday (0) is added
                                        // because 6 + 1 does not wrap.
                                        if ((_day > sincedDayId && _day <= toDayId + 1) || (_day == 0 && toDayId == 6)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        } else {
                            // After 06:00, an overnight window is open only from openAt until
                            // midnight, and only on its own listed days.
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
                                        // Empty branch: the days strictly between the end and the
                                        // start of a wrapping range are closed, and all other
                                        // days, including both ends, reach the return.
                                        if (_day < sincedDayId && _day > toDayId) {
                                        } else {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Window within one day, with both limits inclusive: 09:00 to 17:00 covers
                        // 540 to 1020 minutes.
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

            // Hour windows exist, but none of them covered the current time.
            return false;
        }


        // Only reached when there are no hour windows; the flag is known to be true at this point.
        return available;
    }
}
