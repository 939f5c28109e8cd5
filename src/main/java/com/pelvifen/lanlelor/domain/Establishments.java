/*
 * Maps the establishments row for ORMLite and also carries, in fields without a column, the things
 * that belong to the establishment, such as pictures, settings, menu types, advertisements,
 * descriptions and tags. Only the fields marked with @DatabaseField are written to and read from
 * the table; the others live only on the object. Each list getter returns a new ArrayList with the
 * same elements, or null when the list was never set, while each setter keeps the exact list or
 * object it is given.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The establishment of this tablet. The lists are filled only from the downloaded menu (they have
 * no column); the save task writes each one to its own table.
 */
@DatabaseTable(tableName = "establishments")
public class Establishments implements Serializable {

    /**
     * A fixed version id keeps serialized forms readable while the class changes in compatible
     * ways; changing the value makes objects serialized before the change fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key is supplied from outside rather than generated, so the stored row keeps whatever id
     * is set here.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "slogan")
    private String slogan;

    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "has_picture")
    private Boolean hasPicture;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    private List<Pictures> pictures;

    private List<Settings> settings;

    /**
     * Also not a column, and a single object rather than a list, so its getter hands back the same
     * reference and not a copy.
     */
    private VisualIdentities visualIdentity;

    private List<EstablishmentMenuTypes> establishmentMenuTypes;

    private List<EstablishmentAdvertisements> establishmentAdvertisements;

    private List<Descriptions> descriptions;

    private List<Happenings> happenings;

    private List<PriceNames> priceNames;

    private List<Rotations> rotations;

    private List<OrderSector> orderSectors;

    private List<Tags> tags;

    public Establishments() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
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
     * Returns a shallow copy: adding to or removing from the result leaves the stored list alone,
     * but the Pictures objects are shared, so changing one also changes it here. Null is returned
     * as null, not as an empty list, so callers must check for it.
     */
    public List<Pictures> getPictures() {
        if (pictures == null) {
            return null;
        }
        return new ArrayList<Pictures>(pictures);
    }

    /**
     * Keeps the caller's list itself, so any later change the caller makes to that list shows up
     * in every copy returned afterwards.
     */
    public void setPictures(List<Pictures> pictures) {
        this.pictures = pictures;
    }

    /**
     * Same copy rule as getPictures, and a settings list that was never set comes back as null.
     */
    public List<Settings> getSettings() {
        if (settings == null) {
            return null;
        }
        return new ArrayList<Settings>(settings);
    }

    public void setSettings(List<Settings> settings) {
        this.settings = settings;
    }

    public VisualIdentities getVisualIdentity() {
        return visualIdentity;
    }

    public void setVisualIdentity(VisualIdentities visualIdentity) {
        this.visualIdentity = visualIdentity;
    }

    public List<EstablishmentMenuTypes> getEstablishmentMenuTypes() {
        if (establishmentMenuTypes == null) {
            return null;
        }
        return new ArrayList<EstablishmentMenuTypes>(establishmentMenuTypes);
    }

    public void setEstablishmentMenuTypes(List<EstablishmentMenuTypes> establishmentMenuTypes) {
        this.establishmentMenuTypes = establishmentMenuTypes;
    }

    public List<EstablishmentAdvertisements> getEstablishmentAdvertisements() {
        if (establishmentAdvertisements == null) {
            return null;
        }
        return new ArrayList<EstablishmentAdvertisements>(establishmentAdvertisements);
    }

    public void setEstablishmentAdvertisements(List<EstablishmentAdvertisements> establishmentAdvertisements) {
        this.establishmentAdvertisements = establishmentAdvertisements;
    }

    public List<Descriptions> getDescriptions() {
        if (descriptions == null) {
            return null;
        }
        return new ArrayList<Descriptions>(descriptions);
    }

    public void setDescriptions(List<Descriptions> descriptions) {
        this.descriptions = descriptions;
    }

    public List<Happenings> getHappenings() {
        if (happenings == null) {
            return null;
        }
        return new ArrayList<Happenings>(happenings);
    }

    public void setHappenings(List<Happenings> happenings) {
        this.happenings = happenings;
    }

    public List<PriceNames> getPriceNames() {
        if (priceNames == null) {
            return null;
        }
        return new ArrayList<PriceNames>(priceNames);
    }

    public void setPriceNames(List<PriceNames> priceNames) {
        this.priceNames = priceNames;
    }

    public List<Rotations> getRotations() {
        if (rotations == null) {
            return null;
        }
        return new ArrayList<Rotations>(rotations);
    }

    public void setRotations(List<Rotations> rotations) {
        this.rotations = rotations;
    }

    /**
     * Copies like the other list getters; an empty stored list gives an empty copy, which is
     * different from the null returned when nothing was set.
     */
    public List<OrderSector> getOrderSectors() {
        if (orderSectors == null) {
            return null;
        }
        return new ArrayList<OrderSector>(orderSectors);
    }

    public void setOrderSectors(List<OrderSector> orderSectors) {
        this.orderSectors = orderSectors;
    }

    public List<Tags> getTags() {
        if (tags == null) {
            return null;
        }
        return new ArrayList<Tags>(tags);
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

}
