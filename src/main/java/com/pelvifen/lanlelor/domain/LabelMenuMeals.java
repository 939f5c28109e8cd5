/*
 * Maps one label_menu_meals row through ORMLite, joining a label to a menu meal with an order
 * value, a status and timestamps. It holds no logic beyond its getters and setters.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Links a label to a menu meal.
 */
@DatabaseTable(tableName = "label_menu_meals")
public class LabelMenuMeals {

    /**
     * Supplied by the caller, not generated.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * foreignAutoRefresh loads the full label each time this row is read, one extra query per row.
     */
    @DatabaseField(columnName = "label_id", foreign = true, foreignAutoRefresh = true)
    private Labels label;

    /**
     * The menu meal is loaded by id only, without a refresh.
     */
    @DatabaseField(columnName = "menu_meal_id", foreign = true)
    private MenuMeals menuMeal;

    /**
     * Nothing in this class sorts by this value; it is only stored and returned.
     */
    @DatabaseField(columnName = "order")
    private Integer order;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public LabelMenuMeals() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Labels getLabel() {
        return label;
    }

    public void setLabel(Labels label) {
        this.label = label;
    }

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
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
