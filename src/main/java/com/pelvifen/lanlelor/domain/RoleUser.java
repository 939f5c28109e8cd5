/*
 * Maps one row of role_user, joining a user to a role by two foreign id columns; neither side is
 * auto-refreshed, so a loaded link holds only the two ids until each object is refreshed through
 * its own DAO.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a user to a role.
 */
@DatabaseTable(tableName = "role_user")
public class RoleUser {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "role_id", foreign = true)
    private Roles role;

    @DatabaseField(columnName = "user_id", foreign = true)
    private Users user;

    public RoleUser() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Roles getRole() {
        return role;
    }

    public void setRole(Roles role) {
        this.role = role;
    }

    public Users getUser() {
        return user;
    }

    public void setUser(Users user) {
        this.user = user;
    }

}
