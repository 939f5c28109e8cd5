/*
 * Maps a row of ordered_meal_choices through ORMLite, linking an ordered meal to one picked
 * choice, and carries two in-memory position fields for the order dialog.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A choice picked for an ordered meal.
 */
@DatabaseTable(tableName = "ordered_meal_choices")
public class OrderedMealChoices {

    /**
     * The database generates this unless a non-null id is set first.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "ordered_meal_id", foreign = true)
    private OrderedMeals orderedMeal;

    @DatabaseField(columnName = "choice_id", foreign = true, foreignAutoRefresh = true)
    private Choices choice;

    public OrderedMealChoices() {
    }

    /**
     * Leaves orderedMeal null, and leaves stepNumber and indexChoiceList at 0, until they are set.
     */
    public OrderedMealChoices(Choices choice) {
        this.choice = choice;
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

    public Choices getChoice() {
        return choice;
    }

    public void setChoice(Choices choice) {
        this.choice = choice;
    }


    /**
     * Position of the step and of the choice in that step of the order dialog. Not stored.
     */
    public int stepNumber;
    /**
     * Rows loaded from the database always start with both positions at 0.
     */
    public int indexChoiceList;
}
