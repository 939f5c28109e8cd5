/*
 * Maps a date_control row: a database-generated id and the time of the last ratings update.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "date_control")
public class DateControl {
	
	/**
	 * The database assigns the id on insert, while allowGeneratedIdInsert lets a row be inserted
	 * with an id already set.
	 */
	@DatabaseField(columnName = "id", generatedId=true, allowGeneratedIdInsert=true)
	private Integer id;
	
	@DatabaseField(columnName = "last_ratings_update")
	private Date lastRatingsUpdate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getLastRatingsUpdate() {
		return lastRatingsUpdate;
	}

	public void setLastRatingsUpdate(Date lastRatingsUpdate) {
		this.lastRatingsUpdate = lastRatingsUpdate;
	}

}
