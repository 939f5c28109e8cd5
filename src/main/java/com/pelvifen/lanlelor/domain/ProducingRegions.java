/*
 * Maps a producing_regions row and presents it to menu code through CategoryInfo. Name and
 * description come from the rows of the lazy translations collection, picked by language with a
 * fallback to the first row. Items come from walking each wine to its first meal and that meal's
 * first menu meal. Each list getter copies into a new ArrayList, so callers can change the result
 * without touching the entity, and copying a DAO-loaded lazy collection reads the database again.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.lanlelor.interfaces.CategoryInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A wine region, used as a category of the wine menu.
 */
@DatabaseTable(tableName = "producing_regions")
public class ProducingRegions implements CategoryInfo {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Auto-refreshed: loading a region also loads its full country row, one extra query per
     * region.
     */
    @DatabaseField(columnName = "country_id", foreign = true, foreignAutoRefresh = true)
    private Countries country;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * Lazy: when loaded by a DAO this holds a collection that queries
     * producing_region_translations as it is iterated, so each getTranslations call, and thus each
     * findTranslation, reads the rows again.
     */
    @ForeignCollectionField(eager = false)
    private Collection<ProducingRegionTranslations> translations;

    @ForeignCollectionField(eager = false)
    private Collection<Wines> wines;

    /**
     * Not annotated, so not a column: it stays null until setPictures is called and is never saved
     * with the row.
     */
    private List<Pictures> pictures;

    public ProducingRegions() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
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

    public List<ProducingRegionTranslations> getTranslations() {
        if (translations == null) {
            return null;
        }
        return new ArrayList<ProducingRegionTranslations>(translations);
    }

    public void setTranslations(List<ProducingRegionTranslations> translations) {
        this.translations = translations;
    }

    public List<Wines> getWines() {
        if (wines == null) {
            return null;
        }
        return new ArrayList<Wines>(wines);
    }

    public void setWines(List<Wines> wines) {
        this.wines = wines;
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
    private ProducingRegionTranslations findTranslation(int languageId) {
        List<ProducingRegionTranslations> list = getTranslations();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Example: rows for language ids 2 and 3; languageId 3 returns the second row, while
        // languageId 7 matches none and falls back to the first row, language 2. A row with a null
        // language or null language id is passed over.
        for (ProducingRegionTranslations translation : list) {
            if (translation != null && translation.getLanguage() != null
                    && translation.getLanguage().getId() != null
                    && translation.getLanguage().getId() == languageId) {
                return translation;
            }
        }
        return list.get(0);
    }

    /**
     * The id is unboxed here, so a null id throws NullPointerException.
     */
    @Override
    public int getCategoryId() {
        return this.id;
    }

    @Override
    public String getName(int language) {
        ProducingRegionTranslations translation = findTranslation(language);
        // Null when there are no translations; because of the fallback the name may be in another
        // language.
        return translation != null ? translation.getName() : null;
    }

    @Override
    public String getDescription(int language) {
        ProducingRegionTranslations translation = findTranslation(language);
        return translation != null ? translation.getDescription() : null;
    }

    /**
     * Type 5 collects the first menu meal of the first meal of each wine, when it is available.
     * Any other type returns null. A wine whose chain throws is skipped.
     */
    @Override
    public List<MenuMeals> getItems(int categoryInfoType, int finalArraySize) {
        // The type must equal the value getCategoryInfoType returns; each getWines call builds a
        // fresh copy, one for the null check and one for the loop.
        if (categoryInfoType == 5 && this.getWines() != null) {
            List<MenuMeals> menuMeals = new ArrayList<MenuMeals>();
            for (Wines wine : this.getWines()) {
                try {
                    // A wine with no meal wines, or a meal with no menu meals, throws
                    // IndexOutOfBoundsException at get(0), and a null link throws
                    // NullPointerException; both land in the catch, so that wine adds nothing.
                    // Example: of three wines where the second has an empty meal list, the result
                    // holds at most the first and third.
                    MenuMeals menuMeal = wine.getMealWines().get(0).getMeal().getMenuMeals().get(0);
                    if (menuMeal.isAvailable()) menuMeals.add(menuMeal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return menuMeals;
        }
        return null;
    }

    @Override
    public boolean canShowName() {
        return true;
    }

    @Override
    public int getCategoryInfoType() {
        return 5;
    }

    @Override
    public boolean isFromRotation() {
        return false;
    }
}
