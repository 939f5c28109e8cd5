/*
 * Maps a row of menu_meal_prices through ORMLite, loading its meal and price name automatically as
 * foreign objects. getPrice rounds the stored float to at most two decimals and writes the rounded
 * value back. isAvailable reads a missing flag as available. getName caches a translated name in a
 * field the ORM does not persist.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName = "menu_meal_prices")
public class MenuMealPrices {

    @DatabaseField(columnName = "id", id=true )
    private Integer id;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "parent_id")
    private Integer parentId;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "price")
    private float price;

    /**
     * foreignAutoRefresh = true makes ORMLite load the referenced MenuMeals and PriceNames rows
     * whenever this row is read, which is how getName reaches the price name's translations.
     */
    @DatabaseField(columnName = "menu_meal_id", foreign = true , foreignAutoRefresh = true )
    private MenuMeals menuMeal;

    @DatabaseField(columnName = "price_name_id", foreign = true , foreignAutoRefresh = true )
    private PriceNames priceName;

    @DatabaseField(columnName = "rotation_code")
    private Integer rotationCode;

    @DatabaseField(columnName = "barcode")
    private String barcode;

    @DatabaseField(columnName = "available")
    private Boolean available;

    @DatabaseField(columnName = "order")
    private Integer order;

    private String name = null;


    public MenuMealPrices() {
    }

    /**
     * Copies the id, status, type, rotation code, barcode, order, and the price as getPrice rounds
     * it, which also rounds the source's stored value. The foreign objects become null, and the
     * dates, parent id, availability and name stay unset, so the copy reports available and its
     * getName returns null.
     */
    public MenuMealPrices(MenuMealPrices price) {
        this.id = price.getId();
        this.status = price.getStatus();
        this.type = price.getType();
        this.price = price.getPrice();
        this.menuMeal = null;
        this.priceName = null;
        this.rotationCode = price.getRotationCode();
        this.barcode = price.getBarcode();
        this.order = price.getOrder();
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Example: 3.14159 formats as 3.14 and 12.0 as 12, which parse back to 3.14f and 12f. The
     * rounded value replaces the field, so the rounding sticks for later reads and for any save of
     * this object.
     */
    public float getPrice() {
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The root locale's symbols give ASCII digits and a dot, which parseFloat needs.
        String priceString = df.format(price);
        try {
            price = Float.parseFloat(priceString);
        }
        catch(NumberFormatException ex){
            // If the formatted text does not parse, the field keeps its old value and 0 is
            // returned.
            ex.printStackTrace();
            return 0.00f;
        }

        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public MenuMeals getMenuMeal() {
        return menuMeal;
    }

    public void setMenuMeal(MenuMeals menuMeal) {
        this.menuMeal = menuMeal;
    }

    public PriceNames getPriceName() {
        return priceName;
    }

    public void setPriceName(PriceNames priceName) {
        this.priceName = priceName;
    }

    public Integer getRotationCode() {
        return rotationCode;
    }

    public void setRotationCode(Integer rotationCode) {
        this.rotationCode = rotationCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public boolean isAvailable() {
        // A null column value counts as available; only an explicit false reports unavailable.
        return available != null ? available : true;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * Resolves only while the cache is empty: the last translation whose language id matches wins,
     * and a blank or missing match falls back to the first translation in the list. With no price
     * name or no translations, it returns null. Once set, the same name is returned for every
     * later languageId.
     */
    public String getName(int languageId) {
        if(name == null && getPriceName() != null) {
            List<PriceNameTranslations> translations = getPriceName().getTranslations();
            if(translations != null && translations.size() > 0) {
                for (PriceNameTranslations translation : translations) {
                    Languages language = translation.getLanguage();
                    if (language != null && language.getId() == languageId) {
                        name = translation.getName();
                    }
                }

                if (name == null || name.trim().isEmpty())
                    name = translations.get(0).getName();
            }
        }

        return this.name;
    }

}
