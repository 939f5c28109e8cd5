/*
 * Plain holder for data of the kind ListDishesFragment's factories take: menu-type lists,
 * categories, dishes, section start positions, database access, a menu type code, an order-dialog
 * listener and a rotation flag. Each field has a getter and a setter with no checks, and setters
 * store the reference they are given. Fields never set read as null, 0 or false.
 */
package com.pelvifen.features.menu.dishes;

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.MenuMeals;

import java.util.ArrayList;
import java.util.List;

public class ListDishesFragmentParameters {

    private List<EstablishmentMenuTypes> emt;

    private List<CategoryInfo> menus;

    private List<MenuMeals> dishes;

    private List<EstablishmentMenuTypeMenus> mtm;

    /**
     * List positions where each category begins, in the same sense as ListDishesFragment.sections.
     */
    private ArrayList<Integer> sections;

    private DatabaseAccess dba;

    /**
     * Integer menu code. ListDishesFragment compares its own value of this kind with its MENU_
     * constants.
     */
    private int menuType;

    private OpenOrderDialogListener listener;

    /**
     * Defaults to false until setRotation is called.
     */
    private boolean isRotation;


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

    public List<MenuMeals> getDishes() {
        return dishes;
    }

    public void setDishes(List<MenuMeals> dishes) {
        this.dishes = dishes;
    }

    public List<EstablishmentMenuTypeMenus> getMtm() {
        return mtm;
    }

    public void setMtm(List<EstablishmentMenuTypeMenus> mtm) {
        this.mtm = mtm;
    }

    public ArrayList<Integer> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Integer> sections) {
        this.sections = sections;
    }

    public DatabaseAccess getDba() {
        return dba;
    }

    public void setDba(DatabaseAccess dba) {
        this.dba = dba;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public OpenOrderDialogListener getListener() {
        return listener;
    }

    public void setListener(OpenOrderDialogListener listener) {
        this.listener = listener;
    }

    public boolean isRotation() {
        return isRotation;
    }

    public void setRotation(boolean rotation) {
        isRotation = rotation;
    }
}
