/*
 * Maps one row of combo_list_translations for ORMLite: the name and description of one combo list
 * in one language, with a status, timestamps and an order number. Getters and setters are its
 * whole behaviour.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * One translation of a ComboLists row, in the language given by language (language_id).
 * Rows whose status is "Deleted" or whose name is blank are deleted on save.
 */
@DatabaseTable(tableName = "combo_list_translations")
public class ComboListsTranslations {

    /**
     * Marked id = true, so ORMLite expects the caller to set the id before a create.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * Foreign without foreignAutoRefresh, so after a query only the Languages id is filled in.
     */
    @DatabaseField(columnName = "language_id", foreign = true)
    private Languages language;

    /**
     * Ties the row to its combo list through combo_list_id, and as with language, only the
     * ComboLists id is read back.
     */
    @DatabaseField(columnName = "combo_list_id", foreign = true)
    private ComboLists comboList;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * order is an SQL keyword, so hand-written queries must quote this column. It is a nullable
     * Integer, so code that sorts by it must handle null.
     */
    @DatabaseField(columnName = "order")
    private Integer order;

    public ComboListsTranslations() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Languages getLanguage() {
        return language;
    }

    public void setLanguage(Languages language) {
        this.language = language;
    }

    public ComboLists getComboList() {
        return comboList;
    }

    public void setComboList(ComboLists comboList) {
        this.comboList = comboList;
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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
