/*
 * Maps a row of the colors table through ORMLite and exposes it as a CategoryInfo. Translations
 * and beers are lazy foreign collections. getTranslations copies the translations into a list
 * sorted by language id, then into one slot per language id 1 to 3. getName and getDescription
 * read that list at language minus one. getItems follows each beer to the first menu meal of its
 * first meal link and keeps the available ones.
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

@DatabaseTable(tableName = "colors")
public class Colors implements CategoryInfo {

	@DatabaseField(id=true, columnName = "id")
	private Integer id;

	@DatabaseField(columnName = "created_at")
	private Date createdAt;

	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;

	@DatabaseField(columnName = "status")
	private String status;

	@DatabaseField(columnName = "color")
	private Integer color;
	
	/**
	 * Lazy ORMLite collection of translation rows pointing back at this color; it is read through
	 * getTranslations rather than directly.
	 */
	@ForeignCollectionField(eager=false)
	private Collection<ColorTranslations> translations;
	
	@ForeignCollectionField(eager=false)
	private Collection<Beers> beers;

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

	public Integer getColor() {
		return color;
	}

	public void setColor(Integer color) {
		this.color = color;
	}

	/**
	 * Rebuilt on every call, so repeated calls repeat the sort and the slot fill. Returns null
	 * only when the collection was never set.
	 */
	public List<ColorTranslations> getTranslations() {
		if (this.translations != null) {
			List<ColorTranslations> temp = new ArrayList<ColorTranslations>(this.translations);
			Collections.sort(temp, new Comparator<ColorTranslations>() {
				@Override
				public int compare(ColorTranslations lhs, ColorTranslations rhs) {
					if (lhs.getLanguage().getId() < rhs.getLanguage().getId()) return -1;
					else if (lhs.getLanguage().getId() > rhs.getLanguage().getId()) return 1;
					else return 0;
				}
			});
			// Sorted translations for language ids 1, 2 and 3 land at indexes 0, 1 and 2, and a
			// missing language keeps a copy of the lowest-id translation in its slot. An empty
			// list makes temp.get(0) throw. An id outside 1 to 3 makes set throw. Either way the
			// exception is printed and control falls through below.
			try {
				// One slot per language id, pre-filled with the first translation
				List<ColorTranslations> translations = new ArrayList<ColorTranslations>();
				for(int i=0; i<3; i++) {
					translations.add(temp.get(0));
				}
				for(ColorTranslations mt : temp) {
					translations.set(mt.getLanguage().getId() - 1, mt);
				}
				return translations;
			} catch(Exception e) {
				e.printStackTrace();
			}

			// Reached only after the exception path. An empty collection gets one placeholder with
			// an empty name and Published status. A non-empty one is returned sorted but not
			// slot-aligned.
			if(temp.size() == 0){
				ColorTranslations colorTranslationTemp = new ColorTranslations();
				colorTranslationTemp.setName("");
				colorTranslationTemp.setStatus("Published");
				temp.add(colorTranslationTemp);
			}
			return temp;
		} else return null;
	}

	public void setTranslations(Collection<ColorTranslations> translations) {
		this.translations = translations;
	}

	public List<Beers> getBeers() {
		if (this.beers != null) {
			return new ArrayList<Beers>(this.beers);
		} else return null;
	}

	public void setBeers(Collection<Beers> beers) {
		this.beers = beers;
	}

	/**
	 * Example: language 2 on a three-slot list reads index 1, while language 5 exceeds the size
	 * and falls back to index 0. Returns null when the collection is unset or no translation is
	 * found.
	 */
	@Override
	public String getName(int language) {
		ColorTranslations translation = null;
		if (this.translations != null) {
			if (this.getTranslations().size() >= language) {
				if (this.getTranslations().get(language-1) != null) translation = this.getTranslations().get(language-1);
				else {
					if (this.getTranslations().get(0) != null) translation = this.getTranslations().get(0);
				}
			} else {
				if (this.getTranslations().get(0) != null) translation = this.getTranslations().get(0);
			}
			if (translation != null) return translation.getName();
			else return null;
		} else return null;
	}

	/**
	 * Picks a translation the same way as getName, then returns an empty string whenever one is
	 * found and null otherwise.
	 */
	@Override
	public String getDescription(int language) {
		ColorTranslations translation = null;
		if (this.translations != null) {
			if (this.getTranslations().size() >= language) {
				if (this.getTranslations().get(language-1) != null) translation = this.getTranslations().get(language-1);
				else {
					if (this.getTranslations().get(0) != null) translation = this.getTranslations().get(0);
				}
			} else {
				if (this.getTranslations().get(0) != null) translation = this.getTranslations().get(0);
			}
			if (translation != null) return "";
			else return null;
		} else return null;
	}

	/**
	 * Only type 6 with a non-null beer collection yields a list; any other type returns null.
	 */
	@Override
	public List<MenuMeals> getItems(int categoryInfoType, final int finalArraySize) {
		
		// 6: beer category
		if (categoryInfoType == 6 && this.getBeers() != null) {
			List<MenuMeals> menuMeals = new ArrayList<MenuMeals>();
		    for (Beers beer : this.getBeers()) {
		    	// Takes the beer's first meal link, that link's meal and the meal's first menu
		    	// meal. A beer missing any step throws, is printed and is left out, so the result
		    	// can be shorter than the beer count or empty.
		    	try {
			    	MenuMeals menuMeal = beer.getMealBeers().get(0).getMeal().getMenuMeals().get(0);
			    	if (menuMeal.isAvailable()) menuMeals.add(menuMeal);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    }
		    return menuMeals;
		} else return null;
	}

	@Override
	public int getCategoryId() {
		// Unboxes the persisted id.
		return this.id;
	}

	@Override
	public Boolean getHasPicture() {
		return false;
	}

	@Override
	public boolean canShowName() {
		return true;
	}

	@Override
	public int getCategoryInfoType() {
		// Fixed code 4 for every color row.
		return 4;
	}

	@Override
	public boolean isFromRotation() {
		return false;
	}
}
