/*
 * Keeps a LiveData flag that tells observers whether new orders are available, and saves cart
 * receipt items in the background. Both methods launch on the IO dispatcher in viewModelScope, so
 * their work is cancelled when the view model is cleared. Results reach the UI only through
 * newOrdersAvailable, and they are sent with postValue because setValue cannot be called from a
 * background thread.
 */
package com.pelvifen.features.base.feature

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository
import com.pelvifen.features.closebill.repository.newordersavailable.CloseBillNewOrdersAvailableRepository
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderReceiptItemsAndTotal
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BaseViewModel internal constructor(
    private val newOrdersAvailableRepository: CloseBillNewOrdersAvailableRepository,
    private val lastBillLastClosedRepository: ICloseBillLastClosedRepository,
    private val orderReceiptItemsRepository: OrderReceiptItemsRepository
) : ViewModel() {

    val newOrdersAvailable: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Seller mode, a missing last bill and any exception all post true. Only when a last closed
     * bill exists does the new-orders check decide the value, and then it posts true only for
     * CloseBillResult.Success.
     */
    fun getLastBillClosed(number: Int?, isSellerMode: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (isSellerMode) {
                newOrdersAvailable.postValue(true)
                return@launch
            }
            try {
                // A null result ends the coroutine early and posts true, so the new-orders check
                // runs only after a last closed bill is found.
                lastBillLastClosedRepository.getLastBillClosed(number)
                    ?: return@launch newOrdersAvailable.postValue(true)

                val checkResult =
                    newOrdersAvailableRepository.checkNewOrdersAvailable(number?.toString())
                val isSuccess = checkResult is CloseBillResult.Success
                newOrdersAvailable.postValue(isSuccess)

            } catch (exception: Exception) {
                // A failure in either repository call falls back to true, so observers still
                // receive a value.
                newOrdersAvailable.postValue(true)
            }
        }
    }

    /**
     * Failures while saving are logged, but the caller gets no signal that nothing was saved.
     */
    fun storeCartOrders(orderItemReceiptFromCartOrder: OrderReceiptItemsAndTotal) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                orderReceiptItemsRepository.persist(orderItemReceiptFromCartOrder)
            } catch (exception: Exception) {
                Log.e("BaseViewModel", "Failed to persist order receipt items", exception)
            }
        }
    }
}
