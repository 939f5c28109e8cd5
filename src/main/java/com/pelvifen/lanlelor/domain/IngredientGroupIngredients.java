/*
 * Maps one ingredient_group_ingredients row through ORMLite, joining an ingredient group to an
 * ingredient with a status and timestamps; IngredientGroups reads these rows through its lazy
 * collection.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * An ingredient inside an ingredient group.
 */
@DatabaseTable(tableName = "ingredient_group_ingredients")
public class IngredientGroupIngredients {

    /**
     * Supplied by the caller rather than generated, since id = true.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Without foreignAutoRefresh only the group id is loaded, so the other group fields are empty
     * on a fetched row.
     */
    @DatabaseField(columnName = "ingredient_group_id", foreign = true)
    private IngredientGroups ingredientGroup;

    /**
     * foreignAutoRefresh makes ORMLite query the ingredient row whenever this row is loaded, so
     * getIngredients returns filled fields at the cost of one extra query per row.
     */
    @DatabaseField(columnName = "ingredient_id", foreign = true, foreignAutoRefresh = true)
    private Ingredients ingredients;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public IngredientGroupIngredients() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public IngredientGroups getIngredientGroup() {
        return ingredientGroup;
    }

    public void setIngredientGroup(IngredientGroups ingredientGroup) {
        this.ingredientGroup = ingredientGroup;
    }

    public Ingredients getIngredients() {
        return ingredients;
    }

    public void setIngredients(Ingredients ingredients) {
        this.ingredients = ingredients;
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
