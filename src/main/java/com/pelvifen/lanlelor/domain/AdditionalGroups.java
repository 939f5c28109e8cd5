/*
 * Maps one row of the additional_groups table through ORMLite annotations: plain columns, a
 * foreign key to a MenuMeals row, and a lazily loaded collection of the Additionals rows that
 * point back to this group. The class only reads and writes fields, and select, required, free and
 * available are stored and returned as read, with no range checks.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "additional_groups")
public class AdditionalGroups {
    /**
     * Marked as id rather than generated, so ORMLite uses the value set here as the primary key
     * for lookups and updates, and it must be set before the row is created.
     */
    @DatabaseField(id = true, columnName = "id")
    private Integer id;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * Only the meal's id is stored in menu_meal_id, and ORMLite fills the referenced object from
     * that id alone, so its other fields may be empty until it is refreshed.
     */
    @DatabaseField(columnName = "menu_meal_id", foreign = true)
    private MenuMeals menuMeal;

    /**
     * ORMLite replaces this with a lazy collection that queries additionals by additional_group_id
     * when iterated; the initial empty list only serves objects built in code.
     */
    @ForeignCollectionField(eager = false)
    private Collection<Additionals> additionals = new ArrayList<>();

    @DatabaseField(columnName = "select")
    private Integer select;

    @DatabaseField(columnName = "required")
    private Integer required;

    @DatabaseField(columnName = "free")
    private Integer free;

    @DatabaseField(columnName = "available")
    private Boolean available;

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

    /**
     * Copying iterates the lazy collection, and the fresh list means edits to the result never
     * reach the stored collection.
     */
    public List<Additionals> getAdditionals() {
        return new ArrayList<>(additionals);
    }

    /**
     * Stores the given reference as is, so later changes to the caller's collection show through
     * getAdditionals.
     */
    public void setAdditionals(Collection<Additionals> additionals) {
        this.additionals = additionals;
    }

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public Integer getSelect() {
        return select;
    }

    public void setSelect(Integer select) {
        this.select = select;
    }

    public Integer getRequired() {
        return required;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }

    public Integer getFree() {
        return free;
    }

    public void setFree(Integer free) {
        this.free = free;
    }

    /**
     * Returns the boxed column value, which is null when the column was null, so unboxing it
     * directly would throw.
     */
    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }
}
