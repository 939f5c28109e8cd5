/*
 * Maps one languages row through ORMLite: a name, a symbol and timestamps keyed by an assigned id.
 * It implements Serializable so instances can go through Java serialization.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * A menu language. Id 1 is Portuguese, 2 English and 3 Spanish.
 */
@DatabaseTable(tableName = "languages")
public class Languages implements Serializable {

    /**
     * Kept fixed so serialized instances read back as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned, not generated, so the id values stay under the caller's control.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "symbol")
    private String symbol;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Languages() {
    }

    /**
     * Builds a reference with only the id set, enough for a foreign language_id column to be
     * written; name and symbol stay null.
     */
    public Languages(int id) {
        this.id = id;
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

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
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
