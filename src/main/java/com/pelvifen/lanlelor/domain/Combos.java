/*
 * Maps a row of combos: a priced combo tied to one menu meal, with a minimum price, a phrase flag,
 * a barcode, a type and a lazy collection of combo lists fetched in their order column order. A
 * copy constructor builds a combo that keeps another combo's identifying and pricing fields but
 * not its menu meal or lists.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "combos")
public class Combos {

	@DatabaseField(id=true, columnName = "id")
	private Integer id;

	@DatabaseField(columnName = "created_at")
	private Date createdAt;

	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;

	@DatabaseField(columnName = "status")
	private String status;

	@DatabaseField(columnName = "available")
	private Boolean available;

	@DatabaseField(columnName = "pricing")
	private String pricing;

	@DatabaseField(columnName = "pricing_unit")
	private String pricingUnit;
	
	@DatabaseField(columnName = "price")
	private float price;
	
	@DatabaseField(columnName = "minimum_price")
	private float minimumPrice;
	
	@DatabaseField(columnName = "can_show_phrase")
	private Boolean canShowPhrase;

	@DatabaseField(columnName = "barcode")
	private String barcode;

	/**
	 * Lazy ORMLite collection ordered by the combo lists' order column; getComboLists copies it in
	 * iteration order.
	 */
	@ForeignCollectionField(eager=false, orderColumnName = "order")
	private Collection<ComboLists> comboLists;

	/**
	 * Auto-refreshed on load so the linked menu meal arrives populated.
	 */
	@DatabaseField(columnName = "menu_meal_id", foreign=true, foreignAutoRefresh=true)
	private MenuMeals menuMeal;
	
	@DatabaseField(columnName = "type")
	private String type;
	
	/**
	 * No-argument constructor that ORMLite uses to build instances from rows.
	 */
	public Combos() { }
	
	/**
	 * Copies the id, status, available flag, pricing, pricing unit, price and type. The created
	 * and updated dates, minimum price, phrase flag, barcode and combo lists stay at their
	 * defaults. menuMeal is set to null, so the copy has no link to a menu meal.
	 */
	public Combos (Combos comboDetails) {
		this.id = comboDetails.getId();
		this.menuMeal = null;
		this.status = comboDetails.getStatus();
		this.available = comboDetails.getAvailable();
		this.pricing = comboDetails.getPricing();
		this.pricingUnit = comboDetails.getPricingUnit();
		// getPrice boxes the float, and the assignment unboxes it again.
		this.price = comboDetails.getPrice();
		this.type = comboDetails.getType();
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

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public String getPricing() {
		return pricing;
	}

	public void setPricing(String pricing) {
		this.pricing = pricing;
	}

	public String getPricingUnit() {
		return pricingUnit;
	}

	public void setPricingUnit(String pricingUnit) {
		this.pricingUnit = pricingUnit;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public MenuMeals getMenuMeal() {
		return menuMeal;
	}

	public void setMenuMeal(MenuMeals menuMeal) {
		this.menuMeal = menuMeal;
	}

	/**
	 * Returns a new list over the lazy collection on each call, or null when the collection was
	 * never set.
	 */
	public List<ComboLists> getComboLists() {
		if (comboLists != null) {
			return new ArrayList<ComboLists>(comboLists);
		} else return null;
	}

	public void setComboLists(Collection<ComboLists> comboLists) {
		this.comboLists = comboLists;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public float getMinimumPrice() {
		return minimumPrice;
	}

	public void setMinimumPrice(float minimumPrice) {
		this.minimumPrice = minimumPrice;
	}

	public Boolean getCanShowPhrase() {
		// A null column value reads as false.
		return this.canShowPhrase == null ? false : this.canShowPhrase;
	}

	public void setCanShowPhrase(Boolean canShowPhrase) {
		this.canShowPhrase = canShowPhrase;
	}
}
