/*
 * Maps a row of combo_list_menu_meal_prices, which links one menu meal price to one combo list
 * with its own availability, pricing text, price, order and barcode. ORMLite auto-refreshes both
 * foreign references when the row loads. The hidden flag is not a column: isHidden derives it from
 * the pricing text on first use and caches it in the object.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "combo_list_menu_meal_prices")
public class ComboListMenuMealPrices {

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
	
	/**
	 * Sort key that ComboLists uses when ordering its available entries; may be null.
	 */
	@DatabaseField(columnName = "order")
	private Integer order;
	
	/**
	 * Auto-refreshed on load, so the referenced menu meal price arrives populated instead of
	 * holding only its id.
	 */
	@DatabaseField(columnName = "menu_meal_price_id", foreign=true, foreignAutoRefresh=true)
	private MenuMealPrices menuMealPrice;

	@DatabaseField(columnName = "combo_list_id", foreign=true, foreignAutoRefresh=true)
	private ComboLists comboList;
	
	@DatabaseField(columnName = "barcode")
	private String barcode;
	
	/**
	 * Not annotated, so ORMLite neither reads nor writes it; null means the value has not been
	 * derived yet.
	 */
	private Boolean hidden;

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

	/**
	 * The primitive column is boxed on read.
	 */
	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public ComboLists getComboList() {
		return comboList;
	}

	public void setComboList(ComboLists comboList) {
		this.comboList = comboList;
	}


	public MenuMealPrices getMenuMealPrice() {
		return menuMealPrice;
	}

	public void setMenuMealPrice(MenuMealPrices menuMealPrice) {
		this.menuMealPrice = menuMealPrice;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * Computed once from pricing and kept until setHidden replaces it. Example: pricing " Hidden "
	 * trims to Hidden and gives true. Null or "hidden" gives false, because the comparison is
	 * case-sensitive.
	 */
	public Boolean isHidden() {
		if(hidden == null) hidden = ((pricing != null) && pricing.trim().equals("Hidden"));
		return hidden;
	}

	/**
	 * Setting null makes the next isHidden call derive the value from pricing again.
	 */
	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}
}
