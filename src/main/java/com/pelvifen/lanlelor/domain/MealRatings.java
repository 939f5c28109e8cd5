/*
 * Maps one meal_ratings row through ORMLite: a rate for a meal and the time it was given.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A rating given to a meal, kept until it is sent.
 */
@DatabaseTable(tableName = "meal_ratings")
public class MealRatings {

    /**
     * Unlike the other tables here the database generates this id; allowGeneratedIdInsert lets a
     * row whose id is already set be inserted with that id instead.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "meal_id", foreign = true)
    private Meals meal;

    /**
     * No range is checked here; any Integer, including null, is stored.
     */
    @DatabaseField(columnName = "rate")
    private Integer rate;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    public MealRatings() {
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

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

}
