/*
 * Maps one row of the "menus" table through ORMLite and exposes it to other code as a
 * CategoryInfo. Child rows (translations, meals, rotation links, establishment links,
 * advertisements) sit in lazy foreign collections, and the getters mostly hand out ArrayList
 * copies of them. getTranslations lays the translations out as one slot per language id, and
 * getName and getDescription read from that layout. isFromRotation decides whether
 * getRotationMenus returns anything, while getOrder reads the first rotation link directly.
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

@DatabaseTable(tableName = "menus")
public class Menus implements CategoryInfo {

    /**
     * The key is assigned by the caller, not generated by the database; getCategoryId reports a
     * null id as -1.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * A null value here is read by canShowName as "show the name".
     */
    @DatabaseField(columnName = "can_show_name")
    private Boolean can_show_name;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "parent_id")
    private Integer parentId;

    @DatabaseField(columnName = "available")
    private Boolean available;

    @DatabaseField(columnName = "url", canBeNull = true)
    private String url;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    /**
     * Lazy ORMLite foreign collections: their rows are fetched from the database when iterated,
     * not when the menu itself is loaded.
     */
    @ForeignCollectionField(eager = false)
    private Collection<MenuTranslations> translations;

    @ForeignCollectionField(eager = false)
    private Collection<MenuMeals> menuMeals;

    @ForeignCollectionField(eager = false)
    private Collection<RotationMenus> rotationMenus;

    @ForeignCollectionField(eager = false)
    private Collection<EstablishmentMenuTypeMenus> establishmentMenuTypeMenu;

    @ForeignCollectionField(eager = false)
    private Collection<MenuAdvertisements> menuAdvertisements;

    /**
     * Not mapped to a column, and no method in this class assigns it.
     */
    private List<Pictures> pictures;

    /**
     * Leaves id and every other column null; the meal list is stored as the collection itself, not
     * copied.
     */
    public Menus(Boolean available, Collection<MenuTranslations> translations, List<MenuMeals> menuMeals) {
        this.available = available;
        this.translations = translations;
        this.menuMeals = menuMeals;
    }

    /**
     * ORMLite needs a no-argument constructor to build instances from query results.
     */
    public Menus() {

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

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * Returns a copy only when isFromRotation holds; an empty or null rotation collection both
     * give null, not an empty list.
     */
    public List<RotationMenus> getRotationMenus() {
        if (isFromRotation()) {
            return new ArrayList<RotationMenus>(rotationMenus);
        }
        return null;
    }

    public void setRotationMenus(Collection<RotationMenus> rotationMenus) {
        this.rotationMenus = rotationMenus;
    }

    /**
     * Sorts a copy by language id ascending, then returns three slots where slot i holds the
     * translation for language id i+1. Languages with no translation keep the lowest-id
     * translation, e.g. ids 2 and 3 give [t2, t2, t3]. The stored collection must be non-null,
     * since the copy is made before the try.
     */
    public List<MenuTranslations> getTranslations() {
        List<MenuTranslations> translations = new ArrayList<MenuTranslations>(this.translations);
        Collections.sort(translations, new Comparator<MenuTranslations>() {
            @Override
            public int compare(MenuTranslations m1, MenuTranslations m2) {
                if (m1.getLanguage().getId().intValue() < m2.getLanguage().getId().intValue())
                    return -1;
                else if (m1.getLanguage().getId().intValue() > m2.getLanguage().getId().intValue())
                    return 1;
                else
                    return 0;
            }
        });

        try {
            // One slot per language id (1..3), prefilled with the first translation
            List<MenuTranslations> sortedTranslations = new ArrayList<MenuTranslations>();

            // Prefills all three slots with the first sorted translation so gaps fall back to it;
            // an empty list makes get(0) throw and go to the catch branch.
            for (int i = 0; i < 3; i++) {
                sortedTranslations.add(translations.get(0));
            }

            for (MenuTranslations menuTranslations : translations) {
                // id - 1 maps ids 1..3 to indexes 0..2; an id of 0 or above 3 throws, and the
                // catch then returns the whole sorted list instead. With duplicate ids the later
                // one in sorted order wins.
                sortedTranslations.set(menuTranslations.getLanguage().getId() - 1, menuTranslations);
            }
            return sortedTranslations;
        } catch (Exception e) {
            e.printStackTrace();

            // Only the empty case gets a placeholder, so callers of get(0) still find one entry;
            // it goes into the local copy, not the stored collection.
            if (translations.size() == 0) {
                MenuTranslations menuTranslations = new MenuTranslations();
                menuTranslations.setName("");
                menuTranslations.setDescription("");
                menuTranslations.setStatus("Published");
                translations.add(menuTranslations);
            }

            return translations;
        }
    }

    public void setMenuTranslations(List<MenuTranslations> translations) {
        this.translations = translations;
    }

    /**
     * Never returns null: an unset collection gives a new empty list.
     */
    public List<MenuMeals> getMenuMeals() {
        if (menuMeals == null) {
            return new ArrayList<MenuMeals>();
        } else {
            return new ArrayList<MenuMeals>(menuMeals);
        }
    }

    public void setMenuMeals(List<MenuMeals> menuMeals) {
        this.menuMeals = menuMeals;
    }

    /**
     * No null guard: a null collection makes the ArrayList copy throw NullPointerException.
     */
    public List<EstablishmentMenuTypeMenus> getEstablishmentMenuTypeMenu() {
        return new ArrayList<EstablishmentMenuTypeMenus>(establishmentMenuTypeMenu);
    }

    public void setEstablishmentMenuTypeMenu(Collection<EstablishmentMenuTypeMenus> establishmentMenuTypeMenu) {
        this.establishmentMenuTypeMenu = establishmentMenuTypeMenu;
    }

    /**
     * Unlike getMenuMeals, an unset collection gives null rather than an empty list.
     */
    public List<MenuAdvertisements> getMenuAdvertisements() {
        if (menuAdvertisements == null) {
            return null;
        } else {
            return new ArrayList<MenuAdvertisements>(menuAdvertisements);
        }
    }

    public void setMenuAdvertisements(Collection<MenuAdvertisements> menuAdvertisements) {
        this.menuAdvertisements = menuAdvertisements;
    }

    /**
     * Uses slot defaultLanguage - 1 of getTranslations when the list is long enough, else slot 0.
     * For example, defaultLanguage 2 with translations only for ids 1 and 3 yields the id-1 name
     * from the prefill. Each getTranslations call re-sorts and rebuilds the list. defaultLanguage
     * must be at least 1, since 0 passes the size test and reaches get(-1).
     */
    @Override
    public String getName(int defaultLanguage) {
        MenuTranslations translation = null;
        if (translations != null) {
            if (getTranslations().size() >= defaultLanguage && getTranslations().get(defaultLanguage - 1) != null) {
                translation = getTranslations().get(defaultLanguage - 1);
            } else if (getTranslations().get(0) != null) {
                translation = getTranslations().get(0);
            }
            if (translation != null) {
                return translation.getName();
            }
        }
        return null;
    }

    @Override
    public String getDescription(int defaultLanguage) {
        MenuTranslations translation = null;
        if (translations != null) {
            if (getTranslations().size() >= defaultLanguage && getTranslations().get(defaultLanguage - 1) != null) {
                translation = getTranslations().get(defaultLanguage - 1);
            } else if (getTranslations().get(0) != null) {
                translation = getTranslations().get(0);
            }
            if (translation != null) {
                return translation.getDescription();
            }
        }
        return null;
    }

    @Override
    public boolean isFromRotation() {
        return rotationMenus != null && rotationMenus.size() > 0;
    }

    /**
     * Gives the order of the first rotation link, or null when there are none; a null collection
     * throws in the ArrayList copy.
     */
    public Integer getOrder() {
        ArrayList<RotationMenus> rotations = new ArrayList<RotationMenus>(rotationMenus);
        if (rotations.size() > 0 && rotations.get(0) != null) {
            return rotations.get(0).getOrder();
        }
        return null;
    }

    public List<Pictures> getPictures() {
        return pictures;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Boolean getHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(Boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public Boolean getCan_show_name() {
        return can_show_name;
    }

    public void setCan_show_name(Boolean can_show_name) {
        this.can_show_name = can_show_name;
    }

    @Override
    public int getCategoryId() {
        // -1 stands in for a menu that has no id yet.
        return id != null ? id : -1;
    }

    @Override
    public boolean canShowName() {
        return can_show_name == null || can_show_name; // a missing value means the name is shown
    }

    @Override
    public int getCategoryInfoType() {
        return 6;
    }

    @Override
    public List<MenuMeals> getItems(int categoryInfoType, int extra) {
        return null;
    }
}
