/*
 * Maps one row of the ordered_meals table through ORMLite annotations. The annotated fields are
 * columns, and the three lazy foreign collections hold the child rows of this meal. The
 * unannotated fields (requisitionId, the two public index counters, source and productSource) are
 * not stored as columns. Nearly every method is a plain accessor; getUnitPrice instead rounds the
 * stored price to two decimals and writes the rounded value back. The collection getters hand out
 * copies, so changing a stored collection has to go through its setter.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName = "ordered_meals")
public class OrderedMeals implements Serializable {

	private static final long serialVersionUID = -4547803057927425153L;

	public static int SOURCE_HARMONIZATION = 1;
	public static int SOURCE_MAINSCREEN = 2;

	/**
	 * ORMLite generates the id on insert when it is null, and allowGeneratedIdInsert lets an
	 * insert keep an id that was assigned beforehand.
	 */
	@DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
	private Integer id;

	/**
	 * foreignAutoRefresh makes ORMLite load the full meal and menu price rows when this row is
	 * read, instead of objects with only their id filled in.
	 */
	@DatabaseField(foreign = true, columnName = "meal_id", foreignAutoRefresh = true)
	private Meals meal;

	@DatabaseField(foreign = true, columnName = "menu_meal_price_id", foreignAutoRefresh = true)
	private MenuMealPrices menuMealPrice;

	@DatabaseField(columnName = "quantity")
	private Float quantity;

	@DatabaseField(columnName = "unit_price")
	private Float unitPrice;

	@DatabaseField(columnName = "observations")
	private String observations;

	@DatabaseField(columnName = "status")
	private String status;

	@DatabaseField(columnName = "menu_type")
	private Integer menuType;

	@DatabaseField(columnName = "production")
	private Date production;

	@DatabaseField(columnName = "delivery")
	private Date delivery;

	@DatabaseField(columnName = "done")
	private Date done;

	@DatabaseField(columnName = "created_at")
	private Date createdAt;

	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;

	/**
	 * When ORMLite loads the row it puts its lazy collection here in place of the initial empty
	 * list; iterating that collection reads the child rows from the database.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<OrderedMealExtra> orderedMealExtras = new ArrayList<OrderedMealExtra>();

	@ForeignCollectionField(eager = false)
	private Collection<OrderedMealChoices> orderedMealChoices = new ArrayList<OrderedMealChoices>();

	@ForeignCollectionField(eager = false)
	private Collection<OrderedIngredients> orderedIngredients = new ArrayList<OrderedIngredients>();

	/**
	 * Foreign field without auto refresh, so after a load only the combo's id is filled in.
	 */
	@DatabaseField(columnName = "ordered_combo_id", foreign = true)
	private OrderedCombo orderedCombo;

	@DatabaseField(columnName = "owner_id")
	private Integer ownerId;

	@DatabaseField(columnName = "owner_type")
	private String ownerType;

	/**
	 * Has no column annotation, so ORMLite neither stores nor loads it, like the two public
	 * counters, source and productSource.
	 */
	private String requisitionId;

	public int indexMenuMealPriceList;
	public int stepMenuMealPriceNumber;
	
	/**
	 * Kept as a bare integer column, not as a foreign object.
	 */
	@DatabaseField(columnName = "combo_lists_menu_meal_price_id")
	private Integer comboListMenuMealPriceId;

	/**
	 * Nullable column; isHidden reads null as false.
	 */
	@DatabaseField(columnName = "hidden")
	private Boolean hidden;

	private int source;
	
	private String productSource;
	
	@DatabaseField(columnName = "origin")
	private String origin;
	
	public OrderedMeals() {
	}
	
	/**
	 * The primitive quantity is boxed here, so objects built this way start with a non-null
	 * quantity.
	 */
	public OrderedMeals(Meals meal, MenuMealPrices menuMealPrice, float quantity, Float unitPrice) {
		this.meal = meal;
		this.menuMealPrice = menuMealPrice;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
	}

	public OrderedMeals(Meals meal, MenuMealPrices menuMealPrice, float quantity, Float unitPrice,
			String observations, String status, Date production, Date delivery, Date done, Date createdAt,
			Date updatedAt) {
		this.meal = meal;
		this.menuMealPrice = menuMealPrice;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.observations = observations;
		this.status = status;
		this.production = production;
		this.delivery = delivery;
		this.done = done;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Meals getMeal() {
		return meal;
	}

	public void setMeal(Meals meal) {
		this.meal = meal;
	}

	public MenuMealPrices getMenuMealPrice() {
		return menuMealPrice;
	}

	public void setMenuMealPrice(MenuMealPrices menuMealPrice) {
		this.menuMealPrice = menuMealPrice;
	}

	/**
	 * Unboxes the Float field, so calling this while quantity is null, as after the no-arg
	 * constructor, throws NullPointerException.
	 */
	public float getQuantity() {
		return quantity;
	}

	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}

	/**
	 * Returns null when no price is set. Otherwise it rounds to at most two decimals with HALF_UP,
	 * stores the rounded value back in the field and returns it, so a plain read also changes the
	 * object. Example: 3.14159 formats as "3.14" and 10.0 as "10", and both parse back to floats.
	 */
	public Float getUnitPrice() {
		if (unitPrice == null)
			return null;
		DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		// The format uses locale-neutral symbols, with ASCII digits and a dot as the decimal
		// separator, which Float.parseFloat accepts.
		String unitPriceString = decimalFormat.format(unitPrice);
		try {
			unitPrice = Float.parseFloat(unitPriceString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// If the formatted text cannot be parsed, the field keeps its old value and 0 is
			// returned in place of the price.
			return 0f;
		}
		return unitPrice;
	}

	public void setUnitPrice(Float unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getObservations() {
		return observations;
	}

	public void setObservations(String observations) {
		this.observations = observations;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getProduction() {
		return production;
	}

	public void setProduction(Date production) {
		this.production = production;
	}

	public Date getDelivery() {
		return delivery;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public Date getDone() {
		return done;
	}

	public void setDone(Date done) {
		this.done = done;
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

	/**
	 * Returns a new list on each call, so adding to it never reaches the stored collection.
	 * Copying iterates the whole collection, which for a lazy ORMLite collection reads its rows.
	 */
	public List<OrderedMealExtra> getOrderedMealExtras() {
		if (orderedMealExtras != null)
			return new ArrayList<OrderedMealExtra>(orderedMealExtras);
		else
			return null;
	}

	public void setOrderedMealExtras(Collection<OrderedMealExtra> orderedMealExtras) {
		this.orderedMealExtras = orderedMealExtras;
	}

	public List<OrderedMealChoices> getOrderedMealChoices() {
		if (orderedMealChoices != null)
			return new ArrayList<OrderedMealChoices>(orderedMealChoices);
		else
			return null;
	}

	public void setOrderedMealChoices(Collection<OrderedMealChoices> orderedMealChoices) {
		this.orderedMealChoices = orderedMealChoices;
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public OrderedCombo getOrderedCombo() {
		return orderedCombo;
	}

	public void setOrderedCombo(OrderedCombo orderedCombo) {
		this.orderedCombo = orderedCombo;
	}

	public List<OrderedIngredients> getOrderedIngredients() {
		if (orderedIngredients != null)
			return new ArrayList<OrderedIngredients>(orderedIngredients);
		else
			return null;
	}

	public void setOrderedIngredients(Collection<OrderedIngredients> orderedIngredients) {
		this.orderedIngredients = orderedIngredients;
	}
	
	public Integer getMenuType() {
		return menuType;
	}

	public void setMenuType(Integer menuType) {
		this.menuType = menuType;
	}

	public String getRequisitionId() {
		return requisitionId;
	}

	public void setRequisitionId(String requisitionId) {
		this.requisitionId = requisitionId;
	}

	public Integer getComboListMenuMealPriceId() {
		return comboListMenuMealPriceId;
	}

	public void setComboListMenuMealPriceId(Integer comboListMenuMealPriceId) {
		this.comboListMenuMealPriceId = comboListMenuMealPriceId;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getProductSource() {
		return productSource;
	}

	public void setProductSource(String productSource) {
		this.productSource = productSource;
	}

	/**
	 * Declared as Boolean but never returns null: a missing column value counts as not hidden.
	 */
	public Boolean isHidden() {
		return hidden == null ? false : hidden;
	}

	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

}
