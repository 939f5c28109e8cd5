/*
 * Maps a row of price_names, owned by an establishment, with its lazily loaded per-language
 * translations. It resolves a display name for a language number. getTranslations turns the stored
 * translations into a list indexed by language id minus one, with gaps filled by the
 * lowest-language translation. getName reads that list and falls back to its first slot when the
 * wanted name is missing or empty.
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

@DatabaseTable(tableName = "price_names")
public class PriceNames {

	/**
	 * ID
	 */
	@DatabaseField(columnName = "id", id = true)
	private Integer id;

	/**
	 * Criado
	 */
	@DatabaseField(columnName = "created_at")
	private Date createdAt;

	/**
	 * Atualizado
	 */
	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;

	/**
	 * Establishment owner
	 */
	@DatabaseField(columnName = "establishment_id", foreign = true)
	private Establishments establishment;

	/**
	 * Translation
	 */
	@ForeignCollectionField(eager = false)
	private Collection<PriceNameTranslations> translations = new ArrayList<PriceNameTranslations>();
	
	/**
	 * Gets id
	 * 
	 * @return
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Sets id
	 * 
	 * @param id
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Gets createdAt
	 * 
	 * @return
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * Sets createdAt
	 * 
	 * @param createdAt
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Gets updatedAt
	 * 
	 * @return
	 */
	public Date getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * Sets updatedAt
	 * 
	 * @param updatedAt
	 */
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Gets establishment
	 * 
	 * @return
	 */
	public Establishments getEstablishment() {
		return establishment;
	}

	/**
	 * Sets establishment
	 * 
	 * @param establishment
	 */
	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
	}

	/**
	 * Gets translations
	 * 
	 * @return
	 */
	public List<PriceNameTranslations> getTranslations() {
		// Copies then sorts by language id. A null stored collection throws here, outside the try,
		// as can a translation whose language is null.
		List<PriceNameTranslations> translationsFinal = new ArrayList<PriceNameTranslations>(translations);
		
		Collections.sort(translationsFinal, new Comparator<PriceNameTranslations>() {
			@Override
			public int compare(PriceNameTranslations c1, PriceNameTranslations c2) {

				if (c1.getLanguage().getId() < c2.getLanguage().getId())
					return -1;
				else if (c1.getLanguage().getId() > c2.getLanguage().getId())
					return 1;
				else
					return 0;
			}
		});
		
		try {
			List<PriceNameTranslations> newTranslations = new ArrayList<PriceNameTranslations>();
			
			// Fills three slots with the lowest-language translation so that gaps have a fallback;
			// with an empty list get(0) throws and the catch takes over.
			for (int i = 0; i < 3; i++) {
				newTranslations.add(translationsFinal.get(0));
			}
			// organiza em ordem
			for (PriceNameTranslations t : translationsFinal) {
				// The slot is language id minus one, so translations for languages 1 and 3 give
				// [t1, t1, t3]. An id outside 1 to 3 makes set throw, and the catch then returns
				// the plain sorted list.
				newTranslations.set(t.getLanguage().getId() - 1, t);
			}

			return newTranslations;
		} catch (Exception e) {
			// Only an empty source list gets this placeholder, so getName yields an empty string
			// instead of failing.
			if (translationsFinal.size() == 0){
				PriceNameTranslations tmpTranslation = new PriceNameTranslations();
				tmpTranslation.setName("");
				tmpTranslation.setStatus("Published");
				translationsFinal.add(tmpTranslation);
			}
			return translationsFinal;
		}
	}
	
	/**
	 * Sets translations
	 * @param translations
	 */
	public void setTranslations(List<PriceNameTranslations> translations){
		this.translations = translations;
	}
	
	/**
	 * Gets the name by language
	 * 
	 * @param language
	 * @return
	 */
	public String getName(int language) {
		// language is 1-based; 0 or less makes get(language - 1) throw. When the slot is past the
		// end or its name is null or empty, slot 0's name is used instead, and that name may
		// itself be empty. Example: with [t1 "Menu", t1, t3 ""], language 3 returns "Menu".
		List<PriceNameTranslations> translations = getTranslations();
		if (translations != null && translations.size() > 0) {
			if (translations.size() >= language && translations.get(language - 1) != null
					&& translations.get(language - 1).getName() != null
					&& translations.get(language - 1).getName().length() > 0) {
				return translations.get(language - 1).getName();
			} else if (translations.get(0) != null) {
				return translations.get(0).getName();
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

}
