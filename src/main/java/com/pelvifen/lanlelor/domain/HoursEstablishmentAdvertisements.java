/*
 * Maps one hours_establishment_advertisements row for ORMLite, an opening window tied by foreign
 * id to an EstablishmentAdvertisements row. ORMLite fills it through the empty constructor. The
 * Hours constructor instead copies every window field and the key from a generic hours row and
 * makes a link object from its owner id.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * Opening window of an establishment advertisement.
 */
@DatabaseTable(tableName = "hours_establishment_advertisements")
public class HoursEstablishmentAdvertisements {

    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Only the advertisement id is stored in establishment_advertisement_id; a loaded row gets an
     * EstablishmentAdvertisements object carrying that id alone.
     */
    @DatabaseField(columnName = "establishment_advertisement_id", foreign = true)
    private EstablishmentAdvertisements establishmentAdvertisement;

    @DatabaseField(columnName = "from")
    private String from;

    @DatabaseField(columnName = "to")
    private String to;

    @DatabaseField(columnName = "open")
    private String open;

    @DatabaseField(columnName = "close")
    private String close;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    public HoursEstablishmentAdvertisements() {
    }

    /**
     * Copies the window and its id from hours, and links it to the owner given by the owner id.
     */
    public HoursEstablishmentAdvertisements(Hours hours) {
        // The copy takes the same primary key as its source, so building it twice from one Hours
        // gives the same id. Passing null for hours fails with a NullPointerException on this
        // line.
        this.id = hours.getId();
        // A null owner id leaves the link null, so the column is stored as null. Otherwise a bare
        // object with only the id set stands in for the advertisement, which is all ORMLite needs
        // to write the foreign column: owner id 12 becomes 12 in establishment_advertisement_id.
        if (hours.getOwnerId() != null) {
            this.establishmentAdvertisement = new EstablishmentAdvertisements();
            this.establishmentAdvertisement.setId(hours.getOwnerId());
        }
        this.from = hours.getFrom();
        this.to = hours.getTo();
        this.open = hours.getOpen();
        this.close = hours.getClose();
        // ownerType is not carried over, so the class alone decides that the owner is an
        // advertisement, whatever type the source named.
        this.status = hours.getStatus();
        this.createdAt = hours.getCreatedAt();
        this.updatedAt = hours.getUpdatedAt();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public EstablishmentAdvertisements getEstablishmentAdvertisement() {
        return establishmentAdvertisement;
    }

    public void setEstablishmentAdvertisement(EstablishmentAdvertisements establishmentAdvertisement) {
        this.establishmentAdvertisement = establishmentAdvertisement;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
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

}
