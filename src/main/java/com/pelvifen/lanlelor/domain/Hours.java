/*
 * Maps one hours row for ORMLite, a general opening window whose owner is named by an id and a
 * type string instead of a foreign field. The constructors of HoursEMTM,
 * HoursEstablishmentAdvertisements, HoursMenuMeals and HoursRotationMenus each take an Hours, copy
 * it into their own table and turn ownerId into a foreign link. None of them copies ownerType.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * An opening window of an owner (owner_id, owner_type): days from..to ("Dom".."Sab") and times
 * open..close ("HH:MM"). The save task copies each one into the link table of its owner.
 */
@DatabaseTable(tableName = "hours")
public class Hours {

    /**
     * The id is supplied, not generated, and the copy constructors reuse it as the key of the row
     * they build.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * A plain integer with no foreign link, so this class does not fix which table it refers to.
     */
    @DatabaseField(columnName = "owner_id")
    private Integer ownerId;

    @DatabaseField(columnName = "owner_type")
    private String ownerType;

    /**
     * from, to, open and close are all strings, so nothing here checks their format or that from
     * comes before to.
     */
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

    public Hours() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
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
