/*
 * Maps a row of ordered_ingredients through ORMLite, linking an ingredient to an ordered meal, an
 * ordered combo, or both, since each of those has its own column.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An ingredient removed from an ordered meal or combo.
 */
@DatabaseTable(tableName = "ordered_ingredients")
public class OrderedIngredients {

    /**
     * The database generates this unless a non-null id is set first.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    /**
     * Nothing here requires exactly one of orderedMeal and orderedCombo to be set, and either
     * column can be written as null.
     */
    @DatabaseField(columnName = "ordered_meal_id", foreign = true)
    private OrderedMeals orderedMeal;

    @DatabaseField(columnName = "ordered_combo_id", foreign = true)
    private OrderedCombo orderedCombo;

    /**
     * This holds a single ingredient, which is loaded in full on read.
     */
    @DatabaseField(columnName = "ingredient_id", foreign = true, foreignAutoRefresh = true)
    private Ingredients ingredients;

    public OrderedIngredients() {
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

    public OrderedCombo getOrderedCombo() {
        return orderedCombo;
    }

    public void setOrderedCombo(OrderedCombo orderedCombo) {
        this.orderedCombo = orderedCombo;
    }

    public Ingredients getIngredients() {
        return ingredients;
    }

    public void setIngredients(Ingredients ingredients) {
        this.ingredients = ingredients;
    }

}
