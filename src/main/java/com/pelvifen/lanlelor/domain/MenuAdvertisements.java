/*
 * Maps one row of the menu_advertisements table through ORMLite, joining an advertisement to a
 * menu with a status and two timestamps. Reading a row loads the menu in full but gives the
 * advertisement only its id, so code that needs other advertisement fields must refresh it through
 * its own DAO.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Links an advertisement to a menu it opens.
 */
@DatabaseTable(tableName = "menu_advertisements")
public class MenuAdvertisements {

    /**
     * The key is written as set on the object and is not generated by the database.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Without foreignAutoRefresh only the advertisement id is loaded on read, and its other fields
     * stay unset.
     */
    @DatabaseField(columnName = "advertisement_id", foreign = true)
    private Advertisements advertisement;

    @DatabaseField(columnName = "menu_id", foreign = true, foreignAutoRefresh = true)
    private Menus menu;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public MenuAdvertisements() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Advertisements getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisements advertisement) {
        this.advertisement = advertisement;
    }

    public Menus getMenu() {
        return menu;
    }

    public void setMenu(Menus menu) {
        this.menu = menu;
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
