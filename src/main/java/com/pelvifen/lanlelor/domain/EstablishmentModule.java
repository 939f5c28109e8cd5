/*
 * Maps the establishment_module table: each row links an establishment to a module and records
 * whether that module is active for it.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "establishment_module")
public class EstablishmentModule {

	public EstablishmentModule() {
		// needed by ormlite
	}

	@DatabaseField(columnName = "id", id = true)
	private Integer id;

	@DatabaseField(columnName = "created_at")
	private java.util.Date createdAt;

	@DatabaseField(columnName = "updated_at")
	private java.util.Date updatedAt;

	/**
	 * This is a foreign field without auto refresh, so after a query only the Modules id is filled
	 * in. The same holds for the establishment.
	 */
	@DatabaseField(columnName = "module_id", foreign = true)
	private Modules module;

	@DatabaseField(columnName = "establishment_id", foreign = true)
	private Establishments establishment;
	
	@DatabaseField(columnName = "active")
	private Boolean active;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public java.util.Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(java.util.Date createdAt) {
		this.createdAt = createdAt;
	}

	public java.util.Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(java.util.Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Establishments getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
	}

	public Modules getModule() {
		return module;
	}

	public void setModule(Modules module) {
		this.module = module;
	}

	/**
	 * Returns the wrapper as stored, so a row with an empty active column yields null, and using
	 * it directly in a condition throws on unboxing.
	 */
	public Boolean isActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

}
