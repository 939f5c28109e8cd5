package com.pelvifen.features.menuitems;

import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.Choices;

import java.util.List;

public class CalculateOptionalRequired {
    /**
     * Sums the cheapest `required` prices of every group with required above zero that is not
     * hidden. Each price passes down the slots, swapping into any slot that holds a higher value,
     * which keeps the slots in ascending order. For example, required 2 with prices 5, 3, 4 ends
     * as [3, 4] and adds 7, while a single choice of 5 fills one slot and adds 5. An empty list
     * returns 0.
     */
    public static float calculateSmallerChoices(final List<ChoiceGroups> list) {

        float smallerValue = 0f;

        for (ChoiceGroups choiceGroup : list) {
            if (choiceGroup.getRequired() > 0 && !isOptionalRequiredHidden(choiceGroup)) {
                Float[] longPriceArray = new Float[choiceGroup.getRequired()];

                for (Choices choice : choiceGroup.getAvailableChoices()) {
                    float longValue = choice.getPrice();

                    for (int i = 0; i < choiceGroup.getRequired(); i++) {

                        if (longPriceArray[i] == null) {
                            
                            longPriceArray[i] = longValue;
                            break;
                        } else {
                            
                            if (longPriceArray[i] > longValue) {
                                float tmp = longPriceArray[i];
                                longPriceArray[i] = longValue;
                                longValue = tmp;
                            }


                        }
                    }
                }

                for (int i = 0; i < choiceGroup.getRequired(); i++) {
                   
                    // A slot is still null when the group has fewer available choices than required.
                    if (longPriceArray[i] != null) {
                        smallerValue += longPriceArray[i];
                    }
                }
            }
        }

        return smallerValue;
    }

    /**
     * A group is hidden when select, required and free all equal the number of available choices.
     * Such a group adds nothing to the sum.
     */
    private static boolean isOptionalRequiredHidden(ChoiceGroups choice) {
        int availableSize = choice.getAvailableChoices().size();

        return (choice.getSelect() == availableSize && choice.getRequired() == availableSize && choice.getFree() == availableSize);
    }
}
