/*
 * Maps a row of countries and exposes it as a CategoryInfo. Its name is the stored name for every
 * language, and its description is always null. getItems lists the available menu meals for the
 * country's beers under type 6, or for its wines under type 5. Each item is reached through the
 * first meal link and the first menu meal of that meal. The beer and wine getters copy their lazy
 * foreign collections into new lists on every call.
 */
package com.pelvifen.lanlelor.domain;

import com.lanlelor.interfaces.CategoryInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "countries")
public class Countries implements CategoryInfo {

	@DatabaseField(id=true, columnName = "id")
	private Integer id;

	@DatabaseField(columnName = "created_at")
	private Date createdAt;

	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "symbol")
	private String symbol;
	
	@ForeignCollectionField(eager=false)
	private Collection<Beers> beers;
	
	@ForeignCollectionField(eager=false)
	private Collection<Wines> wines;
	
	@DatabaseField(columnName = "has_picture")
	private Boolean hasPicture;

	@Override
	public int getCategoryId() {
		// Unboxes the persisted id.
		return this.id;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public List<Beers> getBeers() {
		if (this.beers != null) {
			return new ArrayList<Beers>(this.beers);
		} else return null;
	}

	public void setBeers(Collection<Beers> beers) {
		this.beers = beers;
	}

	public List<Wines> getWines() {
		if (this.wines != null) {
			return new ArrayList<Wines>(this.wines);
		} else return null;
	}

	public void setWines(Collection<Wines> wines) {
		this.wines = wines;
	}

	/**
	 * The language argument is ignored and the single stored name is returned.
	 */
	@Override
	public String getName(int language) {
		return this.name;
	}

	@Override
	public String getDescription(int language) {
		return null;
	}

	/**
	 * Returns null for any type other than 5 or 6, and for a matching type whose collection is
	 * unset.
	 */
	@Override
	public List<MenuMeals> getItems(int categoryInfoType, final int finalArraySize) {
		
		// 6: beer category, 5: wine category
		if (categoryInfoType == 6) {
			if (this.getBeers() != null) {
				List<MenuMeals> menuMeals = new ArrayList<MenuMeals>();
				for (Beers beer : this.getBeers()) {
					// A beer without a meal link, meal or menu meal throws here; the error is
					// printed and only that beer is skipped.
					try {
						MenuMeals menuMeal = beer.getMealBeers().get(0).getMeal().getMenuMeals().get(0);
						if (menuMeal.isAvailable()) menuMeals.add(menuMeal);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return menuMeals;
			} else return null;
		} else if (categoryInfoType == 5) {
			if (this.getWines() != null) {
				List<MenuMeals> menuMeals = new ArrayList<MenuMeals>();
				for (Wines wine : this.getWines()) {
					// Same path for wines: a failure skips one wine, not the whole list.
					try {
						MenuMeals menuMeal = wine.getMealWines().get(0).getMeal().getMenuMeals().get(0);
						if (menuMeal.isAvailable()) menuMeals.add(menuMeal);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return menuMeals;
			} else return null;
		}
		return null;
	}

	/**
	 * Returns the column value as stored, which can be null.
	 */
	@Override
	public Boolean getHasPicture() {
		return hasPicture;
	}

	public void setHasPicture(Boolean hasPicture) {
		this.hasPicture = hasPicture;
	}

	@Override
	public boolean canShowName() {
		return true;
	}

	@Override
	public int getCategoryInfoType() {
		// Fixed code 3 for every country row.
		return 3;
	}

	@Override
	public boolean isFromRotation() {
		return false;
	}
}
