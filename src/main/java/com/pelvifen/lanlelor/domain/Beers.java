/*
 * Maps a beers row for ORMLite, with four references that are loaded at once and one lazy
 * collection. Style, colour, country and producer each use foreignAutoRefresh, so reading a beer
 * also queries each referenced row. mealBeers is queried only when it is iterated, and pictures is
 * filled by the caller because it is not a column. The list getters return ArrayList copies, and
 * the setters keep the list they are given.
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
 * A beer, classified by style, colour, country and producer.
 */
@DatabaseTable(tableName = "beers")
public class Beers {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Each non-null reference among these four is fetched with an extra query when the beer is
     * read, and nested references in those rows may add more.
     */
    @DatabaseField(columnName = "style_id", foreign = true, foreignAutoRefresh = true)
    private Styles style;

    @DatabaseField(columnName = "color_id", foreign = true, foreignAutoRefresh = true)
    private Colors color;

    @DatabaseField(columnName = "country_id", foreign = true, foreignAutoRefresh = true)
    private Countries country;

    @DatabaseField(columnName = "producer_id", foreign = true, foreignAutoRefresh = true)
    private Producers producer;

    @DatabaseField(columnName = "volume")
    private Integer volume;

    /**
     * alcohol and ibu are boxed Floats, so a null column stays null and values carry only
     * single-precision accuracy.
     */
    @DatabaseField(columnName = "alcohol")
    private Float alcohol;

    @DatabaseField(columnName = "ibu")
    private Float ibu;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * A lazy collection: ORMLite queries the rows that point back to this beer each time it is
     * iterated, including when getMealBeers copies it.
     */
    @ForeignCollectionField(eager = false)
    private Collection<MealBeers> mealBeers;

    /**
     * Not annotated, so it is never saved or loaded. It is null until setPictures is called, and
     * getPictures returns null until then.
     */
    private List<Pictures> pictures;

    public Beers() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Styles getStyle() {
        return style;
    }

    public void setStyle(Styles style) {
        this.style = style;
    }

    public Colors getColor() {
        return color;
    }

    public void setColor(Colors color) {
        this.color = color;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public Producers getProducer() {
        return producer;
    }

    public void setProducer(Producers producer) {
        this.producer = producer;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public Float getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(Float alcohol) {
        this.alcohol = alcohol;
    }

    public Float getIbu() {
        return ibu;
    }

    public void setIbu(Float ibu) {
        this.ibu = ibu;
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

    public List<MealBeers> getMealBeers() {
        if (mealBeers == null) {
            return null;
        }
        return new ArrayList<MealBeers>(mealBeers);
    }

    public void setMealBeers(List<MealBeers> mealBeers) {
        // Stores the given list as is, so edits to that list after the call change what
        // getMealBeers returns.
        this.mealBeers = mealBeers;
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

}
