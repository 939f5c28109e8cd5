/*
 * Maps a row of the modules table through ORMLite to an id and a name, with no timestamps or
 * status.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A module of the system that an establishment can have.
 */
@DatabaseTable(tableName = "modules")
public class Modules {

    /**
     * The key is taken from the object as set, and the database does not generate it.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    public Modules() {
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
