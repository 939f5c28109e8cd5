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

/**
 * Happening stored through ORMLite. Prices and translations are lazy child collections. Pictures
 * are not a column and are set by the caller.
 */
@DatabaseTable(tableName = "happenings")
public class Happenings {
	@DatabaseField(columnName = "id", id = true)
	private Integer id;
	@DatabaseField(columnName = "created_at")
	private Date createdAt;
	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;
	@DatabaseField(columnName = "parent_id")
	private Integer parentId;
	@DatabaseField(columnName = "status")
	private String status;
	@DatabaseField(columnName = "url")
	private String url;
	@DatabaseField(canBeNull = true, columnName = "facebook_id")
	private Integer facebookId;
	@DatabaseField(columnName = "facebook_sync")
	private Boolean facebookSync;
	@DatabaseField(canBeNull = true, columnName = "color")
	private Integer color;
	@DatabaseField(columnName = "from")
	private Date from;
	@DatabaseField(columnName = "to")
	private Date to;
	@DatabaseField(columnName = "available")
	private Boolean available;
	/**
	 * Not auto-refreshed, so a loaded happening's establishment carries only its id.
	 */
	@DatabaseField(columnName = "establishment_id", foreign = true)
	private Establishments establishment;

	@ForeignCollectionField(eager = false)
	private Collection<HappeningPrices> prices;

	@ForeignCollectionField(eager = false)
	private Collection<HappeningTranslations> translations;

	private List<Pictures> pictures;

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
	 * @return the parentId
	 */
	public Integer getParentId() {
		return parentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	/**
	 * @return the establishment
	 */
	public Establishments getEstablishment() {
		return establishment;
	}

	/**
	 * @param establishment
	 *            the establishment to set
	 */
	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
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
	 * @return the facebookId
	 */
	public Integer getFacebookId() {
		return facebookId;
	}

	/**
	 * @param facebookId
	 *            the facebookId to set
	 */
	public void setFacebookId(Integer facebookId) {
		this.facebookId = facebookId;
	}

	/**
	 * @return the facebookSync
	 */
	public Boolean isFacebookSync() {
		return facebookSync;
	}

	/**
	 * @param facebookSync
	 *            the facebookSync to set
	 */
	public void setFacebookSync(Boolean facebookSync) {
		this.facebookSync = facebookSync;
	}

	/**
	 * @return the color
	 */
	public Integer getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(Integer color) {
		this.color = color;
	}

	/**
	 * @return the from
	 */
	public Date getFrom() {
		return from;
	}

	/**
	 * @param from
	 *            the from to set
	 */
	public void setFrom(Date from) {
		this.from = from;
	}

	/**
	 * @return the to
	 */
	public Date getTo() {
		return to;
	}

	/**
	 * @param to
	 *            the to to set
	 */
	public void setTo(Date to) {
		this.to = to;
	}

	/**
	 * @return the available
	 */
	public Boolean isAvailable() {
		return available;
	}

	/**
	 * @param available
	 *            the available to set
	 */
	public void setAvailable(Boolean available) {
		this.available = available;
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

	/**
	 * @return the translations
	 */
	public List<HappeningTranslations> getTranslations() {

		// Translations are sorted by language id in ascending order.
		List<HappeningTranslations> translationsList = new ArrayList<HappeningTranslations>(
				translations);

		Collections.sort(translationsList,
				new Comparator<HappeningTranslations>() {
					@Override
					public int compare(HappeningTranslations t1,
							HappeningTranslations t2) {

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

		// Returns exactly three slots, indexed by language id minus 1. Empty slots repeat the
		// lowest-id translation, so ids 1 and 3 give [t1, t1, t3]. An id outside 1 to 3, or no
		// translations at all, throws and falls to the catch.
		try {
			List<HappeningTranslations> newList = new ArrayList<HappeningTranslations>();

			for (int i = 0; i < 3; i++) {
				newList.add(translationsList.get(0));
			}
			for (HappeningTranslations item : translationsList) {
				newList.set(item.getLanguage().getId() - 1, item);
			}
			return newList;
		} catch (Exception e) {
			e.printStackTrace();

			// With no translations, returns one blank "Published" translation. Otherwise the
			// sorted list is returned unchanged.
			if (translationsList.size() == 0) {
				HappeningTranslations translation = new HappeningTranslations();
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
	public void setTranslations(List<HappeningTranslations> translations) {
		this.translations = translations;
	}

	public List<HappeningPrices> getHappeningPrices() {
		// Returns a copy, so changes to it are not written back to the prices collection.
		return new ArrayList<HappeningPrices>(prices);
	}

	public void setHappeningPrices(List<HappeningPrices> prices) {
		this.prices = prices;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
