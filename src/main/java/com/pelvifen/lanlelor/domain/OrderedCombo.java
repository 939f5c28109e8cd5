/*
 * Maps the "ordered_combo" table: one combo or menu meal within an order, with its quantity, unit
 * price, notes and production, delivery and done timestamps. Extras, choices, meals and
 * ingredients hang off it as lazy foreign collections. The first three getters return copies or
 * null, while the ingredients getter returns the stored collection itself. requisitionId, source
 * and productSource are plain fields that are never written to the database.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

@DatabaseTable(tableName = "ordered_combo")
public class OrderedCombo {

    /**
     * Mutable static ints; nothing in this class compares source against them.
     */
    public static int SOURCE_HARMONIZATION = 1;
    public static int SOURCE_MAINSCREEN = 2;

    /**
     * The database generates the key, but allowGeneratedIdInsert allows inserting an id set by the
     * caller.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "order_id", foreign = true, foreignAutoRefresh = true)
    private Orders order;

    @DatabaseField(columnName = "combo_id", foreign = true, foreignAutoRefresh = true)
    private Combos combo;

    @DatabaseField(columnName = "menu_meal_id", foreign = true, foreignAutoRefresh = true)
    private MenuMeals menuMeal;

    @DatabaseField(columnName = "quantity")
    private Float quantity;

    /**
     * The column name is "unity_price", not the field name, so raw queries must use that spelling.
     */
    @DatabaseField(columnName = "unity_price")
    private Float unitPrice;

    @DatabaseField(columnName = "observations")
    private String observations;

    /**
     * production, delivery and done stay null until set; the class does not enforce any order
     * between them.
     */
    @DatabaseField(columnName = "production")
    private Date production;

    @DatabaseField(columnName = "delivery")
    private Date delivery;

    @DatabaseField(columnName = "done")
    private Date done;

    /**
     * These have no DatabaseField annotation, so they are lost once the row is reloaded; source
     * starts at 0, which matches neither constant.
     */
    private String requisitionId;
    private int source;
    private String productSource;

    @DatabaseField(columnName = "origin")
    private String origin;

    @ForeignCollectionField(eager = false)
    private Collection<OrderedComboExtra> orderedComboExtras;

    @ForeignCollectionField(eager = false)
    private Collection<OrderedComboChoice> orderedComboChoices;

    @ForeignCollectionField(eager = false)
    private Collection<OrderedMeals> orderedMeals;

    /**
     * Unlike the other collections it starts as an empty list, so getOrderedIngredients on a new
     * instance is non-null until replaced.
     */
    @ForeignCollectionField(eager = false)
    private Collection<OrderedIngredients> orderedIngredients = new ArrayList<OrderedIngredients>();

    public OrderedCombo() {
    }

    /**
     * Leaves order, id and status null, so order_id is written as null unless setOrder is called
     * before the insert.
     */
    public OrderedCombo(Combos combo, MenuMeals menuMeal, Float quantity, Float unitPrice, String observations) {
        this.combo = combo;
        this.menuMeal = menuMeal;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.observations = observations;
    }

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

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public Orders getOrder() {
        return order;
    }

    public void setOrder(Orders order) {
        this.order = order;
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

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public Date getProduction() {
        return production;
    }

    public void setProduction(Date production) {
        this.production = production;
    }

    public Date getDelivery() {
        return delivery;
    }

    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    public Date getDone() {
        return done;
    }

    public void setDone(Date done) {
        this.done = done;
    }

    /**
     * Gives a fresh ArrayList copy, so edits to the result do not reach the stored collection; an
     * unset collection gives null.
     */
    public ArrayList<OrderedComboExtra> getOrderedComboExtras() {
        if (orderedComboExtras != null) {
            return new ArrayList<OrderedComboExtra>(orderedComboExtras);
        } else {
            return null;
        }
    }

    /**
     * Stores the given list as the collection itself, without copying.
     */
    public void setOrderedComboExtras(ArrayList<OrderedComboExtra> orderedComboExtras) {
        this.orderedComboExtras = orderedComboExtras;
    }

    public ArrayList<OrderedComboChoice> getOrderedComboChoices() {
        if (orderedComboChoices != null) {
            return new ArrayList<OrderedComboChoice>(orderedComboChoices);
        } else {
            return null;
        }
    }

    public void setOrderedComboChoices(ArrayList<OrderedComboChoice> orderedComboChoices) {
        this.orderedComboChoices = orderedComboChoices;
    }

    public ArrayList<OrderedMeals> getOrderedMeals() {
        if (orderedMeals != null) {
            return new ArrayList<OrderedMeals>(orderedMeals);
        } else {
            return null;
        }
    }

    public void setOrderedMeals(ArrayList<OrderedMeals> orderedMeals) {
        this.orderedMeals = orderedMeals;
    }

    public Combos getCombo() {
        return combo;
    }

    public void setCombo(Combos combo) {
        this.combo = combo;
    }

    /**
     * Returns the stored collection itself, so callers that change it change this object's state.
     */
    public Collection<OrderedIngredients> getOrderedIngredients() {
        return orderedIngredients;
    }

    public void setOrderedIngredients(Collection<OrderedIngredients> orderedIngredients) {
        this.orderedIngredients = orderedIngredients;
    }

    public String getRequisitionId() {
        return requisitionId;
    }

    public void setRequisitionId(String requisitionId) {
        this.requisitionId = requisitionId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getProductSource() {
        return productSource;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
