/*
 * Declares named price-rule strings, numbered step constants and a meal field, plus the callback
 * through which a dish request reports its result.
 */
package com.pelvifen.features.orders;

import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.OrderedCombo;
import com.pelvifen.lanlelor.domain.OrderedMeals;

public class DishDialogRequest {

    public static final String PRICE_RULE_AVERAGE = "Average";
    public static final String PRICE_RULE_FIXED = "Fixed";
    public static final String PRICE_RULE_HIGHER = "Higher";
    public static final String PRICE_RULE_INHERIT = "Inherit";
    public static final String PRICE_RULE_LOWER = "Lower";
    public static final String PRICE_RULE_SUBTRACTION = "Subtraction";
    public static final String PRICE_RULE_SUM = "Sum";
    /**
     * The step numbers run from 1 to 5 and are private to this class.
     */
    private final int STEP_CUSTOM_MMP = 1;
    private final int STEP_CHOICES = 2;
    private final int STEP_OBS_QUANTITY = 3;
    private final int STEP_INGREDIENTS = 4;
    private final int STEP_COMBO = 5;
    private MenuMeals meal;

    /**
     * A listener handles each result type in its own method: one for an ordered combo and one for
     * ordered meals.
     */
    public interface RequestDishListener {

        void onOrderedCombo(OrderedCombo orderedCombos);
        void onOrderedMeals(OrderedMeals orderedMeals);
    }
}
