/*
 * Maps a menu type to the "menu_types" table through ORMLite. getTranslations() turns the lazy
 * translation collection into a list indexed by language. Pictures are held only in memory.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "menu_types")
public class MenuTypes {
    @DatabaseField(columnName = "id", id = true)
    private Integer id;
    @DatabaseField(columnName = "created_at")
    private Date createdAt;
    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;
    @ForeignCollectionField(eager = false)
    private Collection<MenuTypesTranslations> translations;
    @DatabaseField(columnName="status")
    private String status;
    /**
     * No column annotation, so pictures are never persisted and stay null unless set.
     */
    private List<Pictures> pictures;
    @DatabaseField(columnName="url")
    private String url;
    @DatabaseField(columnName="has_picture")
    private Boolean hasPicture;
    @DatabaseField(columnName="type")
    private String type;

    public MenuTypes(Integer _id) {
        this.id = _id;
    }

    public MenuTypes() {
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

    /**
     * Returns three slots where slot n holds the translation whose language id is n + 1, and
     * missing languages fall back to the lowest-id translation. With ids 1 and 3 the result is
     * [t1, t1, t3]. A null collection makes the ArrayList constructor throw before the try.
     */
    public List<MenuTypesTranslations> getTranslations() {
        List<MenuTypesTranslations> orderedTranslations = new ArrayList<>(translations);
        Collections.sort(orderedTranslations, new Comparator<MenuTypesTranslations>() {
            @Override
            public int compare(MenuTypesTranslations menuTypesTranslations, MenuTypesTranslations t1) {
                if (menuTypesTranslations.getLanguage().getId() < t1.getLanguage().getId()) {
                    return -1;
                } else if (menuTypesTranslations.getLanguage().getId() > t1.getLanguage().getId()) {
                    return 1;
                }
                return 0;
            }
        });

        try {
            List<MenuTypesTranslations> listMenuTypesTranslations = new ArrayList<>();

            // Pre-filling gives the list size 3 so set() below can place any id from 1 to 3; an
            // empty list throws here.
            for(int i=0; i < 3; i++){
                listMenuTypesTranslations.add(orderedTranslations.get(0));
            }

            for (MenuTypesTranslations menuTypesTranslations : orderedTranslations) {
                // A language id outside 1 to 3 throws here and leads to the catch, which returns
                // the sorted list instead.
                listMenuTypesTranslations.set(menuTypesTranslations.getLanguage().getId() - 1, menuTypesTranslations);
            }
            return listMenuTypesTranslations;
        } catch (Exception e) {
            e.printStackTrace();
            // No translations at all: a placeholder with an empty name and status "Published" is
            // returned, so callers always get at least one element.
            if (orderedTranslations.size() == 0){
                MenuTypesTranslations menuTypesTranslations = new MenuTypesTranslations();
                menuTypesTranslations.setName("");
                menuTypesTranslations.setStatus("Published");
                orderedTranslations.add(menuTypesTranslations);
            }
            return orderedTranslations;
        }
    }

    public void setTranslations(List<MenuTypesTranslations> translations) {
        this.translations = translations;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(List<Pictures> _pictures) {
        this.pictures = _pictures;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(Boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
