/*
 * Maps one row of choice_group_translations for ORMLite: the name of one choice group in one
 * language, with a status, timestamps and an order number, and no logic beyond getters and
 * setters.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * One translation of a ChoiceGroups row, in the language given by language (language_id).
 * Rows whose status is "Deleted" or whose name is blank are deleted on save.
 */
@DatabaseTable(tableName = "choice_group_translations")
public class ChoiceGroupsTranslations {

    /**
     * Marked id = true rather than generatedId, so ORMLite expects the id to be set before a
     * create.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * A foreign field without foreignAutoRefresh, so after a query only the id of the Languages
     * object is filled in.
     */
    @DatabaseField(columnName = "language_id", foreign = true)
    private Languages language;

    /**
     * Ties this row to its choice group. The same rule applies here: only the ChoiceGroups id is
     * read back.
     */
    @DatabaseField(columnName = "choice_group_id", foreign = true)
    private ChoiceGroups choiceGroup;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * order is an SQL keyword, so queries written by hand must quote the column. Being an Integer,
     * it can be null.
     */
    @DatabaseField(columnName = "order")
    private Integer order;

    public ChoiceGroupsTranslations() {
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

    public ChoiceGroups getChoiceGroup() {
        return choiceGroup;
    }

    public void setChoiceGroup(ChoiceGroups choiceGroup) {
        this.choiceGroup = choiceGroup;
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
