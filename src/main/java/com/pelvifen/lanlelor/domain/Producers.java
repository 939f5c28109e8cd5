/*
 * Maps a row of the producers table with lazy collections of translations, beers and wines, and
 * implements CategoryInfo so a producer can stand in as a category. Names and descriptions come
 * from getTranslations, which arranges the translations by language id into a three-slot list.
 * getItems walks the beers or the wines and takes the first menu meal reached through each one.
 * The three collection fields start null until ORMLite loads the row or a setter runs, and their
 * getters return null in that case.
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

@SuppressWarnings({ "serial", "unchecked" })
@DatabaseTable(tableName = "producers")
public class Producers implements CategoryInfo {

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
	 * Status
	 */
	@DatabaseField(columnName = "status")
	private String status;

	/**
	 * Country (foreign key)
	 */
	@DatabaseField(columnName = "country_id", foreign = true, foreignAutoRefresh = true)
	private Countries country;

	/**
	 * City (foreign key)
	 */
	@DatabaseField(columnName = "city_id", foreign = true, foreignAutoRefresh = true)
	private Cities city;

	/**
	 * Picture (boolean)
	 */
	@DatabaseField(columnName = "has_picture")
	private Boolean hasPicture;
	
	/**
	 * Type
	 */
	@DatabaseField(columnName = "type")
	private String type;
	
	// Not mapped to a column; it is filled only through setPictures.
	private List<Pictures> pictures;

	/**
	 * Translations
	 */
	@ForeignCollectionField(eager = false)
	private Collection<ProducerTranslations> translations;
	
	/**
	 * Beers
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Beers> beers;

	/**
	 * Wines
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Wines> wines;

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
	 * Gets status
	 * 
	 * @return
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Sets status
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Gets country
	 * 
	 * @return
	 */
	public Countries getCountry() {
		return country;
	}

	/**
	 * Sets country
	 * 
	 * @param country
	 */
	public void setCountry(Countries country){
		this.country = country;
	}

	/**
	 * Gets city
	 * 
	 * @return
	 */
	public Cities getCity() {
		return city;
	}

	/**
	 * Sets city
	 * 
	 * @param city
	 */
	public void setCity(Cities city){
		this.city = city;
	}

	/**
	 * Gets hasPicture
	 * 
	 * @return
	 */
	@Override
	public Boolean getHasPicture() {
		return hasPicture;
	}

	/**
	 * Sets hasPicture
	 * 
	 * @param hasPicture
	 */
	public void setHasPicture(Boolean hasPicture) {
		this.hasPicture = hasPicture;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets translations
	 * 
	 * @return
	 */
	
	public List<ProducerTranslations> getTranslations() {
		// Returns null when no translations are set. Otherwise it copies the translations and
		// sorts them by language id. Each of three slots is filled with the lowest-language
		// translation, and then each translation is moved to the slot at its id minus one.
		List<ProducerTranslations> translationsFinal = null;
		
		if(this.translations != null){
			translationsFinal = new ArrayList<ProducerTranslations>(this.translations);
			Collections.sort(translationsFinal, new Comparator<ProducerTranslations>() {
	
				@Override
	            public int compare(ProducerTranslations c1, ProducerTranslations c2)
	            {
	
	                if (c1.getLanguage().getId() < c2.getLanguage().getId())
	                    return -1;
	                else if (c1.getLanguage().getId() > c2.getLanguage().getId())
	                    return 1;
	                else
	                    return 0;
	            }
			});
			try {
				List<ProducerTranslations> newTranslations = new ArrayList<ProducerTranslations>();
				// fill with dummies
				for(int i = 0; i < 3 ; i++){
					// An empty list makes get(0) throw, and the catch answers that with a
					// placeholder.
					newTranslations.add(translationsFinal.get(0));
				}
				// organiza em ordem
				for(ProducerTranslations t : translationsFinal){
					// Example: languages 2 and 3 give [t2, t2, t3]. A language id outside 1 to 3
					// throws, and the catch then returns the sorted list without slots, which may
					// be shorter than three.
					newTranslations.set(t.getLanguage().getId()-1, t);
				}
				
	            return newTranslations;
			} catch (Exception e) {
				e.printStackTrace();
	            // The placeholder has an empty name and description, so getName and getDescription
	            // return empty strings rather than null.
	            if(translationsFinal.size()==0){
	                ProducerTranslations tmpTranslation = new ProducerTranslations();
	                tmpTranslation.setName("");
	                tmpTranslation.setDescription("");
	                tmpTranslation.setStatus("Published");
	                translationsFinal.add(tmpTranslation);
	            }
	            return translationsFinal;
			}
		}
		
		return null;
	}

	/**
	 * Sets translations
	 * 
	 * @param translations
	 */
	public void setTranslations(Collection<ProducerTranslations> translations) {
		this.translations = translations;
	}

	/**
	 * Gets beers
	 * 
	 * @return
	 */
	public List<Beers> getBeers() {
		// Returns a copy of the collection, or null when it is unset.
		if (beers != null)
			return new ArrayList<Beers>(beers);
		else
			return null;
	}
	
	/**
	 * Sets beers
	 * 
	 * @param beers
	 */
	public void setBeers(Collection<Beers> beers) {
		this.beers = beers;
	}

	/**
	 * Gets wines
	 * 
	 * @return
	 */
	public List<Wines> getWines() {
		if (wines != null)
			return new ArrayList<Wines>(wines);
		else
			return null;
	}
	
	/**
	 * Sets wines
	 * 
	 * @param wines
	 */
	public void setWines(Collection<Wines> wines) {
		this.wines = wines;
	}

	// Constant answers to CategoryInfo: a producer never counts as from rotation and always lets
	// its name be shown.
	@Override
	public boolean isFromRotation() {
		return false;
	}

	@Override
	public boolean canShowName() {
		return true;
	}
	
	@Override
	public int getCategoryId() {
		// Unboxes id, so a producer without an id throws NullPointerException here.
		return id;
	}

	@Override
	public String getName(int language) {
		// Each getTranslations call rebuilds and re-sorts the list, and this method makes several.
		// Slot language - 1 is used when it exists, otherwise slot 0. A language of 0 or less
		// throws from get. An empty name is returned as is, with no fallback to another slot.
		ProducerTranslations translation = null;
		if(this.translations != null){
			if (getTranslations().size() >= language) {
    			if(getTranslations().get(language - 1) != null){
    				translation = getTranslations().get(language - 1);
    			}
    			else if(getTranslations().get(0) != null){
    				translation = getTranslations().get(0);
    			}
    		} else if (getTranslations().get(0) != null) {
    			translation = getTranslations().get(0);
    		}
			
			if(translation != null){
				return translation.getName();
			}
		}
		
		return null;
	}
	
	@Override
	public String getDescription(int language) {
		// Chooses the slot the same way as getName and returns that translation's description.
		ProducerTranslations translation = null;
		if(this.translations != null){
			if (getTranslations().size() >= language) {
				if(getTranslations().get(language - 1) != null){
					translation = getTranslations().get(language - 1);
				}
				else if(getTranslations().get(0) != null){
					translation = getTranslations().get(0);
				}
			} else if (getTranslations().get(0) != null) {
				translation = getTranslations().get(0);
			}
			
			if(translation != null){
				return translation.getDescription();
			}
		}
		
		return null;
	}

	@Override
	public List<MenuMeals> getItems(int categoryType, int extra) {
        // Beers
        if(categoryType == 6){
            if(getBeers() != null){
                List<MenuMeals> menuMeals = new ArrayList<MenuMeals>();

                for (Beers beers : getBeers()) {
                	try {
                		// Takes only the first meal link and that meal's first menu meal. An empty
                		// list or a null along this chain throws, and the catch skips that item so
                		// one bad entry does not lose the rest.
                		MenuMeals menuMeal = beers.getMealBeers().get(0).getMeal().getMenuMeals().get(0);
                		// Unavailable menu meals are left out, so the result can be empty.
                		if(menuMeal.isAvailable()){
                			menuMeals.add(menuMeal);
                		}
					} catch (Exception e) {
						e.printStackTrace();
					}
                }

                return menuMeals;
            }
        }
        // Wines
        else if(categoryType == 5){
            if(getWines() != null){
                List<MenuMeals> menuMeals = new ArrayList<MenuMeals>();

                for (Wines wines : getWines()) {
                	try {
	                	MenuMeals menuMeal = wines.getMealWines().get(0).getMeal().getMenuMeals().get(0);
	                	if(menuMeal.isAvailable()){
	                		menuMeals.add(menuMeal);
	                	}
                	} catch (Exception e) {
						e.printStackTrace();
					}
                }

                return menuMeals;
            }
        }

        return null;
	}

	@Override
	public int getCategoryInfoType() {
		return 2;
	}

	public List<Pictures> getPictures() {
		return pictures;
	}

	public void setPictures(List<Pictures> pictures) {
		this.pictures = pictures;
	}

}
