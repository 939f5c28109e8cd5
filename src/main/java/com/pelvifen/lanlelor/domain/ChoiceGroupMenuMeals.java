/*
 * Maps one row of choice_group_menu_meals for ORMLite, joining a choice group to a menu meal with
 * an order number and a status. Only the choice group side is auto-refreshed, so a loaded link has
 * a fully read ChoiceGroups but a MenuMeals that holds just its id.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Links a shared choice group to a menu meal, in order.
 */
@DatabaseTable(tableName = "choice_group_menu_meals")
public class ChoiceGroupMenuMeals {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "choice_group_id", foreign = true, foreignAutoRefresh = true)
    private ChoiceGroups choiceGroup;

    /**
     * Without foreignAutoRefresh, only menu_meal_id is read back into this MenuMeals object.
     */
    @DatabaseField(columnName = "menu_meal_id", foreign = true)
    private MenuMeals menuMeal;

    /**
     * order is an SQL keyword, so any hand-written query must quote this column. It is a nullable
     * Integer, so sorting code must handle rows that have no value.
     */
    @DatabaseField(columnName = "order")
    private Integer order;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public ChoiceGroupMenuMeals() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ChoiceGroups getChoiceGroup() {
        return choiceGroup;
    }

    public void setChoiceGroup(ChoiceGroups choiceGroup) {
        this.choiceGroup = choiceGroup;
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
