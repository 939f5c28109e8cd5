/*
 * Maps one row of advertisement_translations for ORMLite, holding a name, description, text and
 * button text with a status and timestamps. Advertisements reads the name, description and button
 * text of these rows through its language lookup, while text is stored but not read there.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * One translation of an advertisement. getAdbyId looks it up by advertisement_id and language_id.
 */
@DatabaseTable(tableName = "advertisement_translations")
public class AdvertisementsTranslations {

    /**
     * Marked id = true, so ORMLite takes the id as set by the caller instead of generating it.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "text")
    private String text;

    @DatabaseField(columnName = "button_text")
    private String buttonText;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * After a query this holds only the language id, since foreignAutoRefresh is off. That id is
     * what Advertisements matches on when it chooses a translation.
     */
    @DatabaseField(columnName = "language_id", foreign = true)
    private Languages language;

    /**
     * This foreign column is what lets ORMLite fill the lazy translations collection of
     * Advertisements. A row whose advertisement_id is null belongs to no advertisement's
     * collection.
     */
    @DatabaseField(columnName = "advertisement_id", foreign = true)
    private Advertisements advertisement;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public AdvertisementsTranslations() {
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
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

    public Advertisements getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisements advertisement) {
        this.advertisement = advertisement;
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
