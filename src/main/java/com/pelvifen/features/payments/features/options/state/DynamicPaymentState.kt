/*
 * Immutable row model for one payment option, carrying its colour, icon, label, typeface,
 * clickability and the View visibility flags for its no-connection alert and loading indicator.
 */
package com.pelvifen.features.payments.features.options.state

import android.graphics.Typeface
import android.view.View

import com.pelvifen.features.payments.features.options.adapter.IPaymentItemAdapter
import com.pelvifen.features.payments.pagseguro.enums.PaymentType

/**
 * Alert and loading default to View.GONE, and viewType defaults to 0 when the creator omits it.
 */
data class DynamicPaymentState(

    override val viewType: Int = 0,

    override val paymentType : PaymentType,

    val customerColor : Int,

    val iconResource : Int,

    val clickable: Boolean,

    val alertNoConnectionVisibility : Int = View.GONE,

    val typeFace : Typeface?,

    val paymentName : String,

    val loadingVisibility : Int = View.GONE

    ) : IPaymentItemAdapter
