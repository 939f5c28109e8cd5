/*
 * Formats floats as Brazilian-style currency and quantities, and rounds them to cents. Every
 * formatting call first makes pt-BR the process-wide default locale.
 */
package com.pelvifen.core.extension

import java.util.Locale

/**
 * pt-BR uses a comma as the decimal separator and this pattern adds no grouping, so 1234.5f gives
 * 1234,50.
 */
fun Float.formatToCurrency(): String {
    return String.format(getBrazilLocale(), "%.2f", this)
}

fun Float.formatToCurrencyPrefix(): String {
    return "R$ ${this.formatToCurrency()}"
}

fun Float.formatToProductQuantity(): String {
    return String.format(getBrazilLocale(), "%.3f", this)
}

/**
 * Math.rint rounds halves to even, so 0.125f becomes 12.5 cents and ends as 0.12.
 */
fun Float.round(): Float {
    return ((Math.rint(this.toDouble() * 100) / 100).toFloat())
}

/**
 * Changing the default locale affects every later default-locale operation in the process, not
 * only these formatters.
 */
private fun getBrazilLocale(): Locale {
    Locale.setDefault(Locale("pt", "BR"))
    return Locale.getDefault()
}
