/*
 * Wraps one cart line, either a combo order or a single meal order, and derives the strings and
 * numbers a cart display needs from it: total and unit price, a display name, an HTML content
 * block, an observation line and an age-limit flag. Each derived value is computed on first
 * request and cached in a nullable field, so repeated calls are cheap. Replacing the order through
 * setOrder clears those caches. The rotation flag is worked out once in the constructors through a
 * database lookup of the meal's menu entry.
 */
package com.pelvifen.features.cart.order;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.ChoiceTranslations;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.OrderedCombo;
import com.pelvifen.lanlelor.domain.OrderedComboChoice;
import com.pelvifen.lanlelor.domain.OrderedMealChoices;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.lanlelor.domain.PriceNameTranslations;
import com.pelvifen.lanlelor.domain.PriceNames;
import com.pelvifen.features.combo.ComboControl;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class CartOrder {
    /**
     * Exactly one of orderedCombo and orderedMeal is set by each constructor; most getters check
     * the combo first and fall back to the meal.
     */
    private OrderedCombo orderedCombo = null;
    private OrderedMeals orderedMeal = null;
    /**
     * Null in these cached fields means "not computed yet"; the matching getter fills them on
     * first call.
     */
    private Float priceValue = null;
    private String name = null;
    private String content = null;
    private String observation = null;
    private Boolean limitedAge = null;
    private boolean wasAnimated = false;
    /**
     * Boolean rather than boolean so that reset() can leave it null; isOrderFromRotation then
     * returns null until it is set again.
     */
    private Boolean orderFromRotation = null;
    private String origin;

    public CartOrder(OrderedCombo orderedCombo, DatabaseAccess databaseAccess) {
        this.orderedCombo = orderedCombo;
        origin = orderedCombo.getOrigin();
        // Must run after the order field is assigned, because setIsFromRotation reads the order
        // back through getOrder().
        setIsFromRotation(databaseAccess);
    }

    public CartOrder(OrderedMeals orderedMeal, DatabaseAccess databaseAccess) {
        this.orderedMeal = orderedMeal;
        origin = orderedMeal.getOrigin();
        // Same ordering requirement as the combo constructor: the meal field has to be set before
        // the rotation lookup.
        setIsFromRotation(databaseAccess);
    }

    /**
     * Returns the combo when one is set, otherwise the meal, so callers must check the type with
     * instanceof.
     */
    public Object getOrder() {
        if (this.orderedCombo != null) {
            return this.orderedCombo;
        }
        return this.orderedMeal;
    }

    public void setOrder(OrderedCombo orderedCombo) {
        this.orderedCombo = orderedCombo;
        // Without reset the getters would keep returning values cached for the previous order.
        reset();
    }

    public void setOrder(OrderedMeals orderedMeal) {
        this.orderedMeal = orderedMeal;
        reset();
    }

    // Clears all cached values so they are recomputed for the new order.
    private void reset() {
        this.priceValue = null;
        this.name = null;
        this.content = null;
        this.observation = null;
        this.limitedAge = null;
        this.wasAnimated = false;
        this.orderFromRotation = null;
    }

    public float getTotalPrice(Boolean ignoreDiscount) {
        // The result is cached, so ignoreDiscount only has an effect on the first call; later
        // calls return the stored value whatever is passed.
        if (this.priceValue == null) {
            this.priceValue = 0.0F;
            if (this.orderedCombo != null) {
                // Combos ignore ignoreDiscount and are priced by ComboControl; for example a combo
                // valued 2.5 with quantity 3 caches 7.5.
                this.priceValue = ComboControl.calculateTotalValue(this.orderedCombo);
                this.priceValue = this.priceValue * this.orderedCombo.getQuantity();
            } else if (this.orderedMeal != null) {
                this.priceValue = CartOrderUtils.INSTANCE.calculateTotalValue(this.orderedMeal, ignoreDiscount);
                this.priceValue = this.priceValue * this.orderedMeal.getQuantity();
            }
        }

        return this.priceValue;
    }

    /**
     * Not cached: a combo is recomputed through ComboControl on each call, while a meal uses the
     * unit price stored on the order.
     */
    public float getUnitPrice() {
        if (this.orderedCombo != null) {
            return ComboControl.calculateTotalValue(this.orderedCombo);
        } else if (this.orderedMeal != null) {
            return this.orderedMeal.getUnitPrice().floatValue();
        } else {
            return 0.0F;
        }
    }

    public String getBarcode() {
        // Only meal orders carry a barcode, taken from their menu price; combos and empty
        // instances return "".
        if (this.orderedMeal != null) {
            return this.orderedMeal.getMenuMealPrice().getBarcode();
        }
        return "";
    }

    public float getQuantity() {
        if (this.orderedCombo != null) {
            return this.orderedCombo.getQuantity();
        } else if (this.orderedMeal != null) {
            return this.orderedMeal.getQuantity();
        }

        return 0.0F;
    }

    public String getOrderName() {
        if (this.name == null) {
            this.name = "";
            Meals meal = null;
            if (this.orderedCombo != null) {
                meal = this.orderedCombo.getMenuMeal().getMeal();
            } else if (this.orderedMeal != null) {
                meal = this.orderedMeal.getMeal();
            }
            if (meal != null) {
                // Concatenating substring(0, 1) with substring(1) rebuilds the same name
                // unchanged; an empty meal name would make substring(0, 1) throw
                // StringIndexOutOfBoundsException.
                this.name = meal.getMealName(Language.getLang()).substring(0, 1) + meal.getMealName(Language.getLang()).substring(1);
            }
            // A price-name suffix is added only for meal orders, never for combos.
            if (this.orderedMeal != null && this.orderedMeal.getMenuMealPrice().getPriceName() != null) {
                PriceNameTranslations translation = null;
                PriceNames priceName = this.orderedMeal.getMenuMealPrice().getPriceName();
                if (priceName != null && priceName.getTranslations().size() > 0) {
                    // Language.getLang() is used as a 1-based index into the translation list; for
                    // example language 2 with three translations reads get(1), while with one
                    // translation it falls back to get(0).
                    if (priceName.getTranslations().size() >= Language.getLang()) {
                        if (priceName.getTranslations().get(Language.getLang() - 1) != null) {
                            translation = priceName.getTranslations().get(Language.getLang() - 1);
                        } else {
                            if (priceName.getTranslations().get(0) != null) {
                                translation = priceName.getTranslations().get(0);
                            }
                        }
                    } else {
                        if (priceName.getTranslations().get(0) != null) {
                            translation = priceName.getTranslations().get(0);
                        }
                    }
                }

                // The space and suffix are added only when the chosen translation has a non-empty
                // name, so the meal name alone remains otherwise.
                if (translation != null && translation.getName().length() > 0)
                    this.name = this.name + " " + translation.getName();

            }
        }

        return this.name;
    }

    public String getContent() {
        if (this.content == null) {
            this.content = "";
            if (this.orderedCombo != null) {
                // If the combo has no meals accepted by ListHelper.verify, content stays "" and
                // that empty string is cached.
                if (ListHelper.INSTANCE.verify(orderedCombo.getOrderedMeals())) {
                    StringBuilder stringBuilder = new StringBuilder();
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');    // decimal separator
                    symbols.setGroupingSeparator(',');   // grouping thousands separator
                    // The separators are fixed so fractional quantities format the same in every
                    // locale; for example 1234.5 becomes "1,234.5".
                    DecimalFormat mereasureformatter = new DecimalFormat("#,##0.0", symbols);
                    for (OrderedMeals item : orderedCombo.getOrderedMeals()) {
                        // The first meal gets no leading <br>; every later meal is placed on its
                        // own HTML line.
                        if (stringBuilder.toString().trim().length() == 0) {
                            // Whole quantities print without decimals, so 2.0 shows as "2" while
                            // 1.5 goes through the formatter as "1.5".
                            if(item.getQuantity()%1 == 0)
                                stringBuilder.append((int) item.getQuantity());
                            else
                                stringBuilder.append(mereasureformatter.format(item.getQuantity()));
                            stringBuilder.append(" x ");
                            stringBuilder.append(showOrderedMealName(item.getMeal(), item.getMenuMealPrice()));
                        } else {
                            if(item.getQuantity()%1 == 0) {
                                stringBuilder.append("<br>");
                                stringBuilder.append((int) item.getQuantity());
                            }
                            else{
                                stringBuilder.append("<br>");
                                stringBuilder.append(mereasureformatter.format(item.getQuantity()));
                            }

                            stringBuilder.append(" x ");
                            stringBuilder.append(showOrderedMealName(item.getMeal(), item.getMenuMealPrice()));
                        }

                        if (item.getOrderedMealChoices() != null && item.getOrderedMealChoices().size() > 0) {
                            for (OrderedMealChoices choice : item.getOrderedMealChoices()) {
                                // Each choice of a meal is placed on its own line under that meal,
                                // indented by the spaces after the <br>.
                                stringBuilder.append("<br>     ");
                                stringBuilder.append(choice.getChoice().getName(Language.getLang()));
                            }
                        }
                    }
                    this.content = stringBuilder.toString();
                }
            } else if (this.orderedMeal != null) {
                StringBuilder stringBuilder = new StringBuilder();
                List<Choices> list = getOrderedChoice();
                for (Choices choice : list) {
                    String fullChoice = choice.getName(Language.getLang());

                    if (stringBuilder.length() == 0) {

                        // Keeps the first character as given and lowercases the rest, so "EXTRA
                        // CHEESE" becomes "Extra cheese"; an empty choice name would throw here.
                        stringBuilder.append(fullChoice.substring(0, 1));
                        stringBuilder.append(fullChoice.substring(1).toLowerCase());
                    } else {
                        stringBuilder.append("<br>");
                        stringBuilder.append(fullChoice.substring(0, 1));
                        stringBuilder.append(fullChoice.substring(1).toLowerCase());
                    }
                    // A price suffix is shown only when the choice costs more than
                    // ComboControl.SYMBOLIC_VALUE and is not marked to hide its price.
                    if (choice.getPrice() > ComboControl.SYMBOLIC_VALUE && !choice.isHidePrice()) {
                        stringBuilder.append(" <strong><font color=#");
                        // 0xFFFFFF & 0x999999 equals 0x999999, so this always writes the grey
                        // colour code "999999".
                        stringBuilder.append(String.format("%06X", (0xFFFFFF & 0x999999)));
                        stringBuilder.append(">+");
                        // String.format without a Locale uses the default locale, so a price of
                        // 1.5 prints "+1.50" or "+1,50" depending on the device.
                        stringBuilder.append(String.format("%.2f", choice.getPrice()));
                        stringBuilder.append("</font></strong>");
                    }
                }

                this.content = stringBuilder.toString();
            }
        }

        return this.content;
    }

    public String getOrderObservation() {

        // Collects the meal-order observation text; it is only used in the meal branch.
        String observations = "";
        if (this.observation == null) {
            // Set to "" before any work so that a thrown exception still leaves a cached non-null
            // value, and later calls then return "" without retrying.
            this.observation = "";
            try {
                if (this.orderedCombo != null) {
                    if ((ListHelper.INSTANCE.verify(orderedCombo.getOrderedComboChoices()) || orderedCombo.getObservations() != null)) {
                        StringBuilder stringBuilder = new StringBuilder();

                        // Combo choice names are joined with ", " in list order, using the current
                        // language's translation.
                        if (ListHelper.INSTANCE.verify(orderedCombo.getOrderedComboChoices())) {
                            for (OrderedComboChoice choice : orderedCombo.getOrderedComboChoices()) {
                                if (stringBuilder.toString().equalsIgnoreCase("")) {
                                    stringBuilder.append(getSelectedChoiceName(choice.getChoice()));
                                } else {
                                    stringBuilder.append(", ");
                                    stringBuilder.append(getSelectedChoiceName(choice.getChoice()));
                                }
                            }
                        }

                        // The free-text observation follows the choice names, after a comma when
                        // any names were written.
                        if (orderedCombo.getObservations() != null && orderedCombo.getObservations().length() > 0)
                            if (!stringBuilder.toString().equalsIgnoreCase("")) {
                                stringBuilder.append(", ");
                                stringBuilder.append(orderedCombo.getObservations());
                            } else
                                stringBuilder.append(orderedCombo.getObservations());

                        // The "Obs: " prefix is added only when there is non-blank text; otherwise
                        // the cached value stays "".
                        if (stringBuilder.toString().trim().length() > 0)
                            this.observation = "Obs: " + stringBuilder;
                    }
                } else if (this.orderedMeal != null) {
                    if ((ListHelper.INSTANCE.verify(orderedMeal.getOrderedMealChoices()) || orderedMeal.getObservations() != null)) {
                        // For meal orders only the free-text observation is used; the meal's
                        // choices appear in getContent instead.
                        if (orderedMeal.getObservations() != null)
                            observations = observations + orderedMeal.getObservations();

                        if (observations.trim().length() > 0)
                            this.observation = "Obs: " + observations;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returns whatever was cached before the failure, which is "" at this point since
                // the assignments come last in each branch.
                return this.observation;
            }
        }

        return this.observation;
    }

    public boolean isAgeLimited() {
        if (limitedAge == null) {
            Meals meal = null;
            if (this.orderedCombo != null)
                meal = this.orderedCombo.getMenuMeal().getMeal();
            else if (this.orderedMeal != null)
                meal = this.orderedMeal.getMeal();

            // A meal with no age-limit value counts as not limited, and that false is cached like
            // a real answer.
            if (meal != null && meal.getLimitAge() != null)
                limitedAge = meal.getLimitAge();
            else
                limitedAge = false;
        }

        return limitedAge;
    }

    public boolean wasAnimated() {
        return wasAnimated;
    }

    /**
     * Purely a UI flag kept with the cart line; reset() clears it when the order is replaced.
     */
    public void setWasAnimated(boolean wasAnimated) {
        this.wasAnimated = wasAnimated;
    }

    /**
     * Uses the same language lookup as the price name: the 1-based language slot when the list is
     * long enough and that entry is non-null, otherwise the first entry, and "" when nothing
     * usable is found.
     */
    private String getSelectedChoiceName(Choices choice) {

        ChoiceTranslations choiceTranslation = null;
        if (ListHelper.INSTANCE.verify(choice.getTranslations())) {
            if (choice.getTranslations().size() >= Language.getLang()) {
                if (choice.getTranslations().get(Language.getLang() - 1) != null)
                    choiceTranslation = choice.getTranslations().get(Language.getLang() - 1);
                else if (choice.getTranslations().get(0) != null)
                    choiceTranslation = choice.getTranslations().get(0);
            } else {
                if (choice.getTranslations().get(0) != null)
                    choiceTranslation = choice.getTranslations().get(0);
            }

            if (choiceTranslation != null)
                return choiceTranslation.getName();
        }

        return "";
    }

    public List<Choices> getOrderedChoice() {
        // Builds a fresh list on each call, so changes to it do not affect the order.
        List<Choices> list = new ArrayList<>();
        if (this.orderedCombo != null) {
            for (OrderedComboChoice choice : this.orderedCombo.getOrderedComboChoices()) {
                list.add(choice.getChoice());
            }
        } else if (this.orderedMeal != null && this.orderedMeal.getOrderedMealChoices() != null) {
            for (OrderedMealChoices choice : this.orderedMeal.getOrderedMealChoices()) {
                list.add(choice.getChoice());
            }
        }

        return list;
    }

    public Boolean isOrderFromRotation() {
        // May return null after setOrder, since reset() clears this field and only the
        // constructors and setOrderFromRotation fill it again.
        return orderFromRotation;
    }

    public void setOrderFromRotation(boolean orderFromRotation) {
        this.orderFromRotation = orderFromRotation;
    }

    /**
     * Joins the meal name and its price name with a space, leaving the meal name alone when the
     * price name is missing or empty.
     */
    private String showOrderedMealName(Meals orderedMeal, MenuMealPrices menuPrice) {
        String mealName = orderedMeal.getMealName(Language.getLang());
        String priceName = menuPrice.getPriceName() != null ? menuPrice.getPriceName().getName(Language.getLang()) : null;
        if (priceName != null && priceName.length() > 0)
            mealName = mealName + " " + priceName;

        return mealName;
    }

    public String getOrigin() {
        return origin;
    }

    private void setIsFromRotation(DatabaseAccess databaseAccess) {
        // Combos are always marked as not from rotation; only meal orders are looked up.
        if (getOrder() instanceof OrderedMeals) {
            OrderedMeals orderedMeals = (OrderedMeals) getOrder();
            MenuMeals menuMeal = null;
            try {
                // The menu meal is looked up by the ordered meal's id; a failed lookup is printed
                // and leaves menuMeal null.
                menuMeal = databaseAccess.getMenuMeal(orderedMeals.getMeal().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The order counts as from rotation only when the menu meal was found and
            // ListHelper.verify accepts its rotation menu meals.
            if (menuMeal != null && ListHelper.INSTANCE.verify(menuMeal.getRotationMenuMeals()))
                this.orderFromRotation = true;
            else
                this.orderFromRotation = false;
        } else {
            this.orderFromRotation = false;
        }
    }
}
