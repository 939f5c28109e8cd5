/*
 * Carries the settings shared by the menu-item list adapters, filled through setters after the
 * no-argument constructor. Nothing is copied or checked: the setters and getters pass the same
 * list and object references, so later changes made by the caller are seen by the adapters. Until
 * set, the references are null, the flags false and typeMenu 0.
 */
package com.pelvifen.features.menuitems;

import android.app.Activity;

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.lanlelor.domain.MenuMeals;

import java.util.ArrayList;
import java.util.List;

public class ListMenuItemsAdapterParameters {
    /**
     * Searched by category id to find the category of the dish at a given position.
     */
    private List<CategoryInfo> menus;
    /**
     * The adapters index this by list position, so it must hold one entry per row.
     */
    private List<MenuMeals> dishes;
    private ArrayList<Integer> sections;
    /**
     * Supplies the connection source for the transactions in BeersAdapter and is passed to
     * UrlBuilder to build image addresses.
     */
    private DatabaseAccess dba;
    private Activity context;
    private OpenOrderDialogListener listener;
    private boolean rotationScreen;
    private boolean searchScreen;
    private SessionPreferences sessionPreferences;
    private int typeMenu;

    public ListMenuItemsAdapterParameters() {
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

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public OpenOrderDialogListener getListener() {
        return listener;
    }

    public void setListener(OpenOrderDialogListener listener) {
        this.listener = listener;
    }

    public boolean isRotationScreen() {
        return rotationScreen;
    }

    public void setRotationScreen(boolean rotationScreen) {
        this.rotationScreen = rotationScreen;
    }

    public boolean isSearchScreen() {
        return searchScreen;
    }

    public void setSearchScreen(boolean searchScreen) {
        this.searchScreen = searchScreen;
    }

    public SessionPreferences getSessionPreferences() {
        return sessionPreferences;
    }

    public void setSessionPreferences(SessionPreferences sessionPreferences) {
        this.sessionPreferences = sessionPreferences;
    }

    public int getTypeMenu() {
        return typeMenu;
    }

    public void setTypeMenu(int typeMenu) {
        this.typeMenu = typeMenu;
    }
}
