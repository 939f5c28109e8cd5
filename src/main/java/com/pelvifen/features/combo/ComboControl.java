package com.pelvifen.features.combo;

import com.pelvifen.core.utils.PriceToIgnore;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.ComboLists;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.OrderedCombo;
import com.pelvifen.lanlelor.domain.OrderedComboChoice;
import com.pelvifen.lanlelor.domain.OrderedMealChoices;
import com.pelvifen.lanlelor.domain.OrderedMeals;

import java.util.List;

/**
 * Holds the combo type codes and the combo total calculation.
 */
public class ComboControl {

    public static final float SYMBOLIC_VALUE = PriceToIgnore.getCentsToIgnore();

    /**
     * WHEN THE COMBO HAVE A MAIN MEAL THAT NOT CHANGE AND HAVE ONLY ONE MEAL
     */
    public static final int TYPE_CHOICES_MAIN_SINGLE = 2;

    /**
     * IF A MEAL IS CHOSEN IN THE COMBO THAT IS DIFFERENT FROM THE MAIN, WE MUST ADD ITS VALUE TO THE COMBO AND OCULT THE MAIN MEAL
     */
    public static final int TYPE_MEAL_DIFFERENT_OF_MAIN = 3;

    /**
     * WHEN THE COMBO HAVE A MAIN MEAL THAT NOT CHANGE AND HAVE MULTIPLE MEAL
     */
    public static final int TYPE_CHOICES_MAIN_MULTIPLE = 5;

    /**
     * WHEN THE COMBO NOT HAVE MAIN, YOU MUST CHOOSE ONE MEAL ONLY FORM LIST
     */
    public static final int TYPE_CHOICES_COMBO_SINGLE = 4;

    /**
     * WHEN THE COMBO NOT HAVE MAIN, YOU MUST CHOOSE MULTIPLE MEAL FORM LIST
     */
    public static final int TYPE_CHOICES_COMBO_MULTIPLE = 6;

    public static final String MAIN = "Main";
    public static final String SINGLE = "Single";
    public static final String MULTIPLE = "Multiple";

    /**
     * Gives the constant name for a type code, or "" for unknown codes.
     */
    public static String type(int type) {
        switch (type) {
            case ComboControl.TYPE_MEAL_DIFFERENT_OF_MAIN:
                return "TYPE_MEAL_DIFFERENT_OF_MAIN";
            case ComboControl.TYPE_CHOICES_MAIN_SINGLE:
                return "TYPE_CHOICES_MAIN_SINGLE";
            case ComboControl.TYPE_CHOICES_MAIN_MULTIPLE:
                return "TYPE_CHOICES_MAIN_MULTIPLE";
            case ComboControl.TYPE_CHOICES_COMBO_SINGLE:
                return "TYPE_CHOICES_COMBO_SINGLE";
            case ComboControl.TYPE_CHOICES_COMBO_MULTIPLE:
                return "TYPE_CHOICES_COMBO_MULTIPLE";
            default:
                return "";
        }
    }

