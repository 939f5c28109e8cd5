/*
 * Maps one hours_rotation_menus row for ORMLite, an opening window tied by foreign id to a
 * RotationMenus row. It is built empty for ORMLite to fill, or from an Hours object, which copies
 * the key, the window, the status and the dates, and makes a foreign link from the owner id.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Opening window of a rotation menu.
 */
@DatabaseTable(tableName = "hours_rotation_menus")
public class HoursRotationMenus {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * rotation_menu_id stores only the RotationMenus id, and a row read back has a RotationMenus
     * object with just that id set, because no auto-refresh is set.
     */
    @DatabaseField(columnName = "rotation_menu_id", foreign = true)
    private RotationMenus rotationMenu;

    @DatabaseField(columnName = "from")
    private String from;

    @DatabaseField(columnName = "to")
    private String to;

    @DatabaseField(columnName = "open")
    private String open;

    @DatabaseField(columnName = "close")
    private String close;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public HoursRotationMenus() {
    }

    /**
     * Copies the window and its id from hours, and links it to the owner given by the owner id.
     */
    public HoursRotationMenus(Hours hours) {
        // The source id becomes the key, so every copy of one Hours has the same id. A null hours
        // throws a NullPointerException here.
        this.id = hours.getId();
        // Without an owner id the link stays null, and rotation_menu_id is written as null. With
        // one, a RotationMenus holding only the id is built, because ORMLite writes just the id of
        // a foreign field: owner id 5 is stored as 5.
        if (hours.getOwnerId() != null) {
            this.rotationMenu = new RotationMenus();
            this.rotationMenu.setId(hours.getOwnerId());
        }
        this.from = hours.getFrom();
        this.to = hours.getTo();
        this.open = hours.getOpen();
        this.close = hours.getClose();
        // The owner type from the source is not copied, so the owner is taken to be a rotation
        // menu without any check.
        this.status = hours.getStatus();
        this.createdAt = hours.getCreatedAt();
        this.updatedAt = hours.getUpdatedAt();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RotationMenus getRotationMenu() {
        return rotationMenu;
    }

    public void setRotationMenu(RotationMenus rotationMenu) {
        this.rotationMenu = rotationMenu;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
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
