/*
 * Maps a row of the pictures table through ORMLite and attaches it to any owner by an owner id and
 * an owner type string rather than a foreign key. It also holds a lazy collection of Sizes rows.
 * getSizes copies that collection into a list, and setSizes replaces it with a plain list.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A picture of any owner (owner_id, owner_type), stored in several sizes.
 */
@DatabaseTable(tableName = "pictures")
public class Pictures {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "owner_id")
    private Integer ownerId;

    @DatabaseField(columnName = "owner_type")
    private String ownerType;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * The collection is lazy, so ORMLite queries the Sizes table whenever it is iterated, which
     * needs Sizes to hold a foreign field pointing back to Pictures.
     */
    @ForeignCollectionField(eager = false)
    private Collection<Sizes> sizes;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Pictures() {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each call iterates the lazy collection, so each call can run a fresh query. Returns null if
     * the field was never set.
     */
    public List<Sizes> getSizes() {
        if (sizes == null) {
            return null;
        }
        return new ArrayList<Sizes>(sizes);
    }

    public void setSizes(List<Sizes> sizes) {
        this.sizes = sizes;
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
