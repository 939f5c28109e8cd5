package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of DatabaseAccess.loadMenuInformation: the ids of an establishment menu type, its menu
 * link, the menu, a menu meal and the menu type, mapped by column alias. The table itself stays empty.
 */
@DatabaseTable(tableName = "query_result")
public class QueryResult {

    @DatabaseField(columnName = "emt_id")
    private Integer emtId;

    @DatabaseField(columnName = "emtm_id")
    private Integer emtmId;

    @DatabaseField(columnName = "menu_id")
    private Integer menuId;

    @DatabaseField(columnName = "menu_meal_id")
    private Integer menuMealId;

    @DatabaseField(columnName = "menu_type_id")
    private Integer menuTypeId;

    public QueryResult() {
    }

    public Integer getEmtId() {
        return emtId;
    }

    public void setEmtId(Integer emtId) {
        this.emtId = emtId;
    }

    public Integer getEmtmId() {
        return emtmId;
    }

    public void setEmtmId(Integer emtmId) {
        this.emtmId = emtmId;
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

    public Integer getMenuTypeId() {
        return menuTypeId;
    }

    public void setMenuTypeId(Integer menuTypeId) {
        this.menuTypeId = menuTypeId;
    }

}
