/*
 * Loads bill data off the main thread, turns it into view states through the state creator, and
 * publishes them on three LiveData streams: the whole bill screen, the per-person split and the
 * displayed total. createInitialState starts the flow and stores the response state and totals
 * that the split, checkbox and bill-closed handlers reuse later. Every update goes through
 * postValue, so it can be called from the dispatcher's thread.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.components.bill.PelvifenSplitBillClickTypes
import com.pelvifen.core.analytics.events.payments.GoToPaymentWithPixEvent
import com.pelvifen.features.closebill.CloseBillNavigationResult
import com.pelvifen.features.visualizebill.newvisualizebill.navigator.VisualizeBillOrdersDataSource
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.VisualizeBillRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.IVisualizeBillMap
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillSplitViewState
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillStateCreator
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillTotalValueViewState
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillViewState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class VisualizeBillViewModel(
    private val stateCreator: VisualizeBillStateCreator,
    private val repository: VisualizeBillRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    val viewStateData: MutableLiveData<VisualizeBillViewState> = MutableLiveData()
    val splitBillViewState: MutableLiveData<VisualizeBillSplitViewState> = MutableLiveData()
    val totalValueViewState: MutableLiveData<VisualizeBillTotalValueViewState> = MutableLiveData()

    /**
     * Set only after a successful fetch, so onBillClosed throws
     * UninitializedPropertyAccessException if a Success arrives before data has loaded or after
     * the fetch failed.
     */
    private lateinit var responseStateStore: VisualizeBillViewState

    /**
     * The head count starts at 1 and the click handler never lowers it below 1; the three totals
     * hold 1 until a response replaces them.
     */
    private var numberOfPeople = 1F
    private var totalValue = 1F
    private var subTotal = 1F
    private var total = 1F

    fun createInitialState(dataSource: VisualizeBillOrdersDataSource) {
        viewStateData.postValue(stateCreator.createInitialState())
        // The fetch runs on the injected dispatcher; any exception leaves the stored state unset
        // and posts the error state instead.
        viewModelScope.launch(dispatcher) {
            try {
                repository.fetchData(dataSource)
                    .let(::onDataResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                viewStateData.postValue(stateCreator.createErrorState())
            }
        }
    }

    private fun onDataResponse(viewState: IVisualizeBillMap) {
        stateCreator.createResponseState(viewState).let {
            totalValue = it.totalValue
            subTotal = it.subTotal
            // The displayed total starts as the full value, the same choice onChangeCheckBox makes
            // when the box is checked.
            total = it.totalValue
            postSplitBillValue()
            responseStateStore = it.viewState
            viewStateData.postValue(it.viewState)
        }
    }

    fun onBillClosed(closeBillNavigationResult: CloseBillNavigationResult) {
        // Other results are ignored; Success reposts the stored response with only the
        // request-bill button disabled.
        if (closeBillNavigationResult is CloseBillNavigationResult.Success) {
            viewStateData.postValue(
                responseStateStore.copy(itemsVisibilities = responseStateStore.itemsVisibilities.copy(
                    btnRequestBillEnabled = false
                )
            ))
        }
    }

    private fun postSplitBillValue() {
        splitBillViewState.postValue(
            stateCreator.createSplitBillState(numberOfPeople,total)
        )
    }

    fun onClickSplitBillPeopleQuantity(type: PelvifenSplitBillClickTypes) {
        // Any type other than MORE counts as a decrement: from 2, two such clicks give 1 and then
        // 1 again.
        if (type == PelvifenSplitBillClickTypes.MORE) {
            numberOfPeople += 1
        } else if (numberOfPeople > 1) {
            numberOfPeople -= 1
        }
        postSplitBillValue()
    }

    private fun postTotalValue() {
        totalValueViewState.postValue(
            stateCreator.createTotalValue(total)
        )
    }

    fun onChangeCheckBox(isChecked: Boolean) {
        // The split is reposted along with the total so both views show the same base value.
        total = if (isChecked) totalValue else subTotal
        postTotalValue()
        postSplitBillValue()
    }

    fun onClickGoToPayment() {
        setGoToPaymentWithPixEvent()
    }

    private fun setGoToPaymentWithPixEvent() {
        PelvifenStatics.getPelvifenTracker().trackEvent(GoToPaymentWithPixEvent())
    }
}
