/*
 * Maps a row of combo_lists, one list of choices inside a combo, with its pricing, counters and
 * flags. Its translations and its price entries are lazy ORMLite collections, and the price
 * entries are fetched in order column order. getComboListMenuMealPrices keeps only available
 * entries and re-sorts them by their own order. getTranslations sorts translations by language id
 * and lays them into one slot per language id 1 to 3, which getName reads at language minus one.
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

@DatabaseTable(tableName = "combo_lists")
public class ComboLists {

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
	
	@DatabaseField(columnName = "quantity")
	private Float quantity;
	
	/**
	 * Starts as an empty list so getTranslations can copy it before ORMLite fills it; an empty
	 * collection yields the single placeholder.
	 */
	@ForeignCollectionField(eager=false)
	private Collection<ComboListsTranslations> translations = new ArrayList<ComboListsTranslations>();

	/**
	 * Fetched ordered by the order column, then filtered and re-sorted by
	 * getComboListMenuMealPrices.
	 */
	@ForeignCollectionField(eager=false, orderColumnName = "order")
	private Collection<ComboListMenuMealPrices> comboListMenuMealPrices;

	/**
	 * Auto-refreshed on load so the owning combo arrives populated.
	 */
	@DatabaseField(columnName = "combo_id", foreign=true, foreignAutoRefresh=true)
	private Combos combo;
	
	@DatabaseField(columnName = "required")
	private int required;

	@DatabaseField(columnName = "free")
	private int free;
	
	@DatabaseField(columnName = "select")
	private int select;
	
	@DatabaseField(columnName = "standart")
	private long standart;
	
	@DatabaseField(columnName = "enableRepeat")
	private Boolean enableRepeat;
	
	@DatabaseField(columnName = "order")
	private int order;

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

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Combos getCombo() {
		return combo;
	}

	public void setCombo(Combos combo) {
		this.combo = combo;
	}

	/**
	 * Builds a new list on each call from the lazy collection, dropping entries whose available
	 * flag is false.
	 */
	public List<ComboListMenuMealPrices> getComboListMenuMealPrices() {
		List<ComboListMenuMealPrices> temp = new ArrayList<ComboListMenuMealPrices>();
		for(ComboListMenuMealPrices cmmp: this.comboListMenuMealPrices){
			if(cmmp.getAvailable()){
				temp.add(cmmp);
			}
		}

		// Example: orders 3, 1, 2 come out as 1, 2, 3. A pair where either order is null compares
		// as equal.
		Collections.sort(temp, new Comparator<ComboListMenuMealPrices>() {
			@Override
			public int compare(ComboListMenuMealPrices lhs, ComboListMenuMealPrices rhs) {
				if(lhs.getOrder() != null && rhs.getOrder() != null) {
					if (lhs.getOrder() < rhs.getOrder()) return -1;
					else if (lhs.getOrder() > rhs.getOrder()) return 1;
					else return 0;
				}
				return 0;
			}
		});

		return temp;
	}

	public void setComboListMenuMealPrices(Collection<ComboListMenuMealPrices> comboListMenuMealPrices) {
		this.comboListMenuMealPrices = comboListMenuMealPrices;
	}

	public Float getQuantity() {
		return quantity;
	}

	public void setQuantity(Float quantity) {
		this.quantity = quantity;
	}

	/**
	 * Sorted translations with language ids 1 to 3 go to indexes 0 to 2, and a missing language
	 * keeps a copy of the lowest-id translation.
	 */
	public List<ComboListsTranslations> getTranslations() {
		List<ComboListsTranslations> temp = new ArrayList<ComboListsTranslations>(this.translations);
		Collections.sort(temp, new Comparator<ComboListsTranslations>() {
			@Override
			public int compare(ComboListsTranslations lhs, ComboListsTranslations rhs) {
				if (lhs.getLanguage().getId() < rhs.getLanguage().getId()) return -1;
				else if (lhs.getLanguage().getId() > rhs.getLanguage().getId()) return 1;
				else return 0;
			}
		});

		// An empty list makes temp.get(0) throw, and a language id outside 1 to 3 makes set throw.
		// The exception is printed and execution continues below with the sorted list.
		try {
			// One slot per language id, pre-filled with the first translation
			List<ComboListsTranslations> translations = new ArrayList<ComboListsTranslations>();
			for(int i=0; i<3; i++) {
				translations.add(temp.get(0));
			}
			for(ComboListsTranslations mt : temp) {
				translations.set(mt.getLanguage().getId() - 1, mt);
			}
			return translations;
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Only the empty case gets a placeholder with an empty name, an empty description and
		// Published status, so any returned list holds at least one entry.
		if(temp.size() == 0){
			ComboListsTranslations comboListsTranslationTemp = new ComboListsTranslations();
			comboListsTranslationTemp.setName("");
			comboListsTranslationTemp.setDescription("");
			comboListsTranslationTemp.setStatus("Published");
			temp.add(comboListsTranslationTemp);
		}
		return temp;
	}

	public void setTranslations(Collection<ComboListsTranslations> translations) {
		this.translations = translations;
	}

	/**
	 * Calls getTranslations once and reuses the result. Example: language 3 on a three-slot list
	 * reads index 2, while language 4 exceeds the size and reads index 0. Returns an empty string
	 * when no translation is found; a found translation with a null name gives null.
	 */
	public String getName(int language) {
		String result = "";
		List<ComboListsTranslations> translations = this.getTranslations();
		if (translations != null && translations.size() > 0) {
			if (translations.size() >= language) {
				if (translations.get(language-1) != null) {
					result = translations.get(language-1).getName();
				} else {
					if (translations.get(0) != null) {
						result = translations.get(0).getName();
					} else {
						result = "";
					}
				}
			} else {
				if (translations.get(0) != null) {
					result = translations.get(0).getName();
				}
			}
		}
		return result;
	}

	public boolean isEnableRepeat() {
		return enableRepeat;
	}

	public void setEnableRepeat(boolean enableRepeat) {
		this.enableRepeat = enableRepeat;
	}

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public long getStandart() {
		return standart;
	}

	public void setStandart(long standart) {
		this.standart = standart;
	}

	public int getRequired() {
		return required;
	}

	public void setRequired(int required) {
		this.required = required;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
