/*
 * Maps one menu entry (the link between a meal or combo and a menu) to the "menu_meals" table
 * through ORMLite, and derives display data from its related rows. Related rows are held in lazy
 * foreign collections, and most getters return a copied list, often filtered by availability and
 * sorted by an order field. isAvailable() combines the stored flag with the weekly opening windows
 * in hoursMenuMeals, read against the device clock. getSmallerChoicePrice() caches, on first call,
 * the lowest total of the required choices, drawn from getAvailableChoiceGroups(). hasPrice()
 * relies on getCombo() and getAvailableOrderedMenuMealPrices().
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.PriorityQueue;

@DatabaseTable(tableName = "menu_meals")
public class MenuMeals {
    private static String TAG = "EstabMenuTypeMenus";
	@DatabaseField(columnName="id",id=true)
	private Integer id;
	@DatabaseField(columnName="created_at")
    private Date createdAt;
    @DatabaseField(columnName="updated_at")
    private Date updatedAt;
    @DatabaseField(columnName="parent_id")
    private Integer parentId;
    @DatabaseField(columnName="status")
    private String status;
    @DatabaseField(columnName="available")
    private Boolean available;
    @DatabaseField(columnName="meal_id", foreign = true, foreignAutoRefresh = true)
    private Meals meal;
    @DatabaseField(columnName="menu_id", foreign = true, foreignAutoRefresh = true)
    private Menus menu;
    @DatabaseField(columnName="combo", foreign = true, foreignAutoRefresh = true)
    private Combos combo;
    @DatabaseField(columnName="order")
    private Byte order;
    /**
     * Lazy ORMLite foreign collections are read from the database when iterated, so the getters
     * that copy or loop over them run queries at that point.
     */
    @ForeignCollectionField(eager = false)
    private Collection<MenuMealPrices> menuMealPrices = new ArrayList<>();
    @ForeignCollectionField(eager = false)
    private Collection<AdditionalGroups> additionalGroups = new ArrayList<>();
    @ForeignCollectionField(eager = false)
    private Collection<ChoiceGroups> choiceGroups = new ArrayList<>();
    @ForeignCollectionField(eager = false)
    private Collection<RotationMenuMeals> rotationMenuMeals = new ArrayList<>();
    @ForeignCollectionField(eager = false)
	private Collection<MenuMealTags> menuMealTags = new ArrayList<>();
    @ForeignCollectionField(eager = false)
    private Collection<MenuMealAdvertisements> menuMealAdvertisements;
    @ForeignCollectionField(eager = false)
    private Collection<IngredientGroups> ingredientGroups = new ArrayList<>();
    @DatabaseField(columnName="enable_observation")
    private Boolean enableObservation;
    /**
     * Not annotated, so it is never persisted; it only holds what setHours() puts there.
     */
    private List<Hours> hours = new ArrayList<>();
    @ForeignCollectionField(eager = false)
    private Collection<HoursMenuMeals> hoursMenuMeals;
    @ForeignCollectionField(eager = false)
    private Collection<Harmonizations> harmonizations = new ArrayList<>();
    @ForeignCollectionField(eager = false)
    private Collection<ChoiceGroupMenuMeals> choiceGroupMenuMeals = new ArrayList<>();
    @ForeignCollectionField(eager = false)
    private Collection<LabelMenuMeals> labelMenuMeals = new ArrayList<>();

    /**
     * Not persisted: a per-instance cache filled by getSmallerChoicePrice(), where null means not
     * yet computed.
     */
    private Float smallerChoicePrice;
	
	/**
	 * Index 0 to 6 follows the Sunday-first order built in isAvailable(), so a name's position is
	 * comparable to todayIndex.
	 */
	private String[] daysOfWeek = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab"};
	
	public MenuMeals(){}

	/**
	 * Copies only id, order, status, observation flag and availability; relations are set to null,
	 * so getters that copy those collections must not be called on the copy. Availability is read
	 * through isAvailable(), so the copy stores the schedule result at copy time, not the raw
	 * flag.
	 */
	public MenuMeals(MenuMeals em) {
		this.id = em.getId();
		this.combo = null;
		this.meal = null;
		this.menu = null;
		this.menuMealPrices = null;
        this.additionalGroups = null;
        this.choiceGroups = null;
        this.menuMealTags = null;
		this.order = em.getOrder();
		this.status = em.getStatus();
		this.enableObservation = em.isEnableObservation();
		this.available = em.isAvailable();
	}	

	public MenuMeals(Integer _id) {
		this.id = _id;
	}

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

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Meals getMeal() {
		return meal;
	}

	public void setMeal(Meals meal) {
		this.meal = meal;
	}

	public Menus getMenu() {
		return menu;
	}

	public void setMenu(Menus menu) {
		this.menu = menu;
	}

	public Byte getOrder() {
		return order;
	}

	public void setOrder(Byte order) {
		this.order = order;
	}

	/**
	 * Returns the stored flag unless it is TRUE and schedule rows exist. In that case it returns
	 * true if any row's day range and time window contain the current moment, and false otherwise.
	 */
	public Boolean isAvailable() {
        if (Boolean.TRUE.equals(available)) {
            List<HoursMenuMeals> hoursMenuMeals = getHoursMenuMeals();
            // A TRUE flag with no schedule rows means always available.
            if (hoursMenuMeals == null || hoursMenuMeals.size() <= 0) {
                return available;
            }

            int todayIndex;

            // Converts Calendar's Sunday = 1 to Saturday = 7 numbering into the 0 to 6 index used
            // by daysOfWeek.
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY: todayIndex = 0; break;
                case Calendar.MONDAY: todayIndex = 1; break;
                case Calendar.TUESDAY: todayIndex = 2; break;
                case Calendar.WEDNESDAY: todayIndex = 3; break;
                case Calendar.THURSDAY: todayIndex = 4; break;
                case Calendar.FRIDAY: todayIndex = 5; break;
                case Calendar.SATURDAY: todayIndex = 6; break;
                default: todayIndex = -1;
            }

            for (HoursMenuMeals hoursMenuMeal : hoursMenuMeals ) {
                if (hoursMenuMeal != null) {
                    String dateInit = hoursMenuMeal.getFrom();
                    String dateEnd = hoursMenuMeal.getTo();
                    int dayInit = -1;
                    int dayEnd = -1;

                    // Day names are matched without regard to case; a name that matches nothing
                    // leaves its index at -1.
                    for (int i = 0; i < daysOfWeek.length; i++) {
                        if (daysOfWeek[i].equalsIgnoreCase(dateInit)) {
                            dayInit = i;
                        }
                        if (daysOfWeek[i].equalsIgnoreCase(dateEnd)) {
                            dayEnd = i;
                        }
                    }

                    // Open and close must be "HH:MM": hours come from the first two characters and
                    // minutes from index 3 on, so "18:30" gives 30 + 18 * 60 = 1110. Any other
                    // shape makes parseInt throw.
                    int timeInitMinutes = Integer.parseInt(hoursMenuMeal.getOpen().substring(3)) + (Integer.parseInt(hoursMenuMeal.getOpen().substring(0, 2)) * 60);
                    int timeEndMinutes = Integer.parseInt(hoursMenuMeal.getClose().substring(3)) + (Integer.parseInt(hoursMenuMeal.getClose().substring(0, 2)) * 60);

                    int actualMinutes = Calendar.getInstance().get(Calendar.MINUTE) +
                            (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60);

                    // A close time earlier than the open time means the window runs past midnight,
                    // e.g. open 18:00 (1080) and close 02:00 (120).
                    if (timeEndMinutes < timeInitMinutes) {
                        if (actualMinutes <= 360) { // 360 minutes = 6 hours after midnight
                            // In the early-morning part of an overnight window, today must be the
                            // day after a covered day. For a one-day row on Friday (5), a time of
                            // 01:00 matches on Saturday (6); for a Saturday row, Sunday (0) wraps.
                            if (actualMinutes <= timeEndMinutes) {
                                if (dayInit == dayEnd) {
                                    if (dayEnd == 6 && todayIndex == 0) {
                                        return true;
                                    } else if (todayIndex == ++dayEnd) {
                                        return true;
                                    }
                                } else if (dayEnd < dayInit) {
                                    if (todayIndex <= dayInit && todayIndex > ++dayEnd) {
                                        continue;
                                    } else {
                                        return true;
                                    }
                                } else if ((todayIndex > dayInit && todayIndex <= dayEnd + 1) || (todayIndex == 0 && dayEnd == 6)) {
                                    return true;
                                }
                            }
                        } else if (actualMinutes >= timeInitMinutes) {
                            if (dayInit == dayEnd) {
                                if (todayIndex == dayInit) {
                                    return true;
                                }
                            } else if (dayEnd > dayInit) {
                                if (todayIndex >= dayInit && todayIndex <= dayEnd) {
                                    return true;
                                }
                            } else if (todayIndex >= dayInit || todayIndex <= dayEnd) {
                                return true;
                            }
                        }
                    } else if (actualMinutes >= timeInitMinutes && actualMinutes <= timeEndMinutes) {
                        if (dayInit == dayEnd) {
                            if (todayIndex == dayInit) {
                                return true;
                            }
                        } else if (dayEnd > dayInit) {
                            if (todayIndex >= dayInit && todayIndex <= dayEnd) {
                                return true;
                            }
                        } else if (todayIndex >= dayInit || todayIndex <= dayEnd) {
                            return true;
                        }
                    }
                }
            }
            // The flag is TRUE but no schedule row covers the current day and time.
            return false;
        }
        // Reached when the flag is false or null, and returns it unchanged.
        return available;
    }

	public void setAvailable(Boolean available) {
		this.available = available;
	}

    /**
     * <p>Retorna a lista de objetos do tipo {@link MenuMealPrices}</p>
     * @return retorna uma lista de objetos do tipo {@link MenuMealPrices}
     */
    public List<MenuMealPrices> getMenuMealPrices() {
        // A fresh list, so callers can change it without touching the ORMLite collection; a null
        // field makes the ArrayList constructor throw.
        return new ArrayList<>(menuMealPrices);
    }

    public List<MenuMealPrices> getOrderedMenuMealPrices() {
        return getAvailableOrderedMenuMealPrices();
    }

    /**
     * Keeps only prices whose isAvailable() is true, in ascending order. Two entries compare equal
     * when either order is null, and since Collections.sort is stable such pairs keep collection
     * order.
     */
    public List<MenuMealPrices> getAvailableOrderedMenuMealPrices() {
        List<MenuMealPrices> menuMealPricesList = new ArrayList<>();

        for (MenuMealPrices menuMealPrice: menuMealPrices) {
            if (menuMealPrice.isAvailable()) {
                menuMealPricesList.add(menuMealPrice);
            }
        }

        if (menuMealPricesList.size() > 0) { //ORDERBY Order
            Collections.sort(menuMealPricesList, new Comparator<MenuMealPrices>() {
                @Override
                public int compare(MenuMealPrices menuMealPrices, MenuMealPrices t1) {
                    if (menuMealPrices.getOrder() != null && t1.getOrder() != null) {
                        if (menuMealPrices.getOrder() < t1.getOrder()) {
                            return -1;
                        } else if (menuMealPrices.getOrder() > t1.getOrder()) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
        }
        return menuMealPricesList;
    }

    public void setMenuMealPrices(List<MenuMealPrices> menuMealPrices) {
		this.menuMealPrices = menuMealPrices;
	}

    /**
     * <p>Retorna uma lista de objetos do tipo {@link AdditionalGroups}</p>
     * @return Retorna uma lista de objetos do tipo {@link AdditionalGroups}
     */
    public List<AdditionalGroups> getAdditionalGroups() { return new ArrayList<>(additionalGroups); }

    public void setAdditionalGroups(Collection<AdditionalGroups> additionalGroups) {
        this.additionalGroups = additionalGroups;
    }

    /**
     * <p>Retorna uma lista de objetos do tipo {@link ChoiceGroups}</p>
     * @return Retorna uma lista de objetos do tipo {@link ChoiceGroups}
     */
    public List<ChoiceGroups> getChoiceGroups(boolean isRestaurant) {
        // Restaurants read groups through the ChoiceGroupMenuMeals join rows and keep only those
        // whose availability is non-null and true; otherwise every directly linked group is taken
        // unfiltered. Both results are then sorted by the group's own order.
        List<ChoiceGroups> choices = new ArrayList<>();

        if (isRestaurant) {
            if (choiceGroupMenuMeals != null) {
                for (ChoiceGroupMenuMeals choiceGroupMenuMeal: choiceGroupMenuMeals) {
                    ChoiceGroups choiceGroups = choiceGroupMenuMeal.getChoiceGroup();
                    if (choiceGroups.isAvailable() != null && choiceGroups.isAvailable()) {
                        choices.add(choiceGroups);
                    }
                }
            }
        } else {
            for (ChoiceGroups choiceGroups : this.choiceGroups) {
                choices.add(choiceGroups);
            }
        }

        // Unlike getAvailableChoiceGroups(), this sort always applies the group's own order, even
        // to groups reached through join rows.
        Collections.sort(choices, new Comparator<ChoiceGroups>() {
            @Override
            public int compare(ChoiceGroups choiceGroups, ChoiceGroups t1) {
                if (choiceGroups.getOrder() < t1.getOrder()) {
                    return -1;
                } else if (choiceGroups.getOrder() > t1.getOrder()) {
                    return 1;
                }
                return 0;
            }
        });

        return choices;
    }

    /**
     * <p>Retorna uma lista de objetos do tipo {@link ChoiceGroups}</p>
     * @return Retorna uma lista de objetos do tipo {@link ChoiceGroups}
     */
    public List<ChoiceGroups> getAvailableChoiceGroups(boolean isRestaurant) {
        // Same sources as getChoiceGroups(), but filtered by availability on both paths. On the
        // restaurant path the result follows the join rows' order, not the groups' order.
        ArrayList<ChoiceGroups> choices = new ArrayList<>();

        if (isRestaurant) {
            if (choiceGroupMenuMeals != null) {
                // Sorting a copy of the join rows leaves the lazy collection untouched; the groups
                // are then added in this order.
                List<ChoiceGroupMenuMeals> orderedChoiceGroupMenuMeals = new ArrayList<>(choiceGroupMenuMeals);
                Collections.sort(orderedChoiceGroupMenuMeals, new Comparator<ChoiceGroupMenuMeals>() {
                    @Override
                    public int compare(ChoiceGroupMenuMeals t1, ChoiceGroupMenuMeals t2) {
                        return t1.getOrder().compareTo(t2.getOrder());
                    }
                });

                for (ChoiceGroupMenuMeals choiceGroupMenuMeal: orderedChoiceGroupMenuMeals) {
                    ChoiceGroups choiceGroupsItem = choiceGroupMenuMeal.getChoiceGroup();
                    if (choiceGroupsItem != null) {
                        if (choiceGroupsItem.isAvailable() != null && choiceGroupsItem.isAvailable()) {
                            choices.add(choiceGroupsItem);
                        }
                    }

                }
            }
        } else {
            // On this path isAvailable() is unboxed directly, with no null check as on the
            // restaurant path.
            for (ChoiceGroups choiceGroups : this.choiceGroups) {
                if (choiceGroups.isAvailable()) {
                    choices.add(choiceGroups);
                }
            }

            Collections.sort(choices, new Comparator<ChoiceGroups>() {
                @Override
                public int compare(ChoiceGroups t1, ChoiceGroups t2) {
                    return t1.getOrder().compareTo(t2.getOrder());
                }
            });
        }

        return choices;
    }

    public void setChoiceGroups(Collection<ChoiceGroups> choiceGroups) {
		this.choiceGroups = choiceGroups;
	}

    /**
     * <p>Retorna uma lista de objetos do tipo {@link RotationMenuMeals}</p>
     * @return Retorna uma lista de objetos do tipo {@link RotationMenuMeals}
     */
	public List<RotationMenuMeals> getRotationMenuMeals() {
        return new ArrayList<>(rotationMenuMeals); }

	public void setRotationMenuMeals(Collection<RotationMenuMeals> rotationMenuMeals) {
		this.rotationMenuMeals = rotationMenuMeals;
	}

	public Combos getCombo() {
		return combo;
	}

	public void setCombo(Combos combo) {
		this.combo = combo;
	}

	/**
	 * Null, not an empty list, when the collection is unset; callers must check.
	 */
	public List<MenuMealTags> getMenuMealTags() {
		if(menuMealTags != null) {	return new ArrayList<>(menuMealTags); }
		return null;
	}

	public void setMenuMealTags(Collection<MenuMealTags> menuMealTags) {
		this.menuMealTags = menuMealTags;
	}

	/**
	 * <p>Retorna uma lista de grupos adicionais disponíveis para o item do cardápio (porém ainda não apresenta limitação para estabelecimentos) </p>
	 * @return lista de {@link AdditionalGroups}
	 */
	public List<AdditionalGroups> getAvailableAdditionalGroups(){
		
		// Only groups whose isAvailable() is non-null and true are kept, in collection order, with
		// no sorting.
		ArrayList<AdditionalGroups> additionalGroups = new ArrayList<>();
		
		for(AdditionalGroups additionalGroup : this.additionalGroups){
			if(additionalGroup.isAvailable() != null && additionalGroup.isAvailable()) {
                additionalGroups.add(additionalGroup); }
		}

		return additionalGroups;
	}

    /**
     * <p>Retorna uma lista de propagandas disponíveis para um item do cardápio </p>
     * @return lista de {@link MenuMealAdvertisements}
     */
	public List<MenuMealAdvertisements> getMenuMealAdvertisements() {
		if(menuMealAdvertisements != null) {
            return new ArrayList<>(menuMealAdvertisements); }
		return null;
	}

	public void setMenuMealAdvertisements(Collection<MenuMealAdvertisements> menuMealAdvertisements) {
		this.menuMealAdvertisements = menuMealAdvertisements;
	}

	public Boolean isEnableObservation() {
		return enableObservation;
	}

	public void setEnableObservation(Boolean enableObservations) {
		this.enableObservation = enableObservations;
	}

    public List<IngredientGroups> getIngredientGroups() {
        if(ingredientGroups != null) {
            return new ArrayList<>(ingredientGroups); }
        return null;
    }

    /**
     * <p>Retorna uma lista de grupos de ingredientes disponíveis para um item do cardápio </p>
     * @return lista de {@link IngredientGroups}
     */
    public List<IngredientGroups> getAvailableIngredientGroups() {
        // Filters by getAvailable(), keeping collection order.
        ArrayList<IngredientGroups> availableIngredientGroups = new ArrayList<>();

        for (IngredientGroups ingredientGroups : this.ingredientGroups) {
            if (ingredientGroups.getAvailable()) {
                availableIngredientGroups.add(ingredientGroups);
            }
        }
        return availableIngredientGroups;
    }

    public void setIngredientGroups(Collection<IngredientGroups> ingredientGroups) {
        this.ingredientGroups = ingredientGroups;
    }

	/**
	 * Returns null when hours was set to null; the default is an empty list.
	 */
	public List<Hours> getHours() {
		if (hours != null) {
            return new ArrayList<>(hours); }
		return null;
	}

	public void setHours(List<Hours> hours) { this.hours = hours; }

	/**
	 * Null until ORMLite fills the collection or setHoursEMTM() sets it; isAvailable() treats null
	 * and empty alike.
	 */
	public List<HoursMenuMeals> getHoursMenuMeals() {
		if (hoursMenuMeals != null) {
            return new ArrayList<>(hoursMenuMeals); }
		return  null;
	}

	public void setHoursEMTM(Collection<HoursMenuMeals> hoursMenuMeals) {
        this.hoursMenuMeals = hoursMenuMeals;
    }

    /**
     * Unlike the tag and advertisement getters, an unset collection gives an empty list, not null.
     */
    public List<Harmonizations> getHarmonizations() {
        if (harmonizations != null) {
            return new ArrayList<>(harmonizations); }

        return new ArrayList<>();
    }

    /**
     * Join rows sorted ascending by their order, with pairs involving a null order kept as equal;
     * an unset collection gives an empty list.
     */
    public List<ChoiceGroupMenuMeals> getMenuMealChoiceGroup() {
        List<ChoiceGroupMenuMeals> menuMealChoiceGroups = new ArrayList<>();

        if (choiceGroupMenuMeals != null) {
            for (ChoiceGroupMenuMeals menuMealChoiceGroup: choiceGroupMenuMeals) {
                menuMealChoiceGroups.add(menuMealChoiceGroup);
            }
        }

        if (menuMealChoiceGroups.size() > 0) { //ORDERBY Order
            Collections.sort(menuMealChoiceGroups, new Comparator<ChoiceGroupMenuMeals>() {
                @Override
                public int compare(ChoiceGroupMenuMeals choiceGroupMenuMeals, ChoiceGroupMenuMeals t1) {
                    if (choiceGroupMenuMeals.getOrder() != null && t1.getOrder() != null) {
                        if (choiceGroupMenuMeals.getOrder() < t1.getOrder()) {
                            return -1;
                        } else if (choiceGroupMenuMeals.getOrder() > t1.getOrder()) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
        }
        return menuMealChoiceGroups;
    }

    /**
     * Same copy-and-sort pattern as getMenuMealChoiceGroup(): ascending order, pairs involving
     * null kept as equal, empty list when unset.
     */
    public List<LabelMenuMeals> getLabelMenuMeals() {
        List<LabelMenuMeals> labelMenuMeals = new ArrayList<>();

        if (this.labelMenuMeals != null) {
            for (LabelMenuMeals labelMenuMeal: this.labelMenuMeals) {
                labelMenuMeals.add(labelMenuMeal);
            }
        }

        if (labelMenuMeals.size() > 0) { //ORDERBY Order
            Collections.sort(labelMenuMeals, new Comparator<LabelMenuMeals>() {
                @Override
                public int compare(LabelMenuMeals labelMenuMeals, LabelMenuMeals t1) {
                    if (labelMenuMeals.getOrder() != null && t1.getOrder() != null) {
                        if (labelMenuMeals.getOrder() < t1.getOrder()) {
                            return -1;
                        } else if (labelMenuMeals.getOrder() > t1.getOrder()) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
        }
        return labelMenuMeals;
    }

    /**
     * Computed once per instance; later calls return the cached value whatever isRestaurant is
     * passed.
     */
    public float getSmallerChoicePrice(boolean isRestaurant) {
        if (smallerChoicePrice == null) {
            smallerChoicePrice = calculateSmallerChoices(getAvailableChoiceGroups(isRestaurant));
        }
        return smallerChoicePrice;
    }

    /**
     * Adds up, for each group with a positive required count, the cheapest prices that satisfy it.
     * With required 2 and prices 5, 3, 4 the heap keeps 3 and 4, giving 7. With repeat enabled,
     * the cheapest price is multiplied: required 3 and prices 5, 2 give 6.
     */
    private float calculateSmallerChoices(List<ChoiceGroups> choiceGroups) {
        // max-heap, so the largest of the kept values is the one replaced
        PriorityQueue<Float> smallerValues = new PriorityQueue<>(11, Collections.<Float>reverseOrder());
        float sum = 0;

        for(ChoiceGroups choiceGroup: choiceGroups) {
            if (choiceGroup.getRequired() > 0) {
                // With repeat allowed, one choice can fill every required slot, so only the single
                // cheapest price is tracked.
                int limit = choiceGroup.isEnableRepeat() ? 1 : choiceGroup.getRequired();
                List<Choices> choices = choiceGroup.getAvailableChoices();

                for (Choices choice : choices) {
                    Float productPrice = choice.getPrice();
                    // The heap holds at most limit prices; a new price replaces the largest kept
                    // one only if it is cheaper. If a group has fewer choices than required, all
                    // of its prices are used.
                    if (smallerValues.size() < limit) {
                        smallerValues.add(productPrice);
                    } else if (smallerValues.size() > 0) {
                        if (smallerValues.peek() > productPrice) {
                            smallerValues.poll();
                            smallerValues.add(productPrice);
                        }
                    }
                }

                // Polling every value empties the heap, so no prices carry over into the next
                // group.
                if (choiceGroup.isEnableRepeat() && !smallerValues.isEmpty()) {
                    sum += smallerValues.poll() * choiceGroup.getRequired();
                } else {
                    while (!smallerValues.isEmpty()) {
                        sum += smallerValues.poll();
                    }
                }
            }
        }
        return sum;
    }

    /**
     * A combo counts as priced without checking prices; otherwise at least one available price row
     * is needed.
     */
    public boolean hasPrice() {
        if (getCombo() != null) {
            return true;
        }

        List<MenuMealPrices> menuMealPrices = getAvailableOrderedMenuMealPrices();
        if (menuMealPrices == null || menuMealPrices.isEmpty()) { return  false; }

        return true;
    }
}
