/*
 * Maps one happening_prices row for ORMLite: a named price linked by foreign id to its happening,
 * with a status and two dates.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A price of a happening.
 */
@DatabaseTable(tableName = "happening_prices")
public class HappeningPrices {

    /**
     * The id is not generated, so the caller sets it, and ORMLite finds the row by it for update
     * and delete.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Only the Happenings id is stored in happening_id; on read, the linked object carries that id
     * and nothing else, because no auto-refresh is set.
     */
    @DatabaseField(columnName = "happening_id", foreign = true)
    private Happenings happening;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * A boxed Float, so a row with no price reads back as null, and unboxing that into a float
     * would throw.
     */
    @DatabaseField(columnName = "price")
    private Float price;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public HappeningPrices() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Happenings getHappening() {
        return happening;
    }

    public void setHappening(Happenings happening) {
        this.happening = happening;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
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
