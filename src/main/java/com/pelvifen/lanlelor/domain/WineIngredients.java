/*
 * Maps a row that links one ingredient to one wine with a proportion, plus status and timestamp
 * columns, through ORMLite; the methods only read or replace fields. Both links use
 * foreignAutoRefresh, so loading a row also loads the full ingredient and wine with extra queries.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "wine_ingredients")
public class WineIngredients {


	/**
	 * The id is not generated; it must be set before the row is created.
	 */
	@DatabaseField(columnName = "id", id = true)
	private Integer id;
	
	@DatabaseField(columnName = "created_at")
    private Date createdAt;
	
	@DatabaseField(columnName = "updated_at")
    private Date updatedAt;
	
	@DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "ingridient_id", foreign = true, foreignAutoRefresh = true)
    private Ingredients ingredient;

    @DatabaseField(columnName = "wine_id", foreign = true, foreignAutoRefresh = true)
    private Wines wine;

    /**
     * Kept as a nullable wrapper, so a null column comes back as null.
     */
    @DatabaseField(columnName = "proportion")
    private Float proportion;

    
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

	public Ingredients getIngredient() {
		return ingredient;
	}

	public void setIngredient(Ingredients ingredient) {
		this.ingredient = ingredient;
	}

	public Wines getWine() {
		return wine;
	}

	public void setWine(Wines wine) {
		this.wine = wine;
	}

	public Float getProportion() {
		return proportion;
	}

	public void setProportion(Float proportion) {
		this.proportion = proportion;
	}

}
