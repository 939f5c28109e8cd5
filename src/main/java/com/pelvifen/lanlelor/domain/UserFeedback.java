/*
 * Maps one row of the user_feedback table, holding a name, e-mail and status, with a
 * database-generated id.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The person who answered a survey.
 */
@DatabaseTable(tableName = "user_feedback")
public class UserFeedback {

    /**
     * generatedId lets the database assign the id when it is null at insert, and ORMLite writes
     * the new value back into this field. allowGeneratedIdInsert lets a non-null id be inserted as
     * given instead.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "status")
    private String status;

    public UserFeedback() {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
