/*
 * Recomputes the minimum price of every stored combo and saves the results back, then signals the
 * callback. update() reads all combos through DatabaseAccess, passes each one with the same
 * DatabaseAccess to CalculateMinimumComboPrice.newMinimumCalculation, collects the returned combos
 * and saves the whole list in one call. Exceptions from reading or saving are printed and
 * swallowed, so the callback is still reached; setCallback has to be called before update(),
 * because the callback is invoked without a null check.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.features.combo.CalculateMinimumComboPrice;

import java.util.ArrayList;
import java.util.List;

public class UpdateMinimumComboPrice {

    private UpdateMinimumComboPriceCallback callback;
    private DatabaseAccess dba;

    public UpdateMinimumComboPrice(DatabaseAccess dba) {
        this.dba = dba;
    }

    public void update() {
        CalculateMinimumComboPrice calculateMinimumComboPrice = new CalculateMinimumComboPrice();
        List<Combos> combosList = new ArrayList<>();
        List<Combos> combosSave = new ArrayList<>();
        try {
            combosList = dba.getCombos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If getCombos throws, combosList keeps its empty default; if it returns null, the loop is
        // skipped. Either way saveCombos still runs, with an empty list.
        if (combosList != null) {
            for (Combos combo : combosList) {
                combosSave.add(calculateMinimumComboPrice.newMinimumCalculation(combo, dba));
            }
        }

        try {
            dba.saveCombos(combosSave);
        } catch (Exception e) {
            e.printStackTrace();
        }

        callback.onUpdateMinimumComboPriceFinished();
    }

    public void setCallback(UpdateMinimumComboPriceCallback callback) {
        this.callback = callback;
    }

    public interface UpdateMinimumComboPriceCallback {
        public void onUpdateMinimumComboPriceFinished();
    }
}
