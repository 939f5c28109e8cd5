/*
 * Maps a codes row for ORMLite: a barcode with a status, timestamps and an owner given as a plain
 * id and type pair rather than a foreign reference. CodesRotations copies these values and reads
 * ownerId as a rotation id.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A barcode of a rotation; saved through CodesRotations.
 */
@DatabaseTable(tableName = "codes")
public class Codes {

    /**
     * Marked id = true, so the id comes from the caller, and CodesRotations reuses it as its own
     * id.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * A plain integer column, not foreign, so ORMLite does not resolve it into an object; the
     * CodesRotations constructor is what turns it into a Rotations reference.
     */
    @DatabaseField(columnName = "owner_id")
    private Integer ownerId;

    /**
     * Plain text kept beside ownerId, which the CodesRotations copy constructor does not read.
     */
    @DatabaseField(columnName = "owner_type")
    private String ownerType;

    /**
     * Copied unchanged into CodesRotations.
     */
    @DatabaseField(columnName = "barcode")
    private String barcode;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Codes() {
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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
