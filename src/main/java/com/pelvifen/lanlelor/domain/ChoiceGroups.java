/*
 * Maps one row of the choice_groups table: selection settings, a foreign key to a MenuMeals row,
 * and three lazily loaded child collections of choices, translations and choice-group-to-meal
 * links. getAvailableChoices filters and orders the choices, getTranslations reshapes translations
 * into three language slots, and getName picks a translated name by 1-based language index.
 * isEnableRepeat reads the nullable repeat flag as false when it is unset.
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

@DatabaseTable(tableName = "choice_groups")
public class ChoiceGroups {
    /**
     * Primary key supplied by the application rather than generated; ORMLite uses it as given for
     * lookups and updates.
     */
    @DatabaseField(id = true, columnName = "id")
    private Integer id;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * A plain column value, separate from the per-language names reached through getName(int).
     */
    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "select")
    private Integer select;

    @DatabaseField(columnName = "available")
    private Boolean available;

    @DatabaseField(columnName = "required")
    private Integer required;

    @DatabaseField(columnName = "standard")
    private Integer standard;

    @DatabaseField(columnName = "enable_repeat")
    private Boolean enableRepeat;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "order")
    private Integer order;

    @DatabaseField(columnName = "free")
    private Integer free;

    /**
     * Stored as the meal's id; ORMLite populates the referenced object from that id only.
     */
    @DatabaseField(columnName = "menu_meal_id", foreign = true)
    private MenuMeals menuMeal;

    /**
     * Lazy ORMLite collection: iterating it, as getChoices and getAvailableChoices do, queries the
     * choices table by choice_group_id.
     */
    @ForeignCollectionField(eager = false)
    private Collection<Choices> choices = new ArrayList<>();

    @ForeignCollectionField(eager = false)
    private Collection<ChoiceGroupsTranslations> translations = new ArrayList<>();

    /**
     * Lazy collection of link rows that refer back to this group, filled by ORMLite on iteration.
     */
    @ForeignCollectionField(eager = false)
    private Collection<ChoiceGroupMenuMeals> choiceGroupMenuMeals = new ArrayList<>();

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

    public String getName()
    {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSelect() {
        return select;
    }

    public void setSelect(Integer select) {
        this.select = select;
    }

    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }

    /**
     * Returns a copy, so edits to the list never change the stored collection.
     */
    public List<Choices> getChoices() {
        return new ArrayList<>(choices);
    }

    /**
     * Reads the stored collection directly and keeps only choices marked available. Both available
     * and order are unboxed, so a choice with either one null throws NullPointerException.
     */
    public List<Choices> getAvailableChoices() {
        List<Choices> availableChoices = new ArrayList<>();
        for(Choices c: choices) {
            if(c.isAvailable()) {
                availableChoices.add(c);
            }
        }
        // Ascending by order. Collections.sort is stable, so choices with equal order keep their
        // collection order. Example: available choices with orders 3, 1, 2 come back as 1, 2, 3.
        Collections.sort(availableChoices, new Comparator<Choices>() {
            @Override
            public int compare(Choices lhs, Choices rhs) {
                if (lhs.getOrder() < rhs.getOrder()) {
                    return -1;
                }
                if (lhs.getOrder() > rhs.getOrder()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return availableChoices;
    }

    /**
     * Stores the reference as is; getChoices copies from it, while getAvailableChoices iterates it
     * directly.
     */
    public void setChoices(Collection<Choices> choices) {
        this.choices = choices;
    }

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public Integer getRequired() {
        return required;
    }

    /**
     * The copy is made before the try, so the stored collection must not be null. Slots start as
     * the lowest-language translation, and each translation then overwrites slot languageId - 1.
     * Example: languages 1 and 3 give [l1, l1, l3].
     */
    public List<ChoiceGroupsTranslations> getTranslations() {
        List<ChoiceGroupsTranslations> tmp = new ArrayList<>(this.translations);

        // Here the sort sits inside the try, so a failure while comparing also ends in the
        // fallback path below.
        try {
            Collections.sort(tmp, new Comparator<ChoiceGroupsTranslations>() {
                @Override
                public int compare(ChoiceGroupsTranslations lhs, ChoiceGroupsTranslations rhs) {
                    if (lhs.getLanguage().getId() < rhs.getLanguage().getId()) {
                        return -1;
                    }
                    if (lhs.getLanguage().getId() > rhs.getLanguage().getId()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            List<ChoiceGroupsTranslations> translations = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                translations.add(tmp.get(0));
            }
            for (ChoiceGroupsTranslations t : tmp) {
                translations.set(t.getLanguage().getId() - 1, t);
            }
            return translations;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In case of no info from database.
        if(tmp.size() == 0) {
            ChoiceGroupsTranslations newTranslations = new ChoiceGroupsTranslations();
            newTranslations.setName("");
            newTranslations.setStatus("Published");
            tmp.add(newTranslations);
        }
        return tmp;

    }

    /**
     * Keeps the caller's collection itself rather than a copy, so a null here makes the next
     * getTranslations throw when it copies the field.
     */
    public void setTranslations(Collection<ChoiceGroupsTranslations> translations) {
        this.translations = translations;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Picks a name by 1-based language slot: slot i - 1 when the list has at least i entries,
     * falling back to slot 0 if that entry is null, and slot 0 when i exceeds the size. An i below
     * 1 throws from get. getTranslations is called several times per lookup, and each call
     * rebuilds and re-sorts the list.
     */
    public String getName(int i) {
        ChoiceGroupsTranslations translations = null;
        String name = null;
        if(getTranslations() != null && getTranslations().size() > 0) {
            if(getTranslations().size() >= i) {
                if(getTranslations().get(i - 1) != null) {
                     translations = getTranslations().get(i - 1);
                } else if(getTranslations().get(0) != null) {
                     translations= getTranslations().get(0);
                }
            } else {
                if(getTranslations().get(0) != null) {
                     translations = getTranslations().get(0);
                }
            }
            if(translations != null) {
                name = translations.getName();
            }
        }
        return name;
    }

    /**
     * A null column value reads as false, so callers get a primitive without a null check.
     */
    public boolean isEnableRepeat() {
        if (enableRepeat == null)
            return false;
        return enableRepeat;
    }

    public void setEnableRepeat(Boolean enableRepeat) {
        this.enableRepeat = enableRepeat;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getFree() {
        return free;
    }

    public void setFree(Integer free) {
        this.free = free;
    }
}
