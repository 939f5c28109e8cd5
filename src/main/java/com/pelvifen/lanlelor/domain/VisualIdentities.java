/*
 * Maps one row of the visual_identities table, tied to one establishment through the foreign
 * establishment_id, to an ORMLite entity filled through the empty constructor. The accessors pass
 * values through unchanged, so nothing here checks the colour strings or the theme number. The
 * caller sets the id (id = true).
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * The establishment theme and colours.
 */
@DatabaseTable(tableName = "visual_identities")
public class VisualIdentities {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Only the Establishments id is stored in establishment_id.
     */
    @DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;

    /**
     * A Byte wrapper, so the theme is limited to -128 through 127 and reads as null when the
     * column is empty.
     */
    @DatabaseField(columnName = "theme")
    private Byte theme;

    /**
     * color, color2 and color3 are stored as plain text; no format check is made here.
     */
    @DatabaseField(columnName = "color")
    private String color;

    @DatabaseField(columnName = "color2")
    private String color2;

    @DatabaseField(columnName = "color3")
    private String color3;

    @DatabaseField(columnName = "show_name")
    private Boolean showName;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public VisualIdentities() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Establishments getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Establishments establishment) {
        this.establishment = establishment;
    }

    public Byte getTheme() {
        return theme;
    }

    public void setTheme(Byte theme) {
        this.theme = theme;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getColor3() {
        return color3;
    }

    public void setColor3(String color3) {
        this.color3 = color3;
    }

    /**
     * Returns the Boolean wrapper, which is null when show_name is empty; unboxing it then throws
     * NullPointerException.
     */
    public Boolean isShowName() {
        return showName;
    }

    public void setShowName(Boolean showName) {
        this.showName = showName;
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
