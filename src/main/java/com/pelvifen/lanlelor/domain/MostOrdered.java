/*
 * Maps the "most_ordered" table, where each row ties a rotation, a menu meal and a menu type
 * together, plus an update timestamp. The three references are ORMLite foreign fields with
 * auto-refresh, so reading a row also loads the referenced objects.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "most_ordered")
public class MostOrdered {

    /**
     * The database generates the key, but allowGeneratedIdInsert lets a caller-set id be inserted
     * as is.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    /**
     * With foreignAutoRefresh, ORMLite loads the full referenced object when this row is queried,
     * not just its id.
     */
    @DatabaseField(columnName = "rotation_id", foreign = true, foreignAutoRefresh = true)
    private Rotations rotation;

    @DatabaseField(columnName = "menu_meal_id", foreign = true, foreignAutoRefresh = true)
    private MenuMeals menuMeal;

    @DatabaseField(columnName = "menu_type_id", foreign = true, foreignAutoRefresh = true)
    private MenuTypes menuType;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * Leaves id null so the database assigns it on insert; updatedAt also stays null.
     */
    public MostOrdered(Rotations rotation, MenuMeals menuMeal, MenuTypes menuType) {
        this.rotation = rotation;
        this.menuMeal = menuMeal;
        this.menuType = menuType;
    }

    public MostOrdered() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public MenuTypes getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuTypes menuType) {
        this.menuType = menuType;
    }

    public Rotations getRotation() {
        return rotation;
    }

    public void setRotation(Rotations rotation) {
        this.rotation = rotation;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
