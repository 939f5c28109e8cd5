/*
 * Closes a bill and publishes the outcome as a CloseBillNavigationResult through LiveData.
 * setVisualizeBillDataSource must be called before closeBill, because closeBill and
 * validateHasQrCode read the lateinit data source. In SellerMode, success is reported without
 * calling the repository. Otherwise the repository call runs on the injected dispatcher and gets a
 * QR code only in TabMode. Success, AlreadyClosedBill, any other result and a thrown exception
 * each map to a navigation result.
 */
package com.pelvifen.features.closebill.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvifen.features.closebill.CloseBillNavigationResult
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.close.CloseBillRepository
import com.pelvifen.features.visualizebill.newvisualizebill.navigator.VisualizeBillOrdersDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class CloseBillViewModel internal constructor(
    private val closeBillRepository: CloseBillRepository,
    private val dispatcher: CoroutineDispatcher
) :
    ViewModel() {

    /**
     * Reading this before setVisualizeBillDataSource has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastDataSource: VisualizeBillOrdersDataSource

    /**
     * Written only with postValue, so it can be set from the dispatcher's thread while observers
     * receive the value on the main thread.
     */
    val closeBillNavigationResult = MutableLiveData<CloseBillNavigationResult>()

    fun setVisualizeBillDataSource(dataSource: VisualizeBillOrdersDataSource) {
        lastDataSource = dataSource
    }

    fun closeBill() {
        // SellerMode never reaches the repository. postSuccess then runs on the caller's thread.
        if (lastDataSource is VisualizeBillOrdersDataSource.SellerMode) {
            postSuccess()
        } else {
            viewModelScope.launch(dispatcher) {

                try {
                    val result = closeBillRepository.closeBill(validateHasQrCode())

                    when (result) {
                        is CloseBillResult.Success -> {
                            postSuccess()
                        }
                        is CloseBillResult.AlreadyClosedBill -> {
                            postAlreadyClosedBill()
                        }
                        else -> {
                            postFailed()
                        }
                    }
                } catch (exception: Exception) {
                    postFailed()
                }
            }
        }
    }

    private fun postAlreadyClosedBill() {
        closeBillNavigationResult.postValue(CloseBillNavigationResult.AlreadyClosedBill)
    }

    private fun postFailed() {
        closeBillNavigationResult.postValue(CloseBillNavigationResult.Failed)
    }

    /**
     * The feedback flag is true only when all three repository checks are true. Because &&
     * short-circuits, later checks are skipped once one returns false.
     */
    private fun postSuccess() {
        closeBillNavigationResult.postValue(
            CloseBillNavigationResult.Success(
                closeBillRepository.askForFeedback()
                        && closeBillRepository.isFeedback2Enabled()
                        && closeBillRepository.thereIsSurveyToShow()
            )
        )
    }

    /**
     * Returns qrCodeRead for TabMode and null for every other data source.
     */
    private fun validateHasQrCode(): String? {
        lastDataSource.run {
            return if (this is VisualizeBillOrdersDataSource.TabMode) {
                this.qrCodeRead
            } else null
        }
    }
}
