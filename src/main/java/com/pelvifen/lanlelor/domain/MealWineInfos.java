/*
 * Maps one meal_wine_infos row through ORMLite: country, producing region and style text for a
 * meal, with a status and timestamps. As in MealBeerInfos, the language is a bare integer column
 * rather than a foreign Languages reference, and the country is held both as text and as a numeric
 * id.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Wine details of a meal as plain text, one row per language.
 */
@DatabaseTable(tableName = "meal_wine_infos")
public class MealWineInfos {

    /**
     * Assigned by the caller, as id = true does not generate it.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Loaded by id only; ORMLite matches it to fill Meals.mealWineInfos.
     */
    @DatabaseField(columnName = "meal_id", foreign = true)
    private Meals meal;

    /**
     * A plain Integer, not a foreign field: no join is made, and the value compares directly with
     * Languages ids.
     */
    @DatabaseField(columnName = "language_id")
    private Integer languageId;

    @DatabaseField(columnName = "country")
    private String country;

    /**
     * Kept beside the country text; nothing here keeps the two consistent.
     */
    @DatabaseField(columnName = "country_id")
    private Integer countryId;

    /**
     * Free text with no matching id column.
     */
    @DatabaseField(columnName = "producing_region")
    private String producingRegion;

    @DatabaseField(columnName = "style")
    private String style;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public MealWineInfos() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Meals getMeal() {
        return meal;
    }

    public void setMeal(Meals meal) {
        this.meal = meal;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getProducingRegion() {
        return producingRegion;
    }

    public void setProducingRegion(String producingRegion) {
        this.producingRegion = producingRegion;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
