/*
 * Maps the tablets_orders table with a subset of the Tablets columns, leaving out serial number,
 * app and Android versions, last connection and device uid. databaseDate, createdAt and updatedAt
 * are Strings, so no date conversion happens here and their format is whatever the caller writes.
 * Like Tablets, it is built through the empty constructor with a caller-set id (id = true). The
 * accessors pass values through, except getTabletCommands, which returns a copy.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.List;

/**
 * A copy of Tablets sent with an order to the old local server, with its dates as strings.
 */
@DatabaseTable(tableName = "tablets_orders")
public class TabletsOrders {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Only the Establishments id is stored; a loaded row holds an Establishments object with just
     * that id.
     */
    @DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;

    @DatabaseField(columnName = "number")
    private String number;

    @DatabaseField(columnName = "model")
    private String model;

    @DatabaseField(columnName = "type")
    private String type;

    /**
     * code, batteryLevel and wifiLevel are Integer wrappers and read as null when their columns
     * are empty.
     */
    @DatabaseField(columnName = "code")
    private Integer code;

    @DatabaseField(columnName = "mac")
    private String mac;

    @DatabaseField(columnName = "battery_level")
    private Integer batteryLevel;

    /**
     * Held as text, unlike Tablets.databaseDate, so the class does no parsing or validation of the
     * value.
     */
    @DatabaseField(columnName = "database_date")
    private String databaseDate;

    @DatabaseField(columnName = "active")
    private Boolean active;

    @DatabaseField(columnName = "deleted")
    private Boolean deleted;

    @DatabaseField(columnName = "force_update")
    private Boolean forceUpdate;

    @DatabaseField(columnName = "version_control")
    private String versionControl;

    @DatabaseField(columnName = "lock_version")
    private String lockVersion;

    @DatabaseField(columnName = "lock_version_control")
    private String lockVersionControl;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "wifi_level")
    private Integer wifiLevel;

    private List<TabletCommands> tabletCommands;

    @DatabaseField(columnName = "created_at")
    private String createdAt;

    @DatabaseField(columnName = "updated_at")
    private String updatedAt;

    public TabletsOrders() {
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getDatabaseDate() {
        return databaseDate;
    }

    public void setDatabaseDate(String databaseDate) {
        this.databaseDate = databaseDate;
    }

    /**
     * Returns the Boolean wrapper, which is null when active is unset; isDeleted behaves the same
     * way.
     */
    public Boolean isActive() {
        return active;
    }

    public Boolean isDeleted() {
        return deleted;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(String versionControl) {
        this.versionControl = versionControl;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getLockVersionControl() {
        return lockVersionControl;
    }

    public void setLockVersionControl(String lockVersionControl) {
        this.lockVersionControl = lockVersionControl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getWifiLevel() {
        return wifiLevel;
    }

    public void setWifiLevel(Integer wifiLevel) {
        this.wifiLevel = wifiLevel;
    }

    /**
     * Returns null when no list was set, otherwise a new ArrayList copy, so changes to the result
     * leave the stored list unchanged.
     */
    public List<TabletCommands> getTabletCommands() {
        if (tabletCommands == null) {
            return null;
        }
        return new ArrayList<TabletCommands>(tabletCommands);
    }

    /**
     * Stores the caller's list without copying, so later changes to it show up in
     * getTabletCommands.
     */
    public void setTabletCommands(List<TabletCommands> tabletCommands) {
        this.tabletCommands = tabletCommands;
    }

    /**
     * Returns the text as stored; no Date is built from it.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    /**
     * setActive and setDeleted write the fields read by isActive and isDeleted.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
