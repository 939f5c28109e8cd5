/*
 * Maps a codes_rotations row for ORMLite, pairing a barcode with a rotation. Beside the empty
 * constructor that ORMLite uses, a second constructor builds a row from a Codes object. It carries
 * over the id, barcode, status and timestamps and turns ownerId into a rotation reference.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A barcode linked to a rotation.
 */
@DatabaseTable(tableName = "codes_rotations")
public class CodesRotations {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Foreign without foreignAutoRefresh, so only rotation_id is written and read, and the
     * Rotations object built from a code, holding only an id, is enough to save it.
     */
    @DatabaseField(columnName = "rotation_id", foreign = true)
    private Rotations rotation;

    @DatabaseField(columnName = "barcode")
    private String barcode;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public CodesRotations() {
    }

    /**
     * Copies the code and its id, and links it to the rotation given by the code's owner id.
     */
    public CodesRotations(Codes codes) {
        // The code's id is reused, so the new row has the same id as the code. codes must not be
        // null, or this line throws a NullPointerException.
        this.id = codes.getId();
        // With no owner id, the rotation stays null and rotation_id is saved as null. Owner id 12
        // gives a Rotations object whose id is 12 and nothing else.
        if (codes.getOwnerId() != null) {
            this.rotation = new Rotations();
            this.rotation.setId(codes.getOwnerId());
        }
        this.barcode = codes.getBarcode();
        this.status = codes.getStatus();
        // The Date objects are shared with the code rather than copied, so changing one in place
        // changes both.
        this.createdAt = codes.getCreatedAt();
        this.updatedAt = codes.getUpdatedAt();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Rotations getRotation() {
        return rotation;
    }

    public void setRotation(Rotations rotation) {
        this.rotation = rotation;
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
