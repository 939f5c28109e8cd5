/*
 * Maps one row of the ingredients table through ORMLite and exposes it to the rest of the app
 * through CategoryInfo. Translations arrive as a lazy foreign collection. getTranslations turns
 * them into a list indexed by language id minus one, and both getName(int) and the copy
 * constructor read through that list. The copy constructor builds a detached copy that keeps the
 * scalar columns, drops both collections and keeps a single name string; getName(int) returns that
 * string when no translations exist. pictures and name carry no column annotation, so they live
 * only in memory.
 */
package com.pelvifen.lanlelor.domain;

import com.lanlelor.interfaces.CategoryInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "ingredients")
public class Ingredients implements CategoryInfo {
	
	private List<Pictures> pictures;

	@DatabaseField(columnName = "id", id = true)
	private Integer id;
	@DatabaseField(columnName = "created_at")
	private Date createdAt;
	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;
	@DatabaseField(columnName = "status")
	private String status;
	@DatabaseField(columnName = "has_picture")
	private Boolean hasPicture;
	@DatabaseField(columnName = "type")
	private String type;
	@DatabaseField(columnName = "parent")
	private String parent;

	/**
	 * Lazy collections are read from the database when iterated, which is why the getters copy
	 * them into plain lists.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<IngredientTranslations> translations;

	@ForeignCollectionField(eager = false)
	private Collection<WineIngredients> wineIngredients;
	
	private String name;

	public Ingredients() {

	}
	
	/**
	 * Copies the scalar columns but not pictures or either collection, so getTranslations and
	 * getWineIngredients return null on the copy.
	 */
	public Ingredients(Ingredients ingredients) {
		this.id = ingredients.getId();
		this.createdAt = ingredients.getCreatedAt();
		this.updatedAt = ingredients.getUpdatedAt();
		this.status = ingredients.getStatus();
		this.hasPicture = ingredients.getHasPicture();
		this.type = ingredients.getType();
		this.parent = ingredients.getParent();
		
		this.translations = null;
		this.wineIngredients = null;
		
		// Takes slot 0 of the source's translation list, which is the lowest language id present.
		// If the source has an empty collection, that slot is the blank placeholder and the name
		// becomes empty.
		this.name = ingredients.getTranslations() != null ? ingredients.getTranslations().get(0).getName() : ingredients.getName();
	}
	
	public String getName() {
		return name;
	}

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

	/**
	 * @return the hasPicture
	 */
	@Override
	public Boolean getHasPicture() {
		return hasPicture;
	}

	/**
	 * @param hasPicture
	 *            the hasPicture to set
	 */
	public void setHasPicture(Boolean hasPicture) {
		this.hasPicture = hasPicture;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the parent
	 */
	public String getParent() {
		return parent;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * @return the translations
	 */
	public List<IngredientTranslations> getTranslations() {

		// A null collection, as in a copy, yields null rather than an empty list.
		if (translations == null) {
			return null;
		}

		List<IngredientTranslations> translationsList = new ArrayList<IngredientTranslations>(
				translations);

		// Sorts by language id ascending, so index 0 holds the translation with the lowest id.
		Collections.sort(translationsList,
				new Comparator<IngredientTranslations>() {
					@Override
					public int compare(IngredientTranslations t1,
							IngredientTranslations t2) {

						if (t1.getLanguage().getId() < t2.getLanguage().getId())
							return -1;
						else if (t1.getLanguage().getId() > t2.getLanguage()
								.getId())
							return 1;
						else {
							return 0;
						}
					}

				});

		try {
			List<IngredientTranslations> newList = new ArrayList<IngredientTranslations>();

			// Builds exactly three slots, all first set to the lowest-id translation, then
			// overwrites each slot at language id minus one. For example, ids 1 and 3 give [t1,
			// t1, t3], with the gap filled by t1.
			for (int i = 0; i < 3; i++) {
				newList.add(translationsList.get(0));
			}
			for (IngredientTranslations item : translationsList) {
				newList.set(item.getLanguage().getId() - 1, item);
			}
			return newList;
		} catch (Exception e) {
			e.printStackTrace();

			// Reached when the list is empty, so get(0) fails, or when a language id lies outside
			// 1 to 3, so set fails. An empty list gets one blank Published placeholder, while ids
			// 2 and 4 return the plain sorted list [t2, t4].
			if (translationsList.size() == 0) {
				IngredientTranslations translation = new IngredientTranslations();
				translation.setName("");
				translation.setDescription("");
				translation.setStatus("Published");
				translationsList.add(translation);
			}
		}

		return translationsList;
	}

	/**
	 * @param translations
	 *            the translations to set
	 */
	public void setTranslations(Collection<IngredientTranslations> translations) {
		this.translations = translations;
	}

	/**
	 * @return the wineIngredients
	 */
	public List<WineIngredients> getWineIngredients() {
		// Returns a new list, so changes to it do not reach the backing collection; returns null
		// when the collection was never set.
		if (wineIngredients != null) {
			return new ArrayList<WineIngredients>(wineIngredients);
		} else {
			return null;
		}
	}

	/**
	 * @param wineIngredients
	 *            the wineIngredients to set
	 */
	public void setWineIngredients(Collection<WineIngredients> wineIngredients) {
		this.wineIngredients = wineIngredients;
	}

	/**
	 * @return the pictures
	 */
	public List<Pictures> getPictures() {
		return pictures;
	}

	/**
	 * @param pictures
	 *            the pictures to set
	 */
	public void setPictures(List<Pictures> pictures) {
		this.pictures = pictures;
	}

	@Override
	public int getCategoryInfoType() {
		// A fixed type code, the same for every ingredient.
		return 7;
	}

	@Override
	public boolean isFromRotation() {
		return false;
	}

	@Override
	public boolean canShowName() {
		return true;
	}

	@Override
	public List<MenuMeals> getItems(int categoryInfoType, int extra) {
		// Returns null for any arguments.
		return null;
	}

	@Override
	public String getName(int languageId) {
		// Starts from the stored name so that an ingredient without translations still has a
		// result.
		String result = name;
		IngredientTranslations translation = null;
		if(getTranslations() != null && getTranslations().size() > 0) {
	        // Falls back to slot 0 when languageId exceeds the list size or its slot is null. With
	        // the usual three slots, languageId 4 yields the lowest-id translation and languageId
	        // 2 yields slot 1.
	        if (getTranslations().size() < languageId || getTranslations().get(languageId - 1) == null) {
	            if (getTranslations().get(0) != null) {
	                translation = getTranslations().get(0);
	            }
	        } else {
	            translation = getTranslations().get(languageId - 1);
	        }
	        
	        if (translation != null) {
	            result = translation.getName();
	        }
		}
		return result;
	}

	@Override
	public String getDescription(int languageId) {
		return null;
	}

	@Override
	public int getCategoryId() {
		// Unboxes id, so id must be set before this is called.
		return this.id;
	}
}