    /**
     * THIS FUNCTION WILL CALCULATE THE TOTAL VALUE OF THE ORDERED COMBO
     */
    public static float calculateTotalValue(OrderedCombo combo) {
        float sum = 0;
        float temp = 0;
        int contSum = 0;

        Combos comboIdentifier = combo.getCombo();

        // Pricing is compared case-insensitively. Choices with a hidden price never add to the
        // total.
        if (comboIdentifier.getPricing().compareToIgnoreCase("Average") == 0) {

            Choices choice;
            OrderedMealChoices orderedMealChoices;

            for (OrderedComboChoice orderedComboChoice : combo.getOrderedComboChoices()) {

                choice = orderedComboChoice.getChoice();
                if (!choice.isHidePrice()) {
                    sum += choice.getPrice();
                }
            }


            for (OrderedMeals orderedMeals : combo.getOrderedMeals()) {

                for (int i = 0; i < orderedMeals.getOrderedMealChoices().size(); i++) {

                    orderedMealChoices = orderedMeals.getOrderedMealChoices().get(i);

                    choice = orderedMealChoices.getChoice();
                    if (!choice.isHidePrice()) {
                        sum += choice.getPrice();
                    }

                }

                temp += orderedMeals.getUnitPrice();
                contSum++;

            }

            // Meal unit prices are averaged over the number of ordered meals, ignoring quantity.
            // Example: 10 and 20 add 15. With no ordered meals, no meal price is added.
            if (contSum > 0) {
                sum += (temp / contSum);
            }

        } else if (comboIdentifier.getPricing().compareToIgnoreCase("Higher") == 0) {
            OrderedMealChoices orderedMealChoices;
            Choices choice;
            for (OrderedComboChoice orderedComboChoice : combo.getOrderedComboChoices()) {

                choice = orderedComboChoice.getChoice();
                if (!choice.isHidePrice()) {
                    sum += choice.getPrice();
                }
            }
            for (OrderedMeals orderedMeals : combo.getOrderedMeals()) {

                for (int i = 0; i < orderedMeals.getOrderedMealChoices().size(); i++) {

                    orderedMealChoices = orderedMeals.getOrderedMealChoices().get(i);

                    choice = orderedMealChoices.getChoice();
                    if (!choice.isHidePrice()) {
                        sum += choice.getPrice();
                    }
                }

                // The highest unit price counts once, with quantity ignored. Because the running
                // value starts at 0, negative prices never count.
                if (orderedMeals.getUnitPrice() > temp) {
                    temp = orderedMeals.getUnitPrice();
                }
            }

            sum += temp;
        } else {
            // Every main list adds its price. The main meal taken is the one from the last main
            // list that resolved. If the lookup throws, neither that list's meal nor its price is
            // taken.
            Meals meal = null;
            List<OrderedMeals> orderedMealsList = combo.getOrderedMeals();

            for (ComboLists comboList : comboIdentifier.getComboLists()) {

                if (comboList.getPricing().compareToIgnoreCase(MAIN) == 0) {
                    try {
                        // the first meal of the main list is taken as the main meal
                        meal = comboList.getComboListMenuMealPrices().get(0).getMenuMealPrice().getMenuMeal().getMeal();
                        sum += comboList.getPrice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            if (meal != null) {
                for (int i = 0; i < orderedMealsList.size(); i++) {
                    // Ordered meals matching the main meal add only their visible choices. They
                    // are then removed from the list returned by getOrderedMeals(), so they are
                    // not charged again below.
                    if (meal.getId().intValue() == orderedMealsList.get(i).getMeal().getId().intValue()) {

                        for (OrderedMealChoices orderedMealChoices : orderedMealsList.get(i).getOrderedMealChoices()) {
                            if (!orderedMealChoices.getChoice().isHidePrice()) {
                                sum += orderedMealChoices.getChoice().getPrice();
                            }
                        }
                        orderedMealsList.remove(i);
                        // Stepping back after removal keeps the next meal from being skipped.
                        i--;
                    }
                }
            }


            Choices choice;
            for (OrderedComboChoice orderedComboChoice : combo.getOrderedComboChoices()) {

                choice = orderedComboChoice.getChoice();
                if (!choice.isHidePrice()) {
                    sum += choice.getPrice();
                }
            }

            OrderedMealChoices orderedMealChoices;
            for (OrderedMeals orderedMeals : orderedMealsList) {

                for (int i = 0; i < orderedMeals.getOrderedMealChoices().size(); i++) {

                    orderedMealChoices = orderedMeals.getOrderedMealChoices().get(i);
                    choice = orderedMealChoices.getChoice();
                    if (!choice.isHidePrice()) {
                        sum += choice.getPrice();
                    }
                }

                // Every other meal is charged unit price times quantity.
                temp = orderedMeals.getUnitPrice() * orderedMeals.getQuantity();
                sum += temp;
            }

            sum += combo.getCombo().getPrice();

        }

        return sum;
    }


}
