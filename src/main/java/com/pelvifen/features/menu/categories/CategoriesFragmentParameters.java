/*
 * Plain holder for the inputs of the categories screen. It is passed to
 * CategoriesFragment.getInstance and rebuild and handed on to CategoriesViewFragment. Each getter
 * returns the stored reference itself, so lists set here stay shared with the caller and later
 * changes to them show through.
 */
package com.pelvifen.features.menu.categories;

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragmentParameters {

    private List<EstablishmentMenuTypes> emt;
    /**
     * Holds CategoryInfo entries; getMenus and setMenus carry them unchanged.
     */
    private List<CategoryInfo> menus;
    private ArrayList<Integer> menuTypeSections;
    /**
     * type defaults to 0 and both boolean flags to false until their setters run.
     */
    private int type;
    /**
     * Passed along with the other inputs to the view builder; nothing here opens or closes it.
     */
    private DatabaseAccess dba;
    private boolean hasMostOrdered;
    private String description;
    private boolean rotation;

    public List<EstablishmentMenuTypes> getEmt() {
        return emt;
    }

    public void setEmt(List<EstablishmentMenuTypes> emt) {
        this.emt = emt;
    }

    public List<CategoryInfo> getMenus() {
        return menus;
    }

    public void setMenus(List<CategoryInfo> menus) {
        this.menus = menus;
    }

    public ArrayList<Integer> getMenuTypeSections() {
        return menuTypeSections;
    }

    public void setMenuTypeSections(ArrayList<Integer> menuTypeSections) {
        this.menuTypeSections = menuTypeSections;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DatabaseAccess getDba() {
        return dba;
    }

    public void setDba(DatabaseAccess dba) {
        this.dba = dba;
    }

    public boolean isHasMostOrdered() {
        return hasMostOrdered;
    }

    public void setHasMostOrdered(boolean hasMostOrdered) {
        this.hasMostOrdered = hasMostOrdered;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isRotation() {
        return rotation;
    }

    public void setRotation(boolean rotation) {
        this.rotation = rotation;
    }

    public void setSelectedFilter(int selectedFilter) {
    }
}
