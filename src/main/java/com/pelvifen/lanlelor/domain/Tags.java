/*
 * Maps a tag row to an object through ORMLite, with an establishment link and a lazy collection of
 * translations. getTranslations turns the translations into a list indexed by language id, and
 * getTagName searches that list for one language, falling back to its first entry. The menu meal
 * tags list and the name field have no column annotation, so ORMLite does not persist them.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "tags")
public class Tags {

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
	
	@DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;
	
	@ForeignCollectionField(eager = false)
	private Collection<TagTranslations> translations;
	
	private List<MenuMealTags> menuMealTags = new ArrayList<MenuMealTags>(); 

	private String name = null;
	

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

	public Boolean getHasPicture() {
		return hasPicture;
	}

	public void setHasPicture(Boolean hasPicture) {
		this.hasPicture = hasPicture;
	}

	public Establishments getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
	}

	public List<TagTranslations> getTranslations() {
		if (null != this.translations) {
			List<TagTranslations> result = new ArrayList<TagTranslations>(this.translations);
			
			// Sorts by language id, ascending; each translation needs a language, since this sort
			// runs before the try and a missing one throws to the caller.
			Collections.sort(result, new Comparator<TagTranslations>() {

				@Override
				public int compare(TagTranslations lhs, TagTranslations rhs) {
					if (lhs.getLanguage().getId() < rhs.getLanguage().getId()) {
						return -1;
					} else if(lhs.getLanguage().getId() > rhs.getLanguage().getId()) {
						return 1;
					}
					return 0;
				}
			});
			
			try {
				// Place each translation at the slot of its language id; falls back to the sorted list on failure.
				List<TagTranslations> resultLanguagesList = new ArrayList<TagTranslations>();
				
				// Builds three slots, one per language id 1 to 3, filled first with the lowest-id
				// translation; an empty list throws here and goes to the fallback below.
				for (int i = 0; i < 3; i++) {
					resultLanguagesList.add(result.get(0)); // Pre-fill the slots so they can be set by language id
				}
				
				
				// Each translation lands at index id minus one, so ids 2 and 1 give [t1, t2, t1],
				// with the unfilled third slot still holding t1; an id outside 1 to 3 throws, and
				// a later duplicate id overwrites an earlier one.
				for (TagTranslations tagTranslation : result) {
					resultLanguagesList.set(tagTranslation.getLanguage().getId() - 1, tagTranslation);
				}
				
				
				return resultLanguagesList;
			} catch (Exception e) {
				e.printStackTrace();				
			}
		
			// Reached only after the slot build failed; an empty result gets one blank published
			// translation so callers can still read index 0.
			if (result.size() == 0) { // Return at least one (empty) translation
				TagTranslations newTagTranslation = new TagTranslations();
				newTagTranslation.setName("");
				newTagTranslation.setStatus("Published");
				result.add(newTagTranslation);
				
			}
			
			return result;
		}
		return null;
	}

	public void setTranslations(Collection<TagTranslations> translations) {
		this.translations = translations;
	}

	public List<MenuMealTags> getMenuMealTags() {
		return menuMealTags;
	}

	public void setMenuMealTags(List<MenuMealTags> menuMealTags) {
		this.menuMealTags = menuMealTags;
	}
	
	/**
	 * The result is kept in name. A language with no match returns the name of the first
	 * translation.
	 */
	public String getTagName(int languageId) {
		this.name = null;
		// getTranslations rebuilds the list on each call and returns null when translations is
		// unset, which makes this loop throw; the last matching slot wins.
		for (TagTranslations translation : this.getTranslations()) {
			try {
				if (translation.getLanguage().getId() == languageId) {
					this.name = translation.getName();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A match whose name is null also ends up here and takes the first entry's name.
		if (this.name == null) {
			this.name = this.getTranslations().get(0).getName();
		}
		
		return name;
	}
	
	
}
