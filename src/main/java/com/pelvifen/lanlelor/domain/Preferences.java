/*
 * Maps a row of the preferences table through ORMLite as an id, a type string and a value string.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored preference.
 */
@DatabaseTable(tableName = "preferences")
public class Preferences {

    /**
     * The key is written as set on the object and is not generated by the database.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "type")
    private String type;

    /**
     * Any value that is not text has to be converted to and from a string by the caller.
     */
    @DatabaseField(columnName = "value")
    private String value;

    public Preferences() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
