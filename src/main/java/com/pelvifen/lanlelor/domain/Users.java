package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * The logged-in account; a single row with id 1. type is "login" for an e-mail and password login
 * and "token" for a QR-code token login.
 */
@DatabaseTable(tableName = "users")
public class Users implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "password")
    private String password;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "name")
    private String name;

    public Users() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * True when the stored credentials come from a typed e-mail and password login, so they can be
     * used to log in again.
     */
    public boolean isLogin() {
        return "login".equals(type);
    }
}
