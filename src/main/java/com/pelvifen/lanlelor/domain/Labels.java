/*
 * Maps a row of the labels table through ORMLite and resolves its display name from a lazily
 * loaded collection of translation rows. getTranslations sorts those translations by language id.
 * When every id is between 1 and 3, it spreads them into a three-slot list indexed by id minus
 * one. getName walks that list to pick the name for one language and stores the pick in the name
 * field, so later calls start from it.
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

@DatabaseTable(tableName = "labels")
public class Labels {
    /**
     * id=true makes the caller supply the key; ORMLite does not generate it.
     */
    @DatabaseField(columnName = "id", id=true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * These are lazy foreign collections: ORMLite queries the child table when one is iterated, as
     * happens when getTranslations copies one into a list.
     */
    @ForeignCollectionField(eager = false )
    private Collection<LabelMenuMeals> labelMenuMeals;

    @ForeignCollectionField(eager = false )
    private Collection<LabelTranslations> translations;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * A match overwrites the name field, and the last match in list order wins. With no match, the
     * field keeps its column value or an earlier call's pick, and only a still-null field falls
     * back to the first slot. A translation whose language lookup throws is printed and skipped.
     */
    public String getName(int languageId) {
        List<LabelTranslations> labels = getTranslations();
        for (LabelTranslations label : labels) {
            try {
                if(label.getLanguage().getId() == languageId) {
                    name = label.getName();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if(name == null) {
            name = getTranslations().get(0).getName();
        }

        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Collection<LabelMenuMeals> getLabelMenuMeals() {
        return labelMenuMeals;
    }

    public void setLabelMenuMeals(Collection<LabelMenuMeals> labelMenuMeals) {
        this.labelMenuMeals = labelMenuMeals;
    }

    public List<LabelTranslations> getAllTranslations() {
        return new ArrayList<>(translations);
    }

    public List<LabelTranslations> getTranslations() {
        List<LabelTranslations> labelTranslations = new ArrayList<>(translations);
        // Ascending by language id, so index 0 holds the lowest id present; the padding below
        // relies on that.
        Collections.sort(labelTranslations, new Comparator<LabelTranslations>() {
            @Override
            public int compare(LabelTranslations lhs, LabelTranslations rhs) {

                if ( lhs.getLanguage().getId() <  rhs.getLanguage().getId())
                    return -1;

                if ( lhs.getLanguage().getId() >  rhs.getLanguage().getId())
                    return 1;

                return 0;
            }
        });

        try {
            List<LabelTranslations> finalTranslations = new ArrayList<>();
            // Example: translations for languages 2 and 1 sort to [t1, t2], the slots start as
            // [t1, t1, t1] and end as [t1, t2, t1], so a missing language repeats the lowest-id
            // translation.
            for (int i = 0; i < 3; i++) {
                finalTranslations.add(labelTranslations.get(0));
            }

            for (LabelTranslations translation : labelTranslations) {
                finalTranslations.set(translation.getLanguage().getId()-1, translation);
            }
            return finalTranslations;
        }
        catch (Exception ex) {
            // An id outside 1 to 3 makes set throw, and an empty collection makes get(0) throw.
            // Either way the sorted list comes back unpadded, and only the empty case gets a
            // placeholder with blank name and description, so a caller's get(0) still returns
            // something.
            ex.printStackTrace();
            if(labelTranslations.size() == 0) {
                LabelTranslations translations = new LabelTranslations();
                translations.setName("");
                translations.setDescription("");
                translations.setStatus("Published");

                labelTranslations.add(translations);
            }
            return labelTranslations;
        }

    }

}
