/*
 * Maps a wine row to an object through ORMLite, with auto-refreshed links to country, style,
 * producer and producing region, numeric and flag columns, and lazy collections of wine
 * ingredients and meal wines. The two collection getters copy into new lists or return null when
 * the field is unset; the other methods read or replace fields directly. The pictures list carries
 * no column annotation and lives only in memory.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "wines")
public class Wines {

    /**
     * Not generated; the id must be set before the row is created.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    /**
     * Each auto-refreshed link costs an extra query per loaded wine when the reference is set, so
     * listing many wines multiplies queries.
     */
    @DatabaseField(columnName = "country_id", foreign = true, foreignAutoRefresh = true)
    private Countries country;

    @DatabaseField(columnName = "style_id", foreign = true, foreignAutoRefresh = true)
    private Styles style;

    @DatabaseField(columnName = "producer_id", foreign = true, foreignAutoRefresh = true)
    private Producers producer;

    @DatabaseField(columnName = "producing_region_id", foreign = true, foreignAutoRefresh = true)
    private ProducingRegions producingRegion;

    @DatabaseField(columnName = "year")
    private Integer year;

    @DatabaseField(columnName = "volume")
    private Integer volume;

    @DatabaseField(columnName = "alcohol")
    private Float alcohol;

    @DatabaseField(columnName = "rating")
    private Float rating;

    @DatabaseField(columnName = "doc")
    private Boolean doc;

    /**
     * Unlike the collections in Survey and Tab, this one starts null, so a wine built in code has
     * no ingredients list until one is set.
     */
    @ForeignCollectionField(eager = false)
    private Collection<WineIngredients> wineIngredients;

    /**
     * Not annotated, so ORMLite neither loads nor stores it; it stays null until setPictures is
     * called.
     */
    private List<Pictures> pictures;

    @ForeignCollectionField(eager = false)
    private Collection<MealWines> mealWines;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getHasPicture() {
		return hasPicture;
	}

	public void setHasPicture(Boolean hasPicture) {
		this.hasPicture = hasPicture;
	}

	public Countries getCountry() {
		return country;
	}

	public void setCountry(Countries country) {
		this.country = country;
	}

	public Styles getStyle() {
		return style;
	}

	public void setStyle(Styles style) {
		this.style = style;
	}

	public Producers getProducer() {
		return producer;
	}

	public void setProducer(Producers producer) {
		this.producer = producer;
	}

	public ProducingRegions getProducingRegion() {
		return producingRegion;
	}

	public void setProducingRegion(ProducingRegions producingRegion) {
		this.producingRegion = producingRegion;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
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

	public Float getRating() {
		return rating;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	public Boolean getDoc() {
		return doc;
	}

	public void setDoc(Boolean doc) {
		this.doc = doc;
	}

	public List<WineIngredients> getWineIngredients() {
		if (null != wineIngredients) {
			// The copy iterates the lazy collection, which runs its query, and later edits to the
			// returned list do not change the stored collection.
			return new ArrayList<WineIngredients>(wineIngredients);
		}
		return null;
	}

	public void setWineIngredients(Collection<WineIngredients> wineIngredients) {
		this.wineIngredients = wineIngredients;
	}

	public List<Pictures> getPictures() {
		return pictures;
	}

	public void setPictures(List<Pictures> pictures) {
		this.pictures = pictures;
	}

	public List<MealWines> getMealWines() {
		// Returns null, not an empty list, when no collection has been set, so callers must check
		// before iterating.
		if (null != mealWines) {
			return new ArrayList<MealWines>(mealWines);
		}
		return null; 
	}

	public void setMealWines(Collection<MealWines> mealWines) {
		this.mealWines = mealWines;
	}

 
}
