/*
 * OrmLite entity for the waiters table: each field maps to one column, and translations holds the
 * WaiterTranslations rows that point at this waiter. Plain getters and setters move the values;
 * only getTranslations copies.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A waiter; a tab keeps the waiter that registered it.
 */
@DatabaseTable(tableName = "waiters")
public class Waiters implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With id = true this is a primary key OrmLite does not generate, so it must be set before a
     * row is created; the one- and two-argument constructors set it.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "code")
    private String code;

    @DatabaseField(columnName = "password")
    private String password;

    /**
     * With eager = false OrmLite fills this with a lazy collection that queries the translations
     * table each time it is iterated.
     */
    @ForeignCollectionField(eager = false)
    private Collection<WaiterTranslations> translations;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Waiters() {
    }

    public Waiters(Integer id) {
        this.id = id;
    }

    public Waiters(Integer id, String name) {
        this.id = id;
        this.name = name;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Null when nothing was loaded or set; otherwise a new ArrayList, so a lazy collection is read
     * once here and changes to the result never reach the field.
     */
    public List<WaiterTranslations> getTranslations() {
        if (translations == null) {
            return null;
        }
        return new ArrayList<WaiterTranslations>(translations);
    }

    public void setTranslations(List<WaiterTranslations> translations) {
        this.translations = translations;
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
