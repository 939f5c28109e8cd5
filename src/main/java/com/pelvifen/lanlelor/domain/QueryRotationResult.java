package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of DatabaseAccess.loadRotationMenuInformation: the ids of a rotation, its rotation menu,
 * the menu and a menu meal, mapped by column alias. The table itself stays empty.
 */
@DatabaseTable(tableName = "query_rotation_result")
public class QueryRotationResult {

    @DatabaseField(columnName = "rotation_id")
    private Integer rotationId;

    @DatabaseField(columnName = "rotation_menu_id")
    private Integer rotationMenuId;

    @DatabaseField(columnName = "menu_id")
    private Integer menuId;

    @DatabaseField(columnName = "menu_meal_id")
    private Integer menuMealId;

    public QueryRotationResult() {
    }

    public Integer getRotationId() {
        return rotationId;
    }

    public void setRotationId(Integer rotationId) {
        this.rotationId = rotationId;
    }

    public Integer getRotationMenuId() {
        return rotationMenuId;
    }

    public void setRotationMenuId(Integer rotationMenuId) {
        this.rotationMenuId = rotationMenuId;
    }

    public Integer getMenuId() {
        return menuId;
    }

    public void setMenuId(Integer menuId) {
        this.menuId = menuId;
    }

    public Integer getMenuMealId() {
        return menuMealId;
    }

    public void setMenuMealId(Integer menuMealId) {
        this.menuMealId = menuMealId;
    }

}
