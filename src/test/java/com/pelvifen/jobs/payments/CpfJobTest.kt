/*
 * Covers the CPF screen, whose field masks 11 digits as 000.000.000-00. Only a valid CPF enables
 * the confirm button and is stored as sessionPreferences.clientCPF. The CPF can be taken by the
 * confirm tap or by the keyboard's Done action. An invalid CPF shows error_cpf_invalid and keeps
 * confirm off, and Done does not take it. Each test prepares the tablet host first and stops Koin
 * at the end. Each open builds a new activity, which starts prefilled with any stored CPF.
 */
package com.pelvifen.jobs.payments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.features.cpf.PaymentsCPFActivity
import com.pelvifen.host.Tablet
import com.pelvifen.host.TabletHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The CPF for the fiscal receipt, typed digit by digit on the CPF screen. */
@RunWith(RobolectricTestRunner::class)
class CpfJobTest {
    @Before fun prepare() = TabletHost.prepare()
    @After fun stopApp() { stopKoin() }

    /**
     * Builds the screen through setup, so it is created, started and resumed before the test
     * touches it.
     */
    private fun open() = Robolectric.buildActivity(PaymentsCPFActivity::class.java).setup().get()
    /**
     * Appends one character at a time, so the field's mask reacts to each digit as it would to
     * typing.
     */
    private fun PaymentsCPFActivity.type(digits: String) {
        val field = findViewById<EditText>(R.id.payments_cpf_cpf)
        for (c in digits) field.append(c.toString())
    }
    private val PaymentsCPFActivity.field get() = findViewById<EditText>(R.id.payments_cpf_cpf).text.toString()
    private val PaymentsCPFActivity.confirm get() = findViewById<View>(R.id.payments_cpf_confirm)
    private val PaymentsCPFActivity.error get() = findViewById<TextView>(R.id.payments_cpf_error_invalid_cpf)

    @Test
    fun validCpfIsMaskedAndKeptForTheReceipt() {
        val screen = open()
        // With the field empty, confirm starts disabled.
        assertFalse(screen.confirm.isEnabled)
        screen.type("52998224725")
        // Eleven digits typed in a row come out as 3.3.3-2: "52998224725" becomes
        // "529.982.247-25".
        assertEquals("529.982.247-25", screen.field)
        assertTrue(screen.confirm.isEnabled)
        assertEquals(View.GONE, screen.error.visibility)
        Tablet.tap(screen.confirm)
        assertTrue(screen.isFinishing)
        // The masked form, not the raw digits, is what is stored.
        assertEquals("529.982.247-25", screen.sessionPreferences!!.clientCPF)
        // The next visit opens with the stored CPF.
        assertEquals("529.982.247-25", open().field)
    }

    @Test
    fun doneOnTheKeyboardKeepsAPrefilledCpf() {
        val first = open()
        first.type("52998224725")
        Tablet.tap(first.confirm)
        val screen = open()
        assertEquals("529.982.247-25", screen.field)
        // Done on the keyboard, with a valid prefilled CPF, finishes the screen like a confirm
        // tap.
        screen.findViewById<EditText>(R.id.payments_cpf_cpf).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertTrue(screen.isFinishing)
        assertEquals("529.982.247-25", screen.sessionPreferences!!.clientCPF)
    }

    @Test
    fun invalidCpfIsRefusedWithTheScreensMessage() {
        val screen = open()
        // "52998224724" differs from the valid CPF only in its last digit. "11111111111" is all
        // one repeated digit. Both are refused.
        for (bad in listOf("52998224724", "11111111111")) {
            screen.type(bad)
            assertEquals(View.VISIBLE, screen.error.visibility)
            assertEquals(screen.getString(R.string.error_cpf_invalid), screen.error.text.toString())
            assertFalse(screen.confirm.isEnabled)
            // Backspace twice: the mask's dash goes with the digit before it, and so does the message.
            val f = screen.findViewById<EditText>(R.id.payments_cpf_cpf)
            // Deletes the last character twice. "529.982.247-24" loses the 4, then the 2 together
            // with the dash, leaving "529.982.247" with the error hidden.
            repeat(2) { f.text!!.delete(f.length() - 1, f.length()) }
            assertEquals(bad.substring(0, 3) + "." + bad.substring(3, 6) + "." + bad.substring(6, 9), screen.field)
            assertEquals(View.GONE, screen.error.visibility)
            // Clears the field so the next bad value is typed into an empty mask.
            f.setText("")
        }
        // Done on the keyboard does not take an invalid CPF either.
        screen.type("52998224724")
        screen.findViewById<EditText>(R.id.payments_cpf_cpf).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertFalse(screen.isFinishing)
        // An empty string means no CPF was stored by anything in this test.
        assertEquals("", screen.sessionPreferences!!.clientCPF)
    }
}
