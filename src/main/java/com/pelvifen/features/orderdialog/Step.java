/*
 * Holds the state of one step of the order dialog: a type code that decides how its title is
 * produced, its position number, the choice group and the price and choice lists it draws from, a
 * running quantity total and a done flag. The title is built on the first getName call and cached.
 * The quantity total changes only through the increment and decrement methods.
 */
package com.pelvifen.features.orderdialog;

import android.content.Context;

import com.pelvifen.R;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.MenuMealPrices;

import java.util.List;

public class Step {
    private Context context;
    private int type;
    private int number;
    private ChoiceGroups choiceGroups;
    private List<MenuMealPrices> mmpList;
    private List<Choices> choicesList;
    private String name = null;
    /**
     * Running total kept by the increment and decrement methods; for example, two increments
     * followed by decrementSumOfQuantity(2) bring it back to 0.
     */
    private int sumOfQuantity = 0;
    private boolean stepDone = false;

    public Step(Context c, int type, int number, ChoiceGroups cg, List<MenuMealPrices> mmpList, List<Choices> choicesList) {
        context = c;
        this.type = type;
        this.number = number;
        choiceGroups = cg;
        this.mmpList = mmpList;
        this.choicesList = choicesList;
    }

    public void incrementSumOfQuantity() {
        sumOfQuantity++;
    }

    public void decrementSumOfQuantity(int n) {
        sumOfQuantity = sumOfQuantity - n;
    }

    public void decrementSumOfQuantity() {
        sumOfQuantity--;
    }

    public String getName() {
        // The name is computed once and cached, so calling setType after the first getName does
        // not change the returned title.
        if (name == null) {
            switch (type) {
                // Type 0 and any type other than 1 use fixed resource strings. Type 1 takes the
                // choice group's name in the current language.
                case 0:
                    name = context.getResources().getString(R.string.choose_one_option);
                    break;
                case 1:
                    name = choiceGroups.getName(Language.getLang());
                    break;
                default:
                    name = context.getResources().getString(R.string.quantity_and_optionals);
                    break;
            }
        }
        return name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSumOfQuantity() {
        return sumOfQuantity;
    }

    public boolean isStepDone() {
        return stepDone;
    }

    public void setStepDone(boolean done) {
        stepDone = done;
    }

    public ChoiceGroups getChoiceGroups() {
        return choiceGroups;
    }

    public List<MenuMealPrices> getMmpList() {
        return mmpList;
    }

    public List<Choices> getChoicesList() {
        return choicesList;
    }
}
