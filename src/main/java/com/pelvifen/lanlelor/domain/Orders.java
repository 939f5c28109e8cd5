/*
 * Maps one row of the orders table through ORMLite. The row is tied by foreign keys to a tab, a
 * tablets record and a customer, and its combos are held as a lazy child collection. Its ordered
 * meals sit in a plain list with no ORMLite annotation, so they are neither stored nor loaded with
 * the row. They must be attached with setOrderedMeals or the full constructor. The getters for
 * both lists return copies rather than the stored objects.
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

@DatabaseTable(tableName = "orders")
public class Orders implements Serializable {

	private static final long serialVersionUID = -2027155808642236440L;

	/**
	 * Identificador do Pedido
	 */
	@DatabaseField(columnName = "id", id = true)
	private Integer id;

	/**
	 * Identificador (foreign key) da Tab
	 */
	@DatabaseField(columnName = "tab_id", foreign = true)
	private Tab tab;

	/**
	 * Identificador (foreign key) do Tablet
	 */
	@DatabaseField(columnName = "tablets_id", foreign = true)
	private TabletsOrders tablets;

	/**
	 * Identificador (foreign key) do Cliente
	 */
	@DatabaseField(columnName = "customer_id", foreign = true)
	private Customers customer;

	/**
	 * Status
	 */
	@DatabaseField(columnName = "status")
	private String status;
	

	@DatabaseField(columnName = "mode")
	private String mode;

	/**
	 * Produção
	 */
	@DatabaseField(columnName = "production")
	private Date production;

	/**
	 * Entrega
	 */
	@DatabaseField(columnName = "delivery")
	private Date delivery;

	/**
	 * Feito
	 */
	@DatabaseField(columnName = "done")
	private Date done;

	/**
	 * Criado
	 */
	@DatabaseField(columnName = "created_at")
	private Date createdAt;

	/**
	 * Atualizado
	 */
	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;

	/**
	 * Neither a column nor a foreign collection, so the list lives only in memory. The default
	 * empty list lets getOrderedMeals work until a caller sets null.
	 */
	private List<OrderedMeals> orderedMeals = new ArrayList<OrderedMeals>();
	
	/**
	 * Lazy ORMLite collection; after a load, iterating it, as getOrderedCombos does when copying,
	 * reads the combo rows.
	 */
	@ForeignCollectionField(eager=false)
	private Collection<OrderedCombo> orderedCombos = new ArrayList<OrderedCombo>();

	/**
	 * Not stored as a column.
	 */
	private String requisitionId;
	
	public Orders() {
	}

	/**
	 * Leaves id unset; the id column is not generated by ORMLite, so the caller has to assign one
	 * before insert.
	 */
	public Orders(Tab tab) {
		this.tab = tab;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
	 * through getOrderedMeals.
	 */
	public Orders(Tab tab, String status, Date production, Date delivery, Date done, Date createdAt, Date updatedAt
			, List<OrderedMeals> orderedMeals) {
		this.tab = tab;
		this.status = status;
		this.production = production;
		this.delivery = delivery;
		this.done = done;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.orderedMeals = orderedMeals;
	}

	public TabletsOrders getTablets() {
		return tablets;
	}

	public void setTablets(TabletsOrders tablets) {
		this.tablets = tablets;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Tab getTab() {
		return tab;
	}

	public void setTab(Tab tab) {
		this.tab = tab;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getProduction() {
		return production;
	}

	public void setProduction(Date production) {
		this.production = production;
	}

	public Date getDelivery() {
		return delivery;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public Date getDone() {
		return done;
	}

	public void setDone(Date done) {
		this.done = done;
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

	public List<OrderedMeals> getOrderedMeals() {
		// Copies without a null check: after setOrderedMeals(null) this throws
		// NullPointerException.
		return new ArrayList<OrderedMeals>(orderedMeals);
	}

	public void setOrderedMeals(List<OrderedMeals> orderedMeals) {
		this.orderedMeals = orderedMeals;
	}
	
	/**
	 * Unlike getOrderedMeals, this returns null when the collection is null.
	 */
	public List<OrderedCombo> getOrderedCombos() {
		if (orderedCombos != null)
			return new ArrayList<OrderedCombo>(orderedCombos);
		else
			return null;
	}

	public void setOrderedCombos(Collection<OrderedCombo> orderedCombos) {
		this.orderedCombos = orderedCombos;
	}

	public String getRequisitionId() {
		return requisitionId;
	}

	public void setRequisitionId(String requisitionId) {
		this.requisitionId = requisitionId;
	}

	public Customers getCustomer() {
		return customer;
	}

	public void setCustomer(Customers customer) {
		this.customer = customer;
	}
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
