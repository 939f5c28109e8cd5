/*
 * Maps one rotation_menu_meals row, linking a rotation to a menu meal with a limit and a time
 * interval. Both links are auto-refreshed, so loading a row also loads the full rotation and menu
 * meal, two extra queries per row.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A menu meal offered in a rotation, with how many may be ordered (limit) per time interval.
 */
@DatabaseTable(tableName = "rotation_menu_meals")
public class RotationMenuMeals {

    /**
     * Set by the caller, not generated.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "rotation_id", foreign = true, foreignAutoRefresh = true)
    private Rotations rotation;

    @DatabaseField(columnName = "menu_meal_id", foreign = true, foreignAutoRefresh = true)
    private MenuMeals menuMeal;

    /**
     * Boxed: a missing limit or interval stays null, and unboxing it throws NullPointerException;
     * nothing here checks sign or range.
     */
    @DatabaseField(columnName = "limit")
    private Integer limit;

    @DatabaseField(columnName = "time_interval")
    private Integer timeInterval;

    /**
     * Stored as any string; no status values are checked here.
     */
    @DatabaseField(columnName = "status")
    private String status;

    /**
     * Timestamps are stored as given; nothing here sets them on create or update.
     */
    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public RotationMenuMeals() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Rotations getRotation() {
        return rotation;
    }

    public void setRotation(Rotations rotation) {
        this.rotation = rotation;
    }

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
