/*
 * Maps one meals row through ORMLite and links it to its related rows: six lazy foreign
 * collections that ORMLite fills from the rows pointing back to this meal, plus harmonizations and
 * pictures lists that only their setters fill. Each list getter returns a fresh ArrayList copy,
 * and getMealName and getMealDescription pick a translation by language id through
 * findTranslation, falling back to the first translation.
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
 * A dish or drink. Its names and descriptions are in translations; availability and prices
 * belong to the menu meals that place it in a menu.
 */
@DatabaseTable(tableName = "meals")
public class Meals {

    /**
     * Assigned, not generated; the copy constructor carries it over.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "code")
    private Integer code;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "available")
    private Boolean available;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    @DatabaseField(columnName = "limit_age")
    private Boolean limitAge;

    @DatabaseField(columnName = "color")
    private Integer color;

    /**
     * This and ratingCount are primitives, so a new Meals has 0 for both rather than null.
     */
    @DatabaseField(columnName = "avarage_rating")
    private float avarageRating;

    @DatabaseField(columnName = "rating_count")
    private int ratingCount;

    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * Lazy: nothing is read when the meal loads; iterating the collection queries
     * meal_translations for rows whose meal_id is this id.
     */
    @ForeignCollectionField(eager = false)
    private Collection<MealTranslations> translations;

    @ForeignCollectionField(eager = false)
    private Collection<MenuMeals> menuMeals;

    @ForeignCollectionField(eager = false)
    private Collection<MealWines> mealWines;

    @ForeignCollectionField(eager = false)
    private Collection<MealBeers> mealBeers;

    @ForeignCollectionField(eager = false)
    private Collection<MealWineInfos> mealWineInfos;

    @ForeignCollectionField(eager = false)
    private Collection<MealBeerInfos> mealBeerInfos;

    /**
     * These two lists carry no ORMLite annotation, so they are never read from or written to the
     * meals table; they hold values only after a setter call.
     */
    private List<Harmonizations> harmonizations;

    private List<Pictures> pictures;

    public Meals() {
    }

    /**
     * Copies the columns of meal. The collections are left unset.
     */
    public Meals(Meals meal) {
        // Only column values are copied: the collections and plain lists stay null, so every list
        // getter on the copy returns null, and the Date objects are shared with the source.
        this.id = meal.getId();
        this.name = meal.getName();
        this.code = meal.getCode();
        this.status = meal.getStatus();
        this.available = meal.isAvailable();
        this.hasPicture = meal.getHasPicture();
        this.limitAge = meal.getLimitAge();
        this.color = meal.getColor();
        this.avarageRating = meal.getAvarageRating();
        this.ratingCount = meal.getRatingCount();
        this.url = meal.getUrl();
        this.createdAt = meal.getCreatedAt();
        this.updatedAt = meal.getUpdatedAt();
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

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public Boolean getLimitAge() {
        return limitAge;
    }

    public void setLimitAge(Boolean limitAge) {
        this.limitAge = limitAge;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public float getAvarageRating() {
        return avarageRating;
    }

    public void setAvarageRating(float avarageRating) {
        this.avarageRating = avarageRating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public List<MealTranslations> getTranslations() {
        if (translations == null) {
            return null;
        }
        // Each call copies the lazy collection into a new ArrayList, so it runs a database query
        // every time; callers that need the list more than once can keep one copy.
        return new ArrayList<MealTranslations>(translations);
    }

    public void setTranslations(List<MealTranslations> translations) {
        // Stores the list as the collection itself, replacing ORMLite's lazy one, so later getters
        // copy this in-memory list without a query.
        this.translations = translations;
    }

    public List<MenuMeals> getMenuMeals() {
        if (menuMeals == null) {
            return null;
        }
        return new ArrayList<MenuMeals>(menuMeals);
    }

    public void setMenuMeals(List<MenuMeals> menuMeals) {
        this.menuMeals = menuMeals;
    }

    public List<MealWines> getMealWines() {
        if (mealWines == null) {
            return null;
        }
        return new ArrayList<MealWines>(mealWines);
    }

    public void setMealWines(List<MealWines> mealWines) {
        this.mealWines = mealWines;
    }

    public List<MealBeers> getMealBeers() {
        if (mealBeers == null) {
            return null;
        }
        return new ArrayList<MealBeers>(mealBeers);
    }

    public void setMealBeers(List<MealBeers> mealBeers) {
        this.mealBeers = mealBeers;
    }

    public List<MealWineInfos> getMealWineInfos() {
        if (mealWineInfos == null) {
            return null;
        }
        return new ArrayList<MealWineInfos>(mealWineInfos);
    }

    public void setMealWineInfos(List<MealWineInfos> mealWineInfos) {
        this.mealWineInfos = mealWineInfos;
    }

    public List<MealBeerInfos> getMealBeerInfos() {
        if (mealBeerInfos == null) {
            return null;
        }
        return new ArrayList<MealBeerInfos>(mealBeerInfos);
    }

    public void setMealBeerInfos(List<MealBeerInfos> mealBeerInfos) {
        this.mealBeerInfos = mealBeerInfos;
    }

    public List<Harmonizations> getHarmonizations() {
        if (harmonizations == null) {
            return null;
        }
        // Same copy on read, but over an in-memory list, so no query runs.
        return new ArrayList<Harmonizations>(harmonizations);
    }

    public void setHarmonizations(List<Harmonizations> harmonizations) {
        this.harmonizations = harmonizations;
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
    private MealTranslations findTranslation(int languageId) {
        // One call to getTranslations, so a single query feeds both the search and the fallback.
        List<MealTranslations> list = getTranslations();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (MealTranslations translation : list) {
            // Rows with no language or no language id are skipped rather than throwing; the
            // Integer id is unboxed for the comparison with languageId.
            if (translation != null && translation.getLanguage() != null
                    && translation.getLanguage().getId() != null
                    && translation.getLanguage().getId() == languageId) {
                return translation;
            }
        }
        // Fallback example: translations in the order language 2, language 3 and a languageId of 1
        // give the language 2 row; which row is first depends on the collection's iteration order.
        return list.get(0);
    }

    /**
     * The name in languageId, falling back to the first translation. Null without translations.
     */
    public String getMealName(int languageId) {
        // Example: with translations for languages 1 and 2, getMealName(2) returns the language 2
        // name, and getMealName(3) the language 1 name when that row comes first.
        MealTranslations translation = findTranslation(languageId);
        return translation != null ? translation.getName() : null;
    }

    public String getMealDescription(int languageId) {
        // Uses the same lookup as getMealName, so name and description come from the same row; a
        // null description comes back as null with no further fallback.
        MealTranslations translation = findTranslation(languageId);
        return translation != null ? translation.getDescription() : null;
    }
}
