/*
 * Maps one row of the styles table and serves it through the CategoryInfo interface as a category
 * of beers or wines. getTranslations reshapes the translations into one slot per language id, and
 * getName and getDescription index that list with a 1-based language id. getItems walks from each
 * beer or wine to its first menu meal and keeps only the ones that are currently available.
 * Pictures are held only in memory.
 */
package com.pelvifen.lanlelor.domain;

import com.lanlelor.interfaces.CategoryInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "styles")
public class Styles implements CategoryInfo {

    @DatabaseField(columnName = "id", generatedId = false, id = true)
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @DatabaseField(columnName = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    @Override
    public Boolean getHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(Boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    @DatabaseField(columnName = "type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @ForeignCollectionField(eager = false)
    private Collection<StyleTranslations> translations;

    /**
     * Builds three language slots from the sorted translations, filling gaps with the
     * lowest-language entry. For an empty collection or a language id outside 1 to 3, it returns
     * the sorted list instead, with a blank placeholder if there was nothing. Example: with only
     * language 1 present, the result is [L1, L1, L1].
     */
    public List<StyleTranslations> getTranslations() {
        if (translations != null) {
            List<StyleTranslations> list = new ArrayList<>(translations);
            Collections.sort(list, new Comparator<StyleTranslations>() {
                @Override
                public int compare(StyleTranslations obj1, StyleTranslations obj2) {
                    if (obj1.getLanguage().getId() < obj2.getLanguage().getId()) {
                        return -1;
                    } else if (obj1.getLanguage().getId() > obj2.getLanguage().getId()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            try {
                List<StyleTranslations> retorno = new ArrayList<>();

                for (int i = 0; i < 3; i++) {
                    retorno.add(list.get(0));
                }

                for (StyleTranslations item : list) {
                    retorno.set(item.getLanguage().getId() - 1, item);
                }

                return retorno;

            } catch (Exception e) {
                e.printStackTrace();
                if (list.size() == 0) {
                    StyleTranslations item = new StyleTranslations();
                    item.setName("");
                    item.setDescription("");
                    item.setStatus("Published");
                    list.add(item);
                }
                return list;
            }
        }

        return null;
    }

    public void setTranslations(Collection<StyleTranslations> translations) {
        this.translations = translations;
    }

    @ForeignCollectionField(eager = false)
    private Collection<Beers> beers;

    public List<Beers> getBeers() {
        if (beers != null) {
            return new ArrayList<>(beers);

        }

        return null;
    }

    public void setBeers(Collection<Beers> beers) {
        this.beers = beers;
    }

    @ForeignCollectionField(eager = false)
    private Collection<Wines> wines;

    public List<Wines> getWines() {
        if (wines != null) {
            return new ArrayList<>(wines);
        }

        return null;
    }

    public void setWines(Collection<Wines> wines) {
        this.wines = wines;
    }

    /**
     * Not a column; it is kept only through setPictures and returned without copying.
     */
    private List<Pictures> pictures;

    public List<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(List<Pictures> pictures) {
        this.pictures = pictures;
    }


    // interface CategoryInfo

    @Override
    public boolean canShowName() {
        return true;
    }

    /**
     * languageId counts from 1. Each getTranslations call re-sorts and rebuilds the list, and an
     * empty collection yields "" through its placeholder. Example: languageId 2 with only language
     * 1 present gives slots [L1, L1, L1], so slot 1 returns the language 1 name.
     */
    @Override
    public String getName(int languageId) {

        if (translations != null) {
            StyleTranslations styleTranslation = null;

            // Uses the requested slot when the list is long enough; the fallback to slot 0 covers
            // the shorter sorted list returned from the catch path.
            if (getTranslations().size() >= languageId && getTranslations().get(languageId - 1) != null) {
                styleTranslation = getTranslations().get(languageId - 1);
            } else if (getTranslations().get(0) != null) {
                styleTranslation = getTranslations().get(0);
            }

            if (styleTranslation != null)
                return styleTranslation.getName();
        }

        return null;
    }

    /**
     * Chooses the slot the same way as getName but returns the description; the result is null
     * only when the translations collection was never set.
     */
    @Override
    public String getDescription(int languageId) {

        if (translations != null) {
            StyleTranslations styleTranslation = null;

            if (getTranslations().size() >= languageId && getTranslations().get(languageId - 1) != null) {
                styleTranslation = getTranslations().get(languageId - 1);
            } else if (getTranslations().get(0) != null) {
                styleTranslation = getTranslations().get(0);
            }

            if (styleTranslation != null)
                return styleTranslation.getDescription();
        }

        return null;
    }

    @Override
    public int getCategoryInfoType() {
        return 1;
    }

    @Override
    public boolean isFromRotation() {
        return false;
    }

    /**
     * Returns null for any type other than 5 or 6, and also when the matching collection is unset.
     */
    @Override
    public List<MenuMeals> getItems(int categoryInfoType, int extra) {

        // 6: beer styles, 5: wine styles
        if (categoryInfoType == 6) {
            if (getBeers() != null) {
                List<MenuMeals> itemsMenu = new ArrayList<>();

                for (Beers beer : getBeers()) {
                    try {
                        // Follows beer → first meal link → meal → first menu meal. A missing link,
                        // an empty list or a null along the way throws, is printed and skips only
                        // this beer, so the remaining beers are still collected.
                        MenuMeals menuMeal = beer.getMealBeers().get(0).getMeal().getMenuMeals().get(0);
                        // Only menu meals that are available right now are included.
                        if (menuMeal.isAvailable()) itemsMenu.add(menuMeal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return itemsMenu;
            }
        } else if (categoryInfoType == 5) {
            if (getWines() != null) {
                List<MenuMeals> itemsMenu = new ArrayList<>();

                for (Wines wine : getWines()) {
                    try {
                        // Uses the same chain as for beers, starting from the wine's first meal
                        // link.
                        MenuMeals menuMeal = wine.getMealWines().get(0).getMeal().getMenuMeals().get(0);
                        if (menuMeal.isAvailable()) itemsMenu.add(menuMeal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return itemsMenu;
            }
        }

        return null;
    }

    /**
     * Unboxes id, so the id must be set before this is called.
     */
    @Override
    public int getCategoryId() {
        return id;
    }
}
