/*
 * Recalculates and saves the minimum price of combos in the background, then tells an optional
 * listener that it has finished. When the database holds combos, the combos passed in are merged
 * into that list by id and every combo in the merged list is recalculated; otherwise only the
 * passed combos are. Each combo is refreshed from the database and run through
 * CalculateMinimumComboPrice. The returned objects are then saved together with one saveCombos
 * call.
 */
package com.pelvifen.core.tasks

import android.os.AsyncTask

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.lanlelor.domain.Combos
import com.pelvifen.features.combo.CalculateMinimumComboPrice

import java.util.ArrayList

class UpdateMinimumPriceComboTask(comboSave: List<Combos?>, private val dba: DatabaseAccess?) : AsyncTask<Any?, Any?, Any?>() {
    private val comboSave: List<Combos?>
    private val TAG: String
    private var listener: UpdateMinimumPriceComboTaskListener? = null

    interface UpdateMinimumPriceComboTaskListener {
        fun onUpdateFinish()
    }

    override fun doInBackground(vararg objects: Any?): Any? {
        try {
            val combos: MutableList<Combos?> = dba!!.combos
            if (ListHelper.verify(combos)) {
                if (ListHelper.verify(comboSave)) {
                    // Merge by id: stored ids [1, 2] with passed ids [2, 3] give [1, passed 2, 3].
                    // The inner loop stops at the first match, and two null ids count as equal. If
                    // one id is passed twice, the first copy is appended and the second then
                    // replaces it.
                    for (i in comboSave.indices) {
                        val comboSaveId: Int? = comboSave[i]!!.id
                        var isExists = false
                        var i2 = 0
                        while (i2 < combos.size && !isExists) {
                            val id: Int? = combos[i2]!!.id
                            if (comboSaveId == id) {
                                combos[i2] = comboSave[i]
                                isExists = true
                            }
                            i2++
                        }
                        if (!isExists) combos.add(comboSave[i])
                    }
                }
                val comboListUpdates: MutableList<Combos> = ArrayList<Combos>()
                for (currentCombo in combos) {
                    // Read before the refresh and calculation, so the zero-restore below puts back
                    // the price the combo had on entry.
                    val currentMin: Float = currentCombo!!.minimumPrice
                    //Recarrega o combo do banco antes do cálculo
                    try {
                        // A failed refresh is only printed, and the calculation then runs on the
                        // combo as it was.
                        dba.refreshCombos(currentCombo)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    val combo: Combos = CalculateMinimumComboPrice().newMinimumCalculation(currentCombo, dba)
                    // The object returned by the calculation is what gets saved. The zero-restore
                    // below changes currentCombo, so it reaches the saved list only if both are the same
                    // object. Example: a previous 12.5 that computes to 0 is set back to 12.5.
                    comboListUpdates.add(combo)
                    if (currentCombo.minimumPrice == 0f) {
                        //Mantém o preço mínimo anterior quando o cálculo resulta em 0
                        currentCombo.minimumPrice = currentMin
                    }
                }
                dba.saveCombos(comboListUpdates)
            } else if (ListHelper.verify(comboSave)) {
                val comboSaveUpdates: MutableList<Combos> = ArrayList<Combos>()
                for (currentCombo in comboSave) {
                    val currentMin: Float = currentCombo!!.minimumPrice
                    //Recarrega o combo do banco antes do cálculo
                    try {
                        dba.refreshCombos(currentCombo)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    val updatedCombo: Combos = CalculateMinimumComboPrice().newMinimumCalculation(currentCombo, dba)
                    comboSaveUpdates.add(updatedCombo)
                    if (currentCombo.minimumPrice == 0f) {
                        //Mantém o preço mínimo anterior quando o cálculo resulta em 0
                        currentCombo.minimumPrice = currentMin
                    }
                }
                dba.saveCombos(comboSaveUpdates)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(o: Any?) {
        super.onPostExecute(o)
        if (listener != null) listener!!.onUpdateFinish()
    }

    fun setListener(listener: UpdateMinimumPriceComboTaskListener?) {
        this.listener = listener
    }

    init {
        TAG = "UpdateMinimunPriceComboTask"
        this.comboSave = comboSave
    }
}
