/*
 * Maps one meal_beers row through ORMLite, joining a Meals row to a Beers row with a status and
 * timestamps; Meals reads these rows through its lazy mealBeers collection.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Links a meal to the beer it is.
 */
@DatabaseTable(tableName = "meal_beers")
public class MealBeers {

    /**
     * Not generated; set it before creating the row.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Both foreign fields auto-refresh, so reading one row runs one extra query for the meal and
     * one for the beer.
     */
    @DatabaseField(columnName = "meal_id", foreign = true, foreignAutoRefresh = true)
    private Meals meal;

    /**
     * A loaded row therefore returns a filled Beers without a separate refresh.
     */
    @DatabaseField(columnName = "beer_id", foreign = true, foreignAutoRefresh = true)
    private Beers beer;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public MealBeers() {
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

    public Beers getBeer() {
        return beer;
    }

    public void setBeer(Beers beer) {
        this.beer = beer;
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
