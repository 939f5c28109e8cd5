package com.pelvifen.features.visualizebill.newvisualizebill

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Keeps a money field in the Brazilian format without a currency symbol: the digits typed are
 * read as cents, so "2500" shows "25,00", typing "1" after it gives "250,01" and erasing the last
 * digit of "25,00" gives "2,50". OnlinePaymentDialogFragment reads the text back with
 * "1.234,56" -> 1234.56.
 */
class MoneyTextWatcher(editText: EditText) : TextWatcher {

    private val editTextReference = WeakReference(editText)
    private val format = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale("pt", "BR")))

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val editText = editTextReference.get() ?: return
        val text = editable?.toString() ?: return
        val digits = text.replace(Regex("[^0-9]"), "")
        val cents = if (digits.isEmpty()) BigDecimal.ZERO else BigDecimal(digits)
        val formatted = format.format(cents.movePointLeft(2))
        if (formatted == text) return

        // Removed while the text is replaced, so the change does not call this watcher again.
        editText.removeTextChangedListener(this)
        editText.setText(formatted)
        editText.setSelection(formatted.length)
        editText.addTextChangedListener(this)
    }
}
