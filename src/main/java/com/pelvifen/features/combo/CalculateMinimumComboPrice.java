/*
 * Computes the lowest price a combo can be ordered at, and a flag telling whether that price can
 * vary. The entry point reloads the combo by id, filters out unavailable or deleted lists and
 * items, and then sums four parts. These are the combo price, the cheapest required choices of the
 * combo's own meal, the cheapest choices of a Main list's first meal, and for every other list the
 * cheapest way to pick its required number of items. That last part runs a memoized recursion over
 * an Element array. The recursion shares fields with calculate: the elements, the memo table, the
 * pricing type, the repeat flag and the required count. One instance can therefore hold only one
 * calculation at a time.
 */
package com.pelvifen.features.combo;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.ComboListMenuMealPrices;
import com.pelvifen.lanlelor.domain.ComboLists;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;

import java.util.ArrayList;
import java.util.List;

public class CalculateMinimumComboPrice {

    private final String TAG = "CalculateMinimumPrice";
    /**
     * Per-list candidates: meal price plus cheapest choices for each item. The array is rebuilt
     * for each non-Main list before the recursion runs.
     */
    private Element[] elements;
    private int sizeVectorElements;
    /**
     * Memo table indexed [levelsLeft][start index], recreated for each list. Entries are valid
     * only while elements, calculationType and canRepeatProduct stay unchanged.
     */
    private ReturnObject[][] array;
    private String calculationType = "";
    private boolean canRepeatProduct = false;
    private String typeComboLists = "";
    private int required = 0;

    public CalculateMinimumComboPrice() {
        sizeVectorElements = 0;
        elements = null;
    }

