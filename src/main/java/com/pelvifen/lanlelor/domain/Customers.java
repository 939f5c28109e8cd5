/*
 * Maps one row of the customers table for ORMLite, which builds the object through the no-argument
 * constructor and fills its two fields.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The customer an order was placed for.
 */
@DatabaseTable(tableName = "customers")
public class Customers {

    /**
     * Left null, the id is generated by the database on create and written back here; if it is
     * set, ORMLite inserts that value as it stands.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    public Customers() {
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

}
