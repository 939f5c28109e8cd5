/*
 * Maps a tab row to a serializable object through ORMLite, linking it to an establishment and a
 * waiter and holding the table number, code, status, opening, closing and payment times, people
 * count, service tax, couvert, rotation fields and a lazy collection of orders. The full
 * constructor fills most columns but leaves the id and the rotation fields unset, so a tab built
 * with it gets its id from the database on insert. Orders go in and out as lists: the setter and
 * constructor keep the list given, while getOrders hands back a copy.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "tab")
public class Tab implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes tabs serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5626075567411796742L;

	/**
	 * The database generates the id when it is null on insert, while allowGeneratedIdInsert lets a
	 * tab that already carries an id be inserted with that id.
	 */
	@DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
    private Integer id;

    /**
     * Without foreignAutoRefresh, a loaded tab gets an establishment object with only its id
     * filled in; its other fields need a refresh through a DAO.
     */
    @DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;

    /**
     * As with the establishment, only the waiter id is filled in when a tab is loaded.
     */
    @DatabaseField(columnName = "waiter_id", foreign = true)
    private Waiters waiter;

    @DatabaseField(columnName = "table")
    private Integer table;

    @DatabaseField(columnName = "code")
    private Integer code;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "opened_at")
    private Date openedAt;

    @DatabaseField(columnName = "closed_at")
    private Date closedAt;

    @DatabaseField(columnName = "paid_at")
    private Date paidAt;

    @DatabaseField(columnName = "people_count")
    private Integer peopleCount;

    @DatabaseField(columnName = "service_tax")
    private Float serviceTax;

    @DatabaseField(columnName = "couvert")
    private Float couvert;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * On load ORMLite sets a lazy collection here that queries orders when iterated; the empty
     * list serves tabs built in code.
     */
    @ForeignCollectionField(eager = false)
    private Collection<Orders> orders = new ArrayList<Orders>();

    @DatabaseField(columnName = "quant_rotatios")
    private Integer quantRotations;

    @DatabaseField(columnName = "active_rotation_id")
    private Integer activeRotationId;

    @DatabaseField(columnName = "active_rotation_type")
    private Integer activeRotationType;

    /**
     * No-argument constructor that ORMLite uses to create instances when reading rows.
     */
    public Tab() {
		super();
	}

	public Tab(
    		Establishments establishment, 
    		Waiters waiter, 
    		Integer table, 
    		Integer code, 
    		String status, 
    		Date openedAt, 
    		Date closedAt,
    		Date paidAt,
    		Integer peopleCount,
    		Float serviceTax,
    		Float couvert,
    		Date createdAt,
    		Date updatedAt,
    		List<Orders> orders) {
    	
        this.establishment = establishment;
        this.waiter = waiter;
        this.table = table;
        this.code = code;
        this.status = status;
        this.openedAt = openedAt;
        this.closedAt = closedAt;
        this.paidAt = paidAt;
        this.peopleCount = peopleCount;
        this.serviceTax = serviceTax;
        this.couvert = couvert;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
		// The list is kept as passed, not copied, so later changes to it show through; passing
		// null leaves orders null and getOrders then throws.
		this.orders = orders;

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Establishments getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Establishments establishments) {
        this.establishment = establishments;
    }

    public Waiters getWaiter() {
        return waiter;
    }

    public void setWaiter(Waiters waiter) {
        this.waiter = waiter;
    }

    public Integer getTable() {
        return table;
    }

    public void setTable(Integer table) {
        this.table = table;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getOpenedAt() {
        return openedAt;
    }

    public void setOpenedAt(Date openedAt) {
        this.openedAt = openedAt;
    }

    public Date getClosedAt() {
        return closedAt;
    }

    public void setClosedAt(Date closedAt) {
        this.closedAt = closedAt;
    }

    public Date getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(Date paidAt) {
        this.paidAt = paidAt;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public Float getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(Float serviceTax) {
        this.serviceTax = serviceTax;
    }

    public Float getCouvert() {
        return couvert;
    }

    public void setCouvert(Float couvert) {
        this.couvert = couvert;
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

    public List<Orders> getOrders() {
        // Copying iterates the collection, which for a lazily loaded tab runs the query; edits to
        // the returned list do not reach the stored orders.
        return new ArrayList<Orders>(orders);
    }

    public void setOrders(List<Orders> orders) {
        this.orders = orders;
    }

    public Integer getQuantRotations() {
        return quantRotations;
    }

    public void setQuantRotations(Integer quantRotations) {
        this.quantRotations = quantRotations;
    }

    public Integer getActiveRotationId() {
        return activeRotationId;
    }

    public void setActiveRotationId(Integer activeRotationId) {
        this.activeRotationId = activeRotationId;
    }

    public Integer getActiveRotationType() {
        return activeRotationType;
    }

    public void setActiveRotationType(Integer activeRotationType) {
        this.activeRotationType = activeRotationType;
    }
}
