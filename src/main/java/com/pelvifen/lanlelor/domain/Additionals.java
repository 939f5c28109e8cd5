/*
 * Maps one row of the additionals table, each linked to its AdditionalGroups row and carrying
 * per-language AdditionalTranslations rows. getTranslations turns the unordered, lazily loaded
 * translations into a list indexed by language id minus one, with three slots. getName reads a
 * 1-based slot from that list and falls back to the first slot. The copy constructor produces a
 * detached object with no group and no translations.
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

@DatabaseTable(tableName = "additionals")
public class Additionals {

    @DatabaseField(id = true, columnName = "id")
    private Integer id;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "additional_group_id", foreign = true)
    private AdditionalGroups additionalGroup;

    @ForeignCollectionField(eager = false)
    private Collection<AdditionalTranslations> translations = new ArrayList<>();

    @DatabaseField(columnName = "price")
    private float price;

    @DatabaseField(columnName = "available")
    private Boolean available;

    public Additionals() {
        // Needed by ormlite
    }

    /**
     * Copies only id, status, price and availability: the dates stay null and the group and
     * translations are dropped. Call setTranslations on the copy before getTranslations or
     * getName, because getTranslations first copies this collection and needs it non-null.
     */
    public Additionals(Additionals a) {
        this.id = a.getId();
        this.status = a.getStatus();
        this.price = a.getPrice();
        this.additionalGroup = null;
        this.translations = null;
        this.available = a.getAvailable();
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public AdditionalGroups getAdditionalGroup() {
        return additionalGroup;
    }

    public void setAdditionalGroup(AdditionalGroups additionalGroup) {
        this.additionalGroup = additionalGroup;
    }

    /**
     * Builds a fixed three-slot list: every slot starts as the translation with the lowest
     * language id, then each translation overwrites slot languageId - 1. Example: translations for
     * languages 2 and 1 sort to [l1, l2], the slots start as [l1, l1, l1] and end as [l1, l2, l1].
     */
    public List<AdditionalTranslations> getTranslations() {
        List<AdditionalTranslations> tmp = new ArrayList<>(this.translations);

        // The sort runs before the try, so an exception thrown while comparing reaches the caller
        // instead of the fallback below.
        Collections.sort(tmp, new Comparator<AdditionalTranslations>() {
            @Override
            public int compare(AdditionalTranslations lhs, AdditionalTranslations rhs) {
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

        // An empty list makes tmp.get(0) throw, and a language id outside 1 to 3 makes set throw;
        // both land in the catch and continue below.
        try {
            List<AdditionalTranslations> translations = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                translations.add(tmp.get(0));
            }
            for (AdditionalTranslations t : tmp) {
                translations.set(t.getLanguage().getId() - 1, t);
            }
            return translations;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In case of no info from database.
        if(tmp.size() == 0) {
            AdditionalTranslations newTranslations = new AdditionalTranslations();
            newTranslations.setName("");
            newTranslations.setStatus("Published");
            tmp.add(newTranslations);
        }
        return tmp;

    }

    /**
     * Copies into a new list, so a null argument throws and later changes to the caller's
     * collection are not seen here.
     */
    public void setTranslations(Collection<AdditionalTranslations> translations) {
        this.translations = new ArrayList<>(translations);
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * i is a 1-based language slot: with at least i entries, slot i - 1 is used, falling back to
     * slot 0 if that slot is null; when i exceeds the size, slot 0 is used. Example: with three
     * slots, getName(2) reads slot 1 and getName(5) reads slot 0. An i of 0 or less makes get(i -
     * 1) throw. Each getTranslations call here rebuilds and re-sorts the list.
     */
    public String getName(int i) {
        AdditionalTranslations translations = null;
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
}
