/*
 * Maps a row of menu_meal_tags through ORMLite, tying a tag to a menu meal with a status and
 * timestamps. Reading a row loads the tag in full but gives the menu meal only its id, the reverse
 * of the advertisement links.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Links a tag to a menu meal.
 */
@DatabaseTable(tableName = "menu_meal_tags")
public class MenuMealTags {

    /**
     * The key comes from the object, not from the database.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * After a read this holds only the id, so refresh it through a DAO before using any other menu
     * meal field.
     */
    @DatabaseField(columnName = "menu_meal_id", foreign = true)
    private MenuMeals menuMeal;

    @DatabaseField(columnName = "tag_id", foreign = true, foreignAutoRefresh = true)
    private Tags tag;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * ORMLite calls this to create instances while reading rows.
     */
    public MenuMealTags() {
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

    public Tags getTag() {
        return tag;
    }

    public void setTag(Tags tag) {
        this.tag = tag;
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