    /**
     * The passed combo is used only for its id and to receive the result. If validation rejects
     * the reloaded combo, or any step throws, the combo comes back unchanged.
     */
    public Combos newMinimumCalculation(Combos combo, DatabaseAccess dba) {
        try {
            Combos validatedCombo = validateCombo(dba.getComboById(combo.getId()));
            Combos calculatedCombo = calculate(validatedCombo, dba);
            if (calculatedCombo != null) {
                combo.setMinimumPrice(calculatedCombo.getMinimumPrice());
                combo.setCanShowPhrase(calculatedCombo.getCanShowPhrase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return combo;
    }

    /**
     * For each group with required t > 0, keeps the t lowest prices by insertion. A price fills
     * the first empty slot, or swaps with a larger slot value and carries that larger value
     * onward. Example, t = 2 and prices 5, 3, 4: [5,_], then 3 swaps in giving [3,5], then 4
     * displaces 5 giving [3,4], so the group adds 7. Slots left empty because a group has fewer
     * than t choices add nothing.
     */
    public float calculateSmallerChoices(List<ChoiceGroups> choicesGroups) {
        float value = 0;

        for (ChoiceGroups cg : choicesGroups) {

            if (cg.getRequired() > 0) {
                Float ktemp;
                int t = cg.getRequired();
                Float[] vectorChoice = new Float[t];

                for (Choices c : cg.getAvailableChoices()) {
                    ktemp = c.getPrice();
                    for (int i = 0; i < t; i++) {
                        if (vectorChoice[i] == null) {
                            vectorChoice[i] = ktemp;
                            break;
                        } else {
                            if (vectorChoice[i] > ktemp) {
                                Float swap = vectorChoice[i];
                                vectorChoice[i] = ktemp;
                                ktemp = swap;
                            }
                        }
                    }
                }
                for (int i = 0; i < t; i++) {
                    if (vectorChoice[i] != null) {
                        value += vectorChoice[i];
                    }
                }

            }
        }

        return value;
    }

    /**
     * Cheapest pick of levelsLeft + 1 items that starts with element actual. The remaining items
     * come from indices ≥ actual when repeats are allowed, otherwise > actual. Returns null when
     * not enough elements remain.
     */
    public ReturnObject calculateMinimumPrice(int actual, int levelsLeft) {

        ReturnObject attr = new ReturnObject();
        ReturnObject attr2;

        if (actual < sizeVectorElements && levelsLeft >= 0) {
            if (array[levelsLeft][actual] != null) {
                // A fresh copy is returned because callers add to the returned object. Handing out
                // the cached entry would corrupt the memo.
                return new ReturnObject(array[levelsLeft][actual].priceProduct, array[levelsLeft][actual].priceMinimumOptionalsProduct);
            }
        }

        if (actual < sizeVectorElements && levelsLeft > 0) {
            for (int i = actual; i < sizeVectorElements; i++) {
                if (canRepeatProduct) {
                    attr2 = calculateMinimumPrice(i, levelsLeft - 1);
                } else {
                    attr2 = calculateMinimumPrice(i + 1, levelsLeft - 1);
                }
                if (attr2 == null) {
                    // Later i start further right and have fewer elements left, so if the first
                    // candidate fails, none can succeed.
                    if (i == actual) {
                        return null;
                    }
                    continue;
                }
                if (i == actual) {
                    attr = attr2;
                } else if (attr2.calculate() < attr.calculate()) {
                    attr = attr2;
                }
            }

            // Higher keeps the dearest meal of the pick. Every other type adds meal prices. Choice
            // prices are always added.
            if (calculationType.equals("Higher")) {
                if (elements[actual].priceMeal > attr.priceProduct)
                    attr.priceProduct = elements[actual].priceMeal;
            } else
                attr.priceProduct = attr.priceProduct + elements[actual].priceMeal;
            attr.priceMinimumOptionalsProduct += elements[actual].priceChoices;

        } else if (actual < sizeVectorElements && levelsLeft == 0) {
            attr.priceProduct = elements[actual].priceMeal;
            attr.priceMinimumOptionalsProduct = elements[actual].priceChoices;
        } else {
            attr = null;
        }
        if (attr != null) {
            array[levelsLeft][actual] = new ReturnObject(attr.priceProduct, attr.priceMinimumOptionalsProduct);
        }

        return attr;
    }

    /**
     * Returns true when adjacent elements differ in the integer part of their meal or choice
     * price. The comparison truncates, so 4.2 and 4.8 count as equal. The loop stops at the first
     * meal difference, since the result is already true.
     */
    public boolean checkPhrase() {
        boolean mealsDiffer = false;
        boolean choicesDiffer = false;

        int i = 1;
        while (i < sizeVectorElements && !mealsDiffer) {

            if (elements[i - 1].priceMeal.intValue() != elements[i].priceMeal.intValue()) {
                mealsDiffer = true;
            }
            if (elements[i - 1].priceChoices.intValue() != elements[i].priceChoices.intValue()) {
                choicesDiffer = true;
            }

            i++;
        }

        return mealsDiffer || choicesDiffer;
    }

    private Combos validateCombo(Combos combo) {
        // Rejects a null, unavailable or Deleted (case-insensitive) combo. For one that passes,
        // lists and items are filtered in place on the given object through its setters.
        if (combo != null && combo.getAvailable() && !combo.getStatus().equalsIgnoreCase("Deleted")) {

            List<ComboLists> availableComboLists = new ArrayList<>();
            for (ComboLists comboList : combo.getComboLists()) {
                if (comboList.getAvailable() && !comboList.getStatus().equalsIgnoreCase("Deleted")) {

                    List<ComboListMenuMealPrices> lisCLMMP = new ArrayList<>();
                    for (ComboListMenuMealPrices comboListMenuMealPrices : comboList.getComboListMenuMealPrices()) {
                        if (comboListMenuMealPrices.getAvailable() && !comboListMenuMealPrices.getStatus().equalsIgnoreCase("Deleted")) {
                            MenuMealPrices menuMealPrices = comboListMenuMealPrices.getMenuMealPrice();

                            if (null != menuMealPrices && menuMealPrices.isAvailable()) {
                                MenuMeals menuMeal = menuMealPrices.getMenuMeal();
                                if (null != menuMeal) {
                                    if (menuMeal.isAvailable()) {
                                        lisCLMMP.add(comboListMenuMealPrices);
                                    }
                                }
                            }
                        }
                    }
                    // A list whose items are all filtered out is still kept, with an empty item
                    // list.
                    comboList.setComboListMenuMealPrices(lisCLMMP);

                    availableComboLists.add(comboList);
                }
            }
            combo.setComboLists(availableComboLists);

            return combo;
        } else {
            return null;
        }
    }

    private Combos calculate(Combos combo, DatabaseAccess dba) {

        if (combo == null) return null;

        // Pricing type, repeat flag and required count are stored in fields because
        // calculateMinimumPrice and ReturnObject.calculate read them there.
        calculationType = combo.getPricing();
        float spectificPrice = combo.getPrice();
        float comboListsPrice = 0;
        float priceChoices = 0;
        // cheapest choices of the main list's meal; a later main list replaces an earlier one
        float mainChoicesPrice = 0;
        float choicesTemp = 0;
        boolean showPhrase = false;
        boolean showPhraseChoices = false;

        if (combo.getMenuMeal() != null) {
            if (ListHelper.INSTANCE.verify(combo.getMenuMeal().getAvailableChoiceGroups(Configs.enableNewOptional(dba)))) {
                choicesTemp = calculateSmallerChoices(combo.getMenuMeal().getAvailableChoiceGroups(Configs.enableNewOptional(dba)));
                priceChoices += choicesTemp;
            }
        }


        if (combo.getComboLists() != null) {
            for (ComboLists list : combo.getComboLists()) {
                canRepeatProduct = list.isEnableRepeat();
                required = list.getRequired();
                typeComboLists = list.getPricing();

                try {
                    // A refresh failure is printed and the list is priced as already loaded.
                    dba.refreshComboLists(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A Main list contributes only the cheapest choices of its first item's meal. Its
                // meal price is not added here.
                if (typeComboLists.equals("Main")) {
                    if (ListHelper.INSTANCE.verify(list.getComboListMenuMealPrices())) {
                        ComboListMenuMealPrices comboListMenuMealPrices = list.getComboListMenuMealPrices().get(0);
                        if (comboListMenuMealPrices != null && comboListMenuMealPrices.getMenuMealPrice() != null && comboListMenuMealPrices.getMenuMealPrice().getMenuMeal() != null) {
                            MenuMeals menuMeal = comboListMenuMealPrices.getMenuMealPrice().getMenuMeal();
                            if (ListHelper.INSTANCE.verify(menuMeal.getAvailableChoiceGroups(Configs.enableNewOptional(dba)))) {
                                choicesTemp = calculateSmallerChoices(menuMeal.getAvailableChoiceGroups(Configs.enableNewOptional(dba)));
                                mainChoicesPrice = choicesTemp;
                            }
                        }
                    }
                } else {
                    // Non-Main lists with nothing required contribute nothing.
                    if (list.getComboListMenuMealPrices() != null && required > 0) {
                        float minimumListPrice = 0;

                        List<ComboListMenuMealPrices> iList = new ArrayList<ComboListMenuMealPrices>();
                        // The items are copied so that removals below leave the list's own items
                        // untouched.
                        iList.addAll(list.getComboListMenuMealPrices());

                        for (int i = 0; i < iList.size(); i++) {
                            ComboListMenuMealPrices clmp = iList.get(i);
                            // Only items flagged available are re-read. Those whose meal is
                            // missing, unavailable or fails to load are dropped. i-- keeps the
                            // index on the element that shifted into the removed slot.
                            if (clmp.getAvailable()) {
                                try {
                                    MenuMealPrices menuMealPrices = dba.getMMPbyId(clmp.getMenuMealPrice().getId());
                                    MenuMeals menuMeal = dba.getMenuMealById(menuMealPrices.getMenuMeal().getId());
                                    if (menuMeal == null || !menuMeal.isAvailable()) {
                                        iList.remove(i);
                                        i--;
                                    }
                                } catch (Exception e) {
                                    iList.remove(i);
                                    i--;
                                    e.printStackTrace();
                                }
                            }
                        }

                        sizeVectorElements = iList.size();
                        elements = new Element[sizeVectorElements];

                        for (int j = 0; j < sizeVectorElements; j++) {

                            ComboListMenuMealPrices menuMealPrice = iList.get(j);
                            // The candidate's price comes from the combo-list item itself, paired
                            // with its meal's cheapest required choices.
                            float priceMeal = menuMealPrice.getPrice();
                            choicesTemp = 0;
                            if (menuMealPrice.getMenuMealPrice() != null) {
                                if (menuMealPrice.getMenuMealPrice().getMenuMeal() != null) {
                                    if (ListHelper.INSTANCE.verify(menuMealPrice.getMenuMealPrice().getMenuMeal().getAvailableChoiceGroups(Configs.enableNewOptional(dba)))) {

                                        choicesTemp = calculateSmallerChoices(menuMealPrice.getMenuMealPrice().getMenuMeal().getAvailableChoiceGroups(Configs.enableNewOptional(dba)));

                                    }
                                }
                            }

                            Element element = new Element(priceMeal, choicesTemp);
                            elements[j] = element;
                        }

                        // Once any list sets the flag, later lists skip the check.
                        if (!showPhrase) {
                            showPhrase = checkPhrase();
                        }

                        array = new ReturnObject[required][sizeVectorElements];
                        ReturnObject returnObjectTemp;
                        // Tries each starting element and keeps the cheapest total. Example, Sum
                        // pricing, no repeats, required 2, meal prices [4,2,3]: starting at 0
                        // gives 4+2=6, at 1 gives 2+3=5, and at 2 gives null. The list adds 5. If
                        // there are fewer items than required and repeats are off, every start
                        // returns null and the list adds 0.
                        for (int u = 0; u < sizeVectorElements; u++) {
                            returnObjectTemp = calculateMinimumPrice(u, required - 1);

                            if (returnObjectTemp != null) {
                                float priceFinalTemp = 0;

                                if (calculationType.equals("Average")) {
                                    // Average divides the summed meal prices by the required count
                                    // before adding the choice prices.
                                    priceFinalTemp = returnObjectTemp.priceProduct / required + returnObjectTemp.priceMinimumOptionalsProduct;
                                } else {
                                    priceFinalTemp = returnObjectTemp.priceProduct + returnObjectTemp.priceMinimumOptionalsProduct;
                                }

                                if (u == 0) {
                                    minimumListPrice = priceFinalTemp;
                                } else {
                                    if (priceFinalTemp < minimumListPrice) {
                                        minimumListPrice = priceFinalTemp;
                                        // A later start beating the first one also sets the flag.
                                        showPhrase = true;
                                    }
                                }
                            }
                        }
                        comboListsPrice += minimumListPrice;
                    }
                }
            }
        }

        // The flag is also raised when any required choice carries a price.
        if (priceChoices > 0 || mainChoicesPrice > 0) {
            showPhraseChoices = true;
        }

        // Example: combo price 10, own meal choices 1, no Main list, and one list at 5 give a
        // minimum of 16.
        spectificPrice = spectificPrice + priceChoices + mainChoicesPrice + comboListsPrice;
        float finalPrice = 0;

        finalPrice += spectificPrice;

        combo.setMinimumPrice(finalPrice);
        combo.setCanShowPhrase(showPhrase || showPhraseChoices);

        return combo;
    }

    /**
     * Inner, not static, so calculate() uses the outer class's current pricing type and required
     * count at the moment it is called.
     */
    public class ReturnObject {
        float priceProduct = 0;
        float priceMinimumOptionalsProduct = 0;

        public ReturnObject() {
        }

        public ReturnObject(float priceProduct, float priceMinimumOptionalsProduct) {
            this.priceProduct = priceProduct;
            this.priceMinimumOptionalsProduct = priceMinimumOptionalsProduct;
        }

        /**
         * Score used to compare candidates during the recursion. For Higher it ignores choice
         * prices, unlike the final list total.
         */
        public float calculate() {
            switch (calculationType) {
                case "Sum":
                    return priceProduct + priceMinimumOptionalsProduct;
                case "Average":
                    return priceProduct / required + priceMinimumOptionalsProduct;
                case "Higher":
                    return priceProduct;
                default:
                    return 0;
            }
        }
    }

    public class Element {
        Float priceMeal;
        Float priceChoices;

        public Element(float priceMeal, float priceChoices) {
            this.priceMeal = priceMeal;
            this.priceChoices = priceChoices;
        }
    }

}
