/*
 * Maps one row of the settings table to an ORMLite entity whose fields are set through the empty
 * constructor and the plain accessors, with no validation. The caller assigns the id (id = true),
 * and establishment is stored as the Establishments id only.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * One establishment setting, looked up by type (for example "server_ip" or "language_%").
 * saveSettings skips rows whose type, value or enabled flag is null.
 */
@DatabaseTable(tableName = "settings")
public class Settings {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "type")
    private String type;

    /**
     * value is kept as text whatever the type, so numbers or flags stored here must be parsed by
     * whoever reads them.
     */
    @DatabaseField(columnName = "value")
    private String value;

    /**
     * A Boolean wrapper, so an empty enabled column reads as null rather than false; unboxing it
     * in a boolean context then throws NullPointerException.
     */
    @DatabaseField(columnName = "enabled")
    private Boolean enabled;

    @DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Settings() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Establishments getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Establishments establishment) {
        this.establishment = establishment;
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


    /**
     * Returns the same field as isEnabled; the two differ only in name.
     */
    public Boolean getEnabled() {
        return enabled;
    }
}
