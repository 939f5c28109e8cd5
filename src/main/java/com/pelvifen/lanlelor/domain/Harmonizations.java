package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Pairs a meal with a harmonized meal, both MenuMeals rows.
 */
@DatabaseTable(tableName = "harmonizations")
public class Harmonizations {

	@DatabaseField(columnName = "id", id = true)
	private Integer id;
	@DatabaseField(columnName = "created_at")
	private Date createdAt;
	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;
	@DatabaseField(columnName = "status")
	private String status;
	/**
	 * meal is not auto-refreshed, so only its id is set on load. harmonizedMeal is read in full
	 * whenever this row is loaded.
	 */
	@DatabaseField(columnName = "meal_id", foreign = true)
	private MenuMeals meal;
	@DatabaseField(columnName = "harmonized_meal_id", foreign = true, foreignAutoRefresh=true)
	private MenuMeals harmonizedMeal;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the createdAt
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt
	 *            the createdAt to set
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @return the updatedAt
	 */
	public Date getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * @param updatedAt
	 *            the updatedAt to set
	 */
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * @return the meal
	 */
	public MenuMeals getMeal() {
		return meal;
	}

	/**
	 * @param meal
	 *            the meal to set
	 */
	public void setMeal(MenuMeals meal) {
		this.meal = meal;
	}

	/**
	 * @return the harmonizedMeal
	 */
	public MenuMeals getHarmonizedMeal() {
		return harmonizedMeal;
	}

	/**
	 * @param harmonizedMeal
	 *            the harmonizedMeal to set
	 */
	public void setHarmonizedMeal(MenuMeals harmonizedMeal) {
		this.harmonizedMeal = harmonizedMeal;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
