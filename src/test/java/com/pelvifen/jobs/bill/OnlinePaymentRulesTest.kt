package com.pelvifen.jobs.bill

import android.os.Looper
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.onlinepayment.repository.OnlinePaymentRepository
import com.pelvifen.features.onlinepayment.state.ScreenStatus
import com.pelvifen.features.onlinepayment.viewmodel.OnlinePaymentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Pix amount a customer types is checked on the tablet before any QR is asked for. */
@RunWith(RobolectricTestRunner::class)
class OnlinePaymentRulesTest {
    @After fun stop() { stopKoin() }

    @Test
    fun amountMustBeAboveZeroAndNotAboveTheTableTotal() {
        val vm = OnlinePaymentViewModel(OnlinePaymentRepository(GlobalContext.get().get(), PelvifenStatics.databaseAccess!!))
        fun status(perPerson: String, total: String, seller: Boolean = false): ScreenStatus {
            vm.generateQrCode(perPerson, total, seller)
            shadowOf(Looper.getMainLooper()).idle()
            return vm.qrCodeViewState.value!!.screenStatus
        }
        assertEquals(ScreenStatus.INVALID_VALUE_EQUALS_ZERO, status("0,00", "50,00"))
        // A customer types more than the table owes: refused without a request.
        assertEquals(ScreenStatus.INVALID_VALUE_GREATER_THAN_THE_TABLE_TOTAL, status("60,00", "50,00"))
        // "1.234,56" reads as 1234.56: the whole table total may be paid at once; seller mode shows its sample QR.
        assertEquals(ScreenStatus.SUCCESS, status("1.234,56", "1.234,56", seller = true))
        assertTrue(vm.qrCodeViewState.value!!.sellerMode)
    }
}
