/*
 * Maps a row of ordered_combo_choice through ORMLite, pairing an ordered combo with one picked
 * choice, which is loaded in full on read.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A choice picked for an ordered combo.
 */
@DatabaseTable(tableName = "ordered_combo_choice")
public class OrderedComboChoice {

    /**
     * The database generates this on create unless a non-null id is already set, which
     * allowGeneratedIdInsert lets through.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "ordered_combo_id", foreign = true)
    private OrderedCombo orderedCombo;

    @DatabaseField(columnName = "choice_id", foreign = true, foreignAutoRefresh = true)
    private Choices choice;

    public OrderedComboChoice() {
    }

    /**
     * Leaves orderedCombo null, so setOrderedCombo must be called before saving or the row gets no
     * combo id.
     */
    public OrderedComboChoice(Choices choice) {
        this.choice = choice;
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

    public Choices getChoice() {
        return choice;
    }

    public void setChoice(Choices choice) {
        this.choice = choice;
    }

}
