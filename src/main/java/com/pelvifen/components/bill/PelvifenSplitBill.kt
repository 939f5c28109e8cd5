/*
 * Inflates a split-bill layout with two tap areas and two text fields, and forwards taps as LESS
 * or MORE through numberOfPeopleCallback. It keeps no count itself: the owner handles the callback
 * and pushes the resulting strings back with updateData.
 */
package com.pelvifen.components.bill

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvifen.R

class PelvifenSplitBill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each lookup runs on first access; the two areas are first read in init after the inflate
     * call, so that order must hold.
     */
    private val gciLessArea by lazy { findViewById<ConstraintLayout>(R.id.gciLessArea) }
    private val gciMoreArea by lazy { findViewById<ConstraintLayout>(R.id.gciMoreArea) }
    private val tvNumberOfPeople by lazy { findViewById<AppCompatTextView>(R.id.tvNumberOfPeople) }
    private val tvValueBillSplitValue by lazy { findViewById<AppCompatTextView>(R.id.tvValueBillSplitValue) }

    /**
     * The default does nothing, so taps are dropped until a caller assigns it; the listeners read
     * this property at tap time, so a later assignment takes effect.
     */
    var numberOfPeopleCallback: (PelvifenSplitBillClickTypes) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.pelvifen_split_bill_layout, this, true)

        gciLessArea.setOnClickListener {
            numberOfPeopleCallback(PelvifenSplitBillClickTypes.LESS)
        }

        gciMoreArea.setOnClickListener {
            numberOfPeopleCallback(PelvifenSplitBillClickTypes.MORE)
        }
    }

    fun updateData(numberOfPeople: String, billValue: String) {
        tvNumberOfPeople.text = numberOfPeople
        tvValueBillSplitValue.text = billValue
    }
}
