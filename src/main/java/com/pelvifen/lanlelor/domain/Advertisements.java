/*
 * Maps an advertisements row for ORMLite and resolves its texts by language. Scalar columns sit
 * beside three lazy foreign collections: its translations and its links to menus and to menu
 * meals, filled from child rows that point back here. A pictures list is not a column and has to
 * be set by the caller. The collection getters hand out ArrayList copies, and getTitle,
 * getDescripiton and getButtonText all go through findTranslation, which picks one translation for
 * a language id and falls back when there is none.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * An advertisement. It opens url, or the menu meals or menus linked to it, or is a plain photo.
 */
@DatabaseTable(tableName = "advertisements")
public class Advertisements {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "available")
    private Boolean available;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * With eager = false, ORMLite supplies a lazy collection that queries
     * advertisement_translations each time it is iterated, so reading it needs the DAO's
     * connection to be usable.
     */
    @ForeignCollectionField(eager = false)
    private Collection<AdvertisementsTranslations> translations;

    @ForeignCollectionField(eager = false)
    private Collection<MenuAdvertisements> menuAdvertisements;

    @ForeignCollectionField(eager = false)
    private Collection<MenuMealAdvertisements> menuMealAdvertisements;

    /**
     * Has no DatabaseField annotation, so ORMLite neither stores nor loads it; it stays null until
     * setPictures is called.
     */
    private List<Pictures> pictures;

    public Advertisements() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the boxed column value, which is null when the column is null, so callers that unbox
     * it must check first.
     */
    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean getHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(Boolean hasPicture) {
        this.hasPicture = hasPicture;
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

    public List<AdvertisementsTranslations> getTranslations() {
        if (translations == null) {
            return null;
        }
        // Copying iterates the collection, which for a lazy ORMLite collection runs the query at
        // this point; changes to the returned list do not reach the stored collection.
        return new ArrayList<AdvertisementsTranslations>(translations);
    }

    public void setTranslations(List<AdvertisementsTranslations> translations) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through the getter.
        this.translations = translations;
    }

    public List<MenuAdvertisements> getMenuAdvertisements() {
        if (menuAdvertisements == null) {
            return null;
        }
        return new ArrayList<MenuAdvertisements>(menuAdvertisements);
    }

    public void setMenuAdvertisements(List<MenuAdvertisements> menuAdvertisements) {
        this.menuAdvertisements = menuAdvertisements;
    }

    public List<MenuMealAdvertisements> getMenuMealAdvertisements() {
        if (menuMealAdvertisements == null) {
            return null;
        }
        return new ArrayList<MenuMealAdvertisements>(menuMealAdvertisements);
    }

    public void setMenuMealAdvertisements(List<MenuMealAdvertisements> menuMealAdvertisements) {
        this.menuMealAdvertisements = menuMealAdvertisements;
    }

    public List<Pictures> getPictures() {
        if (pictures == null) {
            return null;
        }
        return new ArrayList<Pictures>(pictures);
    }

    public void setPictures(List<Pictures> pictures) {
        this.pictures = pictures;
    }


    /**
     * Returns the translation whose language id is languageId, or the first one when that language
     * has none. Returns null when there are no translations.
     */
    private AdvertisementsTranslations findTranslation(int languageId) {
        // Each call copies the collection again, so with a lazy collection every title,
        // description or button text lookup re-reads the rows.
        List<AdvertisementsTranslations> list = getTranslations();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (AdvertisementsTranslations translation : list) {
            // Translations loaded by ORMLite carry a Languages object with only its id set, which
            // is all this test reads. Null entries and null ids are skipped rather than matched.
            if (translation != null && translation.getLanguage() != null
                    && translation.getLanguage().getId() != null
                    && translation.getLanguage().getId() == languageId) {
                return translation;
            }
        }
        // Falls back to the first translation in collection order, whatever its language. With
        // translations in languages 2 and 5 and languageId 3, the loop finds no match and the
        // language-2 row is returned.
        return list.get(0);
    }

    public String getTitle(int languageId) {
        AdvertisementsTranslations translation = findTranslation(languageId);
        return translation != null ? translation.getName() : null;
    }

    public String getDescripiton(int languageId) {
        AdvertisementsTranslations translation = findTranslation(languageId);
        return translation != null ? translation.getDescription() : null;
    }

    public String getButtonText(int languageId) {
        AdvertisementsTranslations translation = findTranslation(languageId);
        return translation != null ? translation.getButtonText() : null;
    }
}
