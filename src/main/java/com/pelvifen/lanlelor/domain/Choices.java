/*
 * Maps one row of the choices table and also serves as a detached copy: name and pictures have no
 * column and live only in memory. getTranslations reshapes the lazily loaded translations into
 * three language slots, and getName(int) reads one of them. getPrice rounds the stored price to
 * two decimals and keeps the rounded value. The copy constructor takes its name from the first
 * translation slot, so the copy can be shown without its translations.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName = "choices")
public class Choices {
    @DatabaseField(id = true, columnName = "id")
    private Integer id;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "available")
    private Boolean available;

    /**
     * Only the group's id is stored in choice_group_id; ChoiceGroups reaches these rows through
     * its own lazy choices collection.
     */
    @DatabaseField(columnName = "choice_group_id", foreign = true)
    private ChoiceGroups choiceGroup;

    @ForeignCollectionField(eager = false)
    private Collection<ChoiceTranslations> translations = new ArrayList<>();

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "price")
    private float price;

    /**
     * No column: set by the copy constructor or setName, and null on rows loaded from the database
     * until set.
     */
    private String name;

    @DatabaseField(columnName = "barcode")
    private String barcode;

    @DatabaseField(columnName = "order")
    private Integer order;

    @DatabaseField(columnName = "hide_price")
    private Boolean hide_price;

    @DatabaseField(columnName = "has_picture")
    private Boolean has_picture;

    /**
     * Also not persisted; it stays null until setPictures is called.
     */
    private List<Pictures> pictures;

    public Choices() {
        // Needed by ormlite
    }

    /**
     * Copies the scalar fields and drops the group and translations. The name comes from the
     * source's first translation slot, and a source without translations yields the placeholder's
     * empty name. has_picture and pictures are not copied, and the empty translations list makes
     * the copy's getTranslations return the placeholder.
     */
    public Choices(Choices c) {
        this.id = c.getId();
        this.createdAt = c.getCreatedAt();
        this.updatedAt = c.getUpdatedAt();
        this.status = c.getStatus();
        this.barcode = c.getBarcode();
        this.price = c.getPrice();
        this.available = c.isAvailable();
        this.choiceGroup = null;
        this.translations = new ArrayList<>();
        this.name = c.getTranslations().get(0).getName();
        this.order = c.getOrder();
        this.type = c.getType();
        // Reads the field directly and so keeps null, where isHidePrice would turn null into
        // false.
        this.hide_price = c.hide_price;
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

    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public ChoiceGroups getChoiceGroup() {
        return choiceGroup;
    }

    public void setChoiceGroup(ChoiceGroups choiceGroup) {
        this.choiceGroup = choiceGroup;
    }

    /**
     * Sorts by language id, pre-fills three slots with the lowest-language translation, then
     * overwrites slot languageId - 1 for each translation. Example: a single language-2
     * translation fills all three slots.
     */
    public List<ChoiceTranslations> getTranslations() {
        List<ChoiceTranslations> tmp = new ArrayList<>(this.translations);
        // An empty list, a language id outside 1 to 3, or a failure while comparing all end in the
        // catch. The code after it pads an empty result with a placeholder and otherwise returns
        // the sorted list.
        try {
            Collections.sort(tmp, new Comparator<ChoiceTranslations>() {
                @Override
                public int compare(ChoiceTranslations lhs, ChoiceTranslations rhs) {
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
            List<ChoiceTranslations> translations = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                translations.add(tmp.get(0));
            }
            for (ChoiceTranslations t : tmp) {
                translations.set(t.getLanguage().getId() - 1, t);
            }
            return translations;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In case of no info from database.
        if(tmp.size() == 0) {
            ChoiceTranslations newTranslations = new ChoiceTranslations();
            newTranslations.setName("");
            newTranslations.setStatus("Published");
            tmp.add(newTranslations);
        }
        return tmp;

    }

    /**
     * Copies the caller's collection, so a null argument throws and later outside changes are not
     * seen.
     */
    public void setTranslations(Collection<ChoiceTranslations> translations) {
        this.translations = new ArrayList<>(translations);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Rounds to at most two decimals with HALF_UP and writes the rounded value back into price, so
     * calling the getter changes the stored field. Example: 3.14159 formats as 3.14, and 2.5 stays
     * 2.5 because # drops trailing zeros.
     */
    public float getPrice() {
        DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        // The root locale's symbols give ASCII digits and a dot, which Float.parseFloat accepts,
        // whatever the default locale.
        String value = formatter.format(price);
        // If the text fails to parse, the method returns 0 and leaves the field unchanged.
        try {
            price = Float.parseFloat(value);
        }
        catch (java.lang.NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * The same 1-based lookup as the other getName methods: slot i - 1 when at least i entries
     * exist, otherwise slot 0, and an i below 1 throws. It reads the translations, whereas
     * getName() returns the in-memory name field.
     */
    public String getName(int i) {
        ChoiceTranslations translations = null;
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Boolean getHide_price() {
        return hide_price;
    }
    /**
     * Null maps to false, whereas getHide_price returns the raw value.
     */
    public Boolean isHidePrice() {
        if (hide_price == null)
            return false;

        return hide_price;
    }

    public void setHidePrice(Boolean hide_price) {
        this.hide_price = hide_price;
    }

    public Boolean getHas_picture() {
        return has_picture;
    }

    public void setHas_picture(Boolean has_picture) {
        this.has_picture = has_picture;
    }

    /**
     * Returns the raw Boolean, which may be null, so unboxing it directly throws in that case.
     */
    public Boolean hasPicture() {
        return has_picture;
    }

    public List<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(List<Pictures> pictures) {
        this.pictures = pictures;
    }
}
