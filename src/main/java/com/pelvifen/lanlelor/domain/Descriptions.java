/*
 * Maps one row of the descriptions table through ORMLite annotations and exposes each column with
 * a plain getter and setter. Foreign references such as the establishment carry only their id
 * after a query. The translations are a lazy collection that is read from the database whenever it
 * is iterated, and getTranslations turns it into a list ordered by language id. The pictures list
 * is not a column, so it holds only what setPictures stores.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@DatabaseTable(tableName = "descriptions")
public class Descriptions {

	public Descriptions() {
		// needed by ormlite
	}

	/**
	 * With id = true rather than a generated id, the value must already be set before the row is
	 * created.
	 */
	@DatabaseField(columnName = "id", id = true)
	private Integer id;

	@DatabaseField(columnName = "created_at")
	private java.util.Date createdAt;

	@DatabaseField(columnName = "updated_at")
	private java.util.Date updatedAt;
	
	@DatabaseField(columnName = "url")
	private String url;
	
	@DatabaseField(columnName = "has_picture")
	private Boolean hasPicture;

	@DatabaseField(columnName = "parent_id")
	private Integer parentId;

	/**
	 * Without auto refresh, a queried row gets an Establishments object whose id alone is filled
	 * in.
	 */
	@DatabaseField(columnName = "establishment_id", foreign = true)
	private Establishments establishment;

	@DatabaseField(columnName = "status")
	private String status;

	/**
	 * ORMLite replaces this list on query. The initial empty list covers objects built in code, so
	 * getTranslations reaches its fallback for them instead of copying null.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<DescriptionTranslations> translations = new ArrayList<DescriptionTranslations>();

	private List<Pictures> pictures;

	@DatabaseField(columnName = "type")
	private String type;
	
	@DatabaseField(columnName = "order")
	private Byte order;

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

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Establishments getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Pictures> getPictures() {
		return pictures;
	}

	public void setPictures(List<Pictures> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Returns a three-slot list where each translation sits at the position
	 * (language id - 1); slots without a translation hold the first one.
	 * If that fails, the translations sorted by language id are returned,
	 * with a blank published translation when there are none.
	 */
	public List<DescriptionTranslations> getTranslations() {
		// Copying reads the lazy collection once, and sorting the copy leaves the stored
		// collection untouched.
		List<DescriptionTranslations> newList = new ArrayList<DescriptionTranslations>(translations);
		Collections.sort(newList, new Comparator<DescriptionTranslations>() {
			@Override
			public int compare(DescriptionTranslations lhs,
					DescriptionTranslations rhs) {
				if (lhs.getLanguage().getId() < rhs.getLanguage().getId()) {
					return -1;
				}
				if (lhs.getLanguage().getId() > rhs.getLanguage().getId()) {
					return 1;
				}
				return 0;
			}
		});
		try {
			List<DescriptionTranslations> list = new ArrayList<DescriptionTranslations>();
			for (int i = 0; i < 3; i++) {
				// Every slot starts as the lowest-ordered translation so none stays missing. An
				// empty list makes get(0) throw and sends control to the fallback.
				list.add(newList.get(0));
			}
			for (DescriptionTranslations d : newList) {
				// Example: language ids 1 and 3 give slot 0 = id 1, slot 1 = id 1 as filler and
				// slot 2 = id 3. An id outside 1 to 3 makes set throw, and the sorted list is
				// returned instead.
				list.set(d.getLanguage().getId()-1,d);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			if (newList.size() == 0) {
				DescriptionTranslations d = new DescriptionTranslations();
				d.setName("");
				d.setContent("");
				d.setStatus("Published");
				newList.add(0, d);
			}
			return newList;
		}
	}

	public void setTranslations(List<DescriptionTranslations> translations) {
		this.translations = translations;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getHasPicture() {
		return hasPicture;
	}

	public void setHasPicture(Boolean hasPicture) {
		this.hasPicture = hasPicture;
	}

	public Byte getOrder() {
		return order;
	}

	public void setOrder(Byte order) {
		this.order = order;
	}
}
