/*
 * Maps a row of order_sectors through ORMLite: a named sector of an establishment with an enabled
 * flag, the string columns open, close, from and to, and a status. The hours list is not a
 * database column, so it lives only in memory and the caller has to set it. getHours hands back a
 * fresh copy, while setHours keeps the very list it is given.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A kitchen sector with its closing window; the save task copies open, close, from and to from its
 * first hours entry.
 */
@DatabaseTable(tableName = "order_sectors")
public class OrderSector {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Only the establishment id is stored and loaded, because the link is not refreshed on read.
     */
    @DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * The field is a boxed Boolean, so a row with no value reads back as null, and callers of
     * getEnable must handle that before unboxing.
     */
    @DatabaseField(columnName = "enabled")
    private Boolean enabled;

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

    private List<Hours> hours;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public OrderSector() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Establishments getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Establishments establishment) {
        this.establishment = establishment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getEnable() {
        return enabled;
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

    /**
     * Returns null rather than an empty list when hours is unset. Otherwise it returns a new list,
     * so adding or removing entries on it leaves the sector unchanged, though the Hours objects
     * themselves are shared.
     */
    public List<Hours> getHours() {
        if (hours == null) {
            return null;
        }
        return new ArrayList<Hours>(hours);
    }

    public void setHours(List<Hours> hours) {
        this.hours = hours;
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


    public void setEnable(Boolean enabled) {
        this.enabled = enabled;
    }
}
