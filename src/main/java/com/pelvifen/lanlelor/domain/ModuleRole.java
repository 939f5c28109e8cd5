/*
 * Maps a row of module_role through ORMLite as a join of one module and one role, with no status
 * or timestamps.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a role to a module.
 */
@DatabaseTable(tableName = "module_role")
public class ModuleRole {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Both links are stored as ids only and are not refreshed on read, so after a query module and
     * role carry just their ids.
     */
    @DatabaseField(columnName = "module_id", foreign = true)
    private Modules module;

    @DatabaseField(columnName = "role_id", foreign = true)
    private Roles role;

    public ModuleRole() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Modules getModule() {
        return module;
    }

    public void setModule(Modules module) {
        this.module = module;
    }

    public Roles getRole() {
        return role;
    }

    public void setRole(Roles role) {
        this.role = role;
    }

}
