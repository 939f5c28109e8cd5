/*
 * Maps a row of ordered_combo_extra through ORMLite: an additional added to an ordered combo, with
 * its quantity and unit price as floats. The additional is loaded in full when rows are read,
 * while the combo is kept as an id only.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An additional ordered with a combo.
 */
@DatabaseTable(tableName = "ordered_combo_extra")
public class OrderedComboExtra {

    /**
     * The database generates this unless a non-null id is set first.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "ordered_combo_id", foreign = true)
    private OrderedCombo orderedCombo;

    @DatabaseField(columnName = "additional_id", foreign = true, foreignAutoRefresh = true)
    private Additionals additional;

    @DatabaseField(columnName = "quantity")
    private Float quantity;

    /**
     * This is a boxed Float, so an unset price reads back as null rather than 0.
     */
    @DatabaseField(columnName = "unit_price")
    private Float unitPrice;

    public OrderedComboExtra() {
    }

    /**
     * Leaves orderedCombo and id null, so the combo must be set before saving for ordered_combo_id
     * to be filled.
     */
    public OrderedComboExtra(Additionals additional, Float quantity, Float unitPrice) {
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

    public OrderedCombo getOrderedCombo() {
        return orderedCombo;
    }

    public void setOrderedCombo(OrderedCombo orderedCombo) {
        this.orderedCombo = orderedCombo;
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
