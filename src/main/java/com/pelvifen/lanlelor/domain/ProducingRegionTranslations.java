/*
 * Maps one row of producing_region_translations through ORMLite: a region's name and description
 * in one language. The producing_region_id field is the one the ProducingRegions translations
 * collection is filled from, and ProducingRegions.findTranslation reads the language id of each
 * row to pick one.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * One translation of a ProducingRegions row, in the language given by language (language_id).
 * Rows whose status is "Deleted" or whose name is blank are deleted on save.
 */
@DatabaseTable(tableName = "producing_region_translations")
public class ProducingRegionTranslations {

    /**
     * Supplied by the caller, not generated by the database.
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
     * Foreign without auto-refresh, so only the language's id is set on load; that id is all
     * ProducingRegions.findTranslation compares.
     */
    @DatabaseField(columnName = "language_id", foreign = true)
    private Languages language;

    /**
     * ORMLite matches this foreign field to the lazy translations collection of ProducingRegions,
     * so a region's rows are found through this column's value.
     */
    @DatabaseField(columnName = "producing_region_id", foreign = true)
    private ProducingRegions producingRegion;

    /**
     * Stored as given; nothing here sets created_at or updated_at.
     */
    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public ProducingRegionTranslations() {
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

    public ProducingRegions getProducingRegion() {
        return producingRegion;
    }

    public void setProducingRegion(ProducingRegions producingRegion) {
        this.producingRegion = producingRegion;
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
