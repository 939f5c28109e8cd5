/*
 * Maps one row of device_logs for ORMLite: an app version, a message and a creation time, keyed by
 * an id the database can generate.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A log line of this device, kept until it is sent.
 */
@DatabaseTable(tableName = "device_logs")
public class DeviceLogs {

    /**
     * Left null, the id is generated by the database on create and written back to this field; if
     * it is set, that value is inserted instead.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "app_version")
    private String appVersion;

    @DatabaseField(columnName = "message")
    private String message;

    /**
     * Nothing in this class fills createdAt, so the caller sets it before the row is written.
     */
    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    public DeviceLogs() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

}
