/*
 * Maps one ingredient_groups row through ORMLite, belonging to a menu meal and holding a name, an
 * availability flag and a status. Its ingredient entries come from a lazy foreign collection that
 * ORMLite fills from the ingredient_group_ingredients rows pointing back to this group.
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
 * A group of removable ingredients of a menu meal.
 */
@DatabaseTable(tableName = "ingredient_groups")
public class IngredientGroups {

    /**
     * Assigned by the caller, not generated.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "menu_meal_id", foreign = true)
    private MenuMeals menuMeal;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "available")
    private Boolean available;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * With eager = false nothing is read when the group loads; the collection queries the database
     * when it is iterated.
     */
    @ForeignCollectionField(eager = false)
    private Collection<IngredientGroupIngredients> ingredientGroupIngredients;

    public IngredientGroups() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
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

    public List<IngredientGroupIngredients> getIngredientGroupIngredients() {
        if (ingredientGroupIngredients == null) {
            return null;
        }
        // Copying into an ArrayList iterates the lazy collection, so each call runs a query and
        // returns a new list whose changes do not reach the field; null comes back only when no
        // collection was set or injected.
        return new ArrayList<IngredientGroupIngredients>(ingredientGroupIngredients);
    }

    public void setIngredientGroupIngredients(List<IngredientGroupIngredients> ingredientGroupIngredients) {
        // Stores the given list itself, so later edits to the caller's list show through the
        // getter and no query runs from then on.
        this.ingredientGroupIngredients = ingredientGroupIngredients;
    }

}
