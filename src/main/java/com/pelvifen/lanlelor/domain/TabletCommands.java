/*
 * Maps one row of the tablet_commands table to an ORMLite entity that names its tablet through the
 * foreign tablet_id column. That column is also what the tabletCommands foreign collection in
 * Tablets uses to find a tablet's commands, so removing or renaming it would break that
 * collection.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A remote command sent to the tablet.
 */
@DatabaseTable(tableName = "tablet_commands")
public class TabletCommands {

    /**
     * With id = true the caller supplies the id; the database does not generate it.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "tablet_id", foreign = true)
    private Tablets tablet;

    @DatabaseField(columnName = "command")
    private String command;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * executedAt is a nullable Date kept apart from createdAt and updatedAt; it is set only
     * through its setter, so it stays null until a caller assigns it.
     */
    @DatabaseField(columnName = "executed_at")
    private Date executedAt;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public TabletCommands() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Tablets getTablet() {
        return tablet;
    }

    public void setTablet(Tablets tablet) {
        this.tablet = tablet;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getExecutedAt() {
        return executedAt;
    }

    public void setExecutedAt(Date executedAt) {
        this.executedAt = executedAt;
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
