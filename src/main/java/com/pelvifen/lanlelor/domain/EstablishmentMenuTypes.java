/*
 * Maps the establishment_menu_types table, attaching a menu type to an establishment with a
 * status, availability and an order. Its menu entries are available as a list.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "establishment_menu_types")
public class EstablishmentMenuTypes {

	public EstablishmentMenuTypes() {
		// needed by ormlite
	}

	@DatabaseField(columnName = "id", id = true)
	private Integer id;

	/**
	 * ORMLite fills this lazy collection on query. Objects built in code hold null until the
	 * setter is called.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<EstablishmentMenuTypeMenus> establishmentMenuTypeMenus;

	@DatabaseField(columnName = "status")
	private String status;

	@DatabaseField(columnName = "available")
	private Boolean available;

	/**
	 * The menu type is loaded with its own query whenever this row is read, while the
	 * establishment below gets only its id.
	 */
	@DatabaseField(columnName = "menu_type_id", foreign = true, foreignAutoRefresh = true)
	private MenuTypes menuType;

	@DatabaseField(columnName = "establishment_id", foreign = true)
	private Establishments establishment;

	@DatabaseField(columnName = "order")
	private Byte order;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public MenuTypes getMenuType() {
		return menuType;
	}

	public void setMenuType(MenuTypes menuType) {
		this.menuType = menuType;
	}

	public Establishments getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
	}

	public Byte getOrder() {
		return order;
	}

	public void setOrder(Byte order) {
		this.order = order;
	}
	
	public List<EstablishmentMenuTypeMenus> getEstablishmentMenuTypeMenus() {
		// Copies the lazy collection, which reads the child rows for a queried object. While the
		// field is null, the ArrayList constructor throws NullPointerException.
		return new ArrayList<EstablishmentMenuTypeMenus>(establishmentMenuTypeMenus);
	}

	public void setEstablishmentMenuTypeMenus(
			Collection<EstablishmentMenuTypeMenus> establishmentMenuTypeMenus) {
		this.establishmentMenuTypeMenus = establishmentMenuTypeMenus;
	}

}
