/*
 * Maps a row of ordered_meal_extra through ORMLite: an additional added to an ordered meal, with a
 * float quantity and unit price. The additional is fully loaded on read, while the meal is kept as
 * an id only.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An additional ordered with a meal.
 */
@DatabaseTable(tableName = "ordered_meal_extra")
public class OrderedMealExtra {

    /**
     * The database generates this unless a non-null id is set first.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "ordered_meal_id", foreign = true)
    private OrderedMeals orderedMeal;

    @DatabaseField(columnName = "additional_id", foreign = true, foreignAutoRefresh = true)
    private Additionals additional;

    /**
     * This is a boxed Float, so an unset quantity reads back as null.
     */
    @DatabaseField(columnName = "quantity")
    private Float quantity;

    @DatabaseField(columnName = "unit_price")
    private Float unitPrice;

    public OrderedMealExtra() {
    }

    /**
     * Unlike the combo extra's constructor, this one also takes the owning meal, so an object
     * built with it has its foreign link set before saving.
     */
    public OrderedMealExtra(OrderedMeals orderedMeal, Additionals additional, Float quantity, Float unitPrice) {
        this.orderedMeal = orderedMeal;
        this.additional = additional;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public OrderedMeals getOrderedMeal() {
        return orderedMeal;
    }

    public void setOrderedMeal(OrderedMeals orderedMeal) {
        this.orderedMeal = orderedMeal;
    }

    public Additionals getAdditional() {
        return additional;
    }

    public void setAdditional(Additionals additional) {
        this.additional = additional;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

}
