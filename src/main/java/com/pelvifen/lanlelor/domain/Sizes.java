/*
 * Maps one row of the sizes table to an ORMLite entity linked to its Pictures row through
 * picture_id. ORMLite creates it with the empty constructor and fills the annotated fields, and
 * the accessors pass values through unchanged. The caller sets the id because it uses id = true,
 * not a generated key.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * One size of a picture. type is "Small", "Large" or "XLarge".
 */
@DatabaseTable(tableName = "sizes")
public class Sizes {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Only the Pictures id is written to picture_id; an instance loaded here carries a Pictures
     * object with just its id until that object is refreshed.
     */
    @DatabaseField(columnName = "picture_id", foreign = true)
    private Pictures picture;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "url")
    private String url;

    /**
     * width and height are Integer wrappers and read as null when their columns are empty, so they
     * must be checked before any arithmetic or unboxing.
     */
    @DatabaseField(columnName = "width")
    private Integer width;

    @DatabaseField(columnName = "height")
    private Integer height;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Sizes() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Pictures getPicture() {
        return picture;
    }

    public void setPicture(Pictures picture) {
        this.picture = picture;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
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
