/*
 * Maps a cities row for ORMLite with a name, a country reference and timestamps, and has no logic
 * beyond getters and setters.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A city.
 */
@DatabaseTable(tableName = "cities")
public class Cities {

    /**
     * Set by the caller, because id = true does not ask ORMLite to generate it.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Stored as country_id. Without foreignAutoRefresh, a city read from the database holds a
     * Countries object with only its id set, whereas Beers refreshes its country fully.
     */
    @DatabaseField(columnName = "country_id", foreign = true)
    private Countries country;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Cities() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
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
