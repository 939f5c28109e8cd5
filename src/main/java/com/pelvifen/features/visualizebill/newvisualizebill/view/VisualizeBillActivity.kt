/*
 * Shows a table's bill: the item list, subtotal, service fee, total and per-person split, with
 * buttons for feedback, payment and requesting the bill. onCreate inflates the layout and sets up
 * the views, then subscribes to LiveData from two view models, and only then builds
 * VisualizeBillNavigator. The navigator's callback passes the resolved data source to both view
 * models, so the displayed bill and the bill-closing logic use the same source. Data flows one
 * way: the view models publish view states that the activity copies onto views. User actions go
 * back to the view model or the navigator.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.view

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.components.bill.PelvifenSplitBill
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.extension.invisible
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.closebill.CloseBillNavigationResult
import com.pelvifen.features.closebill.viewmodel.CloseBillViewModel
import com.pelvifen.features.visualizebill.newvisualizebill.navigator.VisualizeBillNavigator
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillSplitViewState
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillTotalValueViewState
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillViewState
import com.pelvifen.features.visualizebill.newvisualizebill.viewmodel.VisualizeBillViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class VisualizeBillActivity : BaseActivity() {
    /**
     * Every view is looked up lazily on first access, so none may be touched before setContentView
     * in onCreate; findViewById would return null there and the non-null property would fail.
     */
    private val customActionBar: ActionBar by lazy { findViewById(R.id.actionBar) }
    private val tvHours: AppCompatTextView by lazy { findViewById(R.id.tvHours) }
    private val tvQuantity: AppCompatTextView by lazy { findViewById(R.id.tvQuantity) }
    private val tvProduct: AppCompatTextView by lazy { findViewById(R.id.tvProduct) }
    private val tvUnitValue: AppCompatTextView by lazy { findViewById(R.id.tvUnitValue) }
    private val tvValue: AppCompatTextView by lazy { findViewById(R.id.tvValue) }
    private val rvItems: RecyclerView by lazy { findViewById(R.id.rvItems) }
    private val tvSubTotalValue: AppCompatTextView by lazy { findViewById(R.id.tvSubTotalValue) }
    private val tvTxServiceValue: AppCompatTextView by lazy { findViewById(R.id.tvTxServiceValue) }
    private val pelvifenSplitBill: PelvifenSplitBill by lazy { findViewById(R.id.pelvifenSplitBill) }
    private val tvTotalValue: AppCompatTextView by lazy { findViewById(R.id.tvTotalValue) }
    private val btnSuggestion: PelvifenCustomerStrokeButton by lazy { findViewById(R.id.btnSuggestion) }
    private val btnGoToPayment: PelvifenCustomerSolidButton by lazy { findViewById(R.id.btnGoToPayment) }
    private val btnBillRequest: PelvifenCustomerSolidButton by lazy { findViewById(R.id.btnBillRequest) }
    /**
     * A plain LinearLayout acts as the service-fee checkbox. Its checked state exists only in a
     * local variable of setTheAppearanceOfTheCheckbox and is shown by swapping the background
     * drawable.
     */
    private val checkBoxTxService: LinearLayout by lazy { findViewById(R.id.checkbox) }

    //region Items Loading
    private val flItemsLoading: FrameLayout by lazy { findViewById(R.id.flItemsLoading) }
    private val flRightLoading: FrameLayout by lazy { findViewById(R.id.flRightLoading) }
    private val pbItems: ProgressBar by lazy { findViewById(R.id.pbItems) }
    private val pbRightSide: ProgressBar by lazy { findViewById(R.id.pbRightSide) }
    private val tvNoItems: AppCompatTextView by lazy { findViewById(R.id.tvNoItems) }
    private val tvError: AppCompatTextView by lazy { findViewById(R.id.tvError) }
    private val tvMessage: AppCompatTextView by lazy { findViewById(R.id.tvMessage) }
    //endregion

    private val viewModel by viewModel<VisualizeBillViewModel>()
    private val closeBillViewModel by viewModel<CloseBillViewModel>()
    /**
     * The adapter comes from Koin and has its whole item list replaced on every
     * VisualizeBillViewState.
     */
    private val itemsAdapter: VisualizeBillItemsAdapter by inject()
    /**
     * Assigned in onCreate after observeData. The observers use it, but LiveData only delivers
     * once the activity is started, which is after onCreate has set it.
     */
    private lateinit var navigator: VisualizeBillNavigator
    /**
     * Stays empty until the first split-bill state arrives, and is passed unchanged to the payment
     * navigation.
     */
    private var valuePerPerson: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visualize_bill_2)

        // Views are configured and observers registered before decideFlow runs, so the first
        // states the callback triggers land on ready views.
        manageViews()
        observeData()


        // Both view models receive the same data source in this callback. Closing the bill
        // therefore acts on the bill being shown.
        navigator = VisualizeBillNavigator(this) { dataSource ->
            viewModel.createInitialState(dataSource)
            closeBillViewModel.setVisualizeBillDataSource(dataSource)
        }
        navigator.decideFlow()
    }

    private fun manageViews() {
        tvHours.invisible()
        setTheAppearanceOfTheCheckbox()
        // Only the TAB setup mode hides the split control. Any other mode keeps the visibility set
        // in the layout.
        setTheVisibilityOfThePelvifenSplitBill()

        val textColor = ContextCompat.getColor(this, R.color.payments_black)

        //region LoadingTextViews textColor
        tvQuantity.setTextColor(textColor)
        tvProduct.setTextColor(textColor)
        tvUnitValue.setTextColor(textColor)
        tvValue.setTextColor(textColor)
        //endregion

        //region Loading
        val colorPrimary: Int = ColorManager.getColor1(this)
        // SRC_ATOP recolours only the drawable's opaque pixels, so each spinner keeps its shape
        // and takes the primary colour.
        pbItems.indeterminateDrawable
            .setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
        pbRightSide.indeterminateDrawable
            .setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
        //endregion

        customActionBar.enableBackButton({ finish() }, ColorManager.getColor2(this))
        setSuggestionButtonIcon()
        setGoToPaymentButtonIcon()
        setBillRequestButtonIcon()

        btnSuggestion.setOnClickListener { onClickBtnSuggestion() }
        btnGoToPayment.setOnClickListener { onClickBtnGoToPayment() }
        btnBillRequest.setOnClickListener { onClickBtnBillRequest() }

        rvItems.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = itemsAdapter
        }

        // The chosen head count goes to the view model. The per-person value comes back through
        // splitBillViewState, not directly from here.
        pelvifenSplitBill.numberOfPeopleCallback = {
            viewModel.onClickSplitBillPeopleQuantity(it)
        }

        // This uses the same configuration flag as the checkbox, so the payment button and the
        // service-fee checkbox are either both visible or both gone.
        setTheVisibilityOfTheBtnGoToPayment()
    }

    private fun setTheAppearanceOfTheCheckbox() {
        // The click lambda captures this local. It starts as true to match the checked background
        // applied on the next line.
        var isCheckboxChecked = true

        setBackgroundToCheckBoxChecked()
        setTheVisibilityOfTheCheckbox()

        checkBoxTxService.setOnClickListener {
            // The order is toggle, notify the view model, then redraw. For example, the first
            // click turns true into false, sends false, and shows the unchecked background.
            isCheckboxChecked = !isCheckboxChecked
            viewModel.onChangeCheckBox(isCheckboxChecked)

            if (isCheckboxChecked) {
                setBackgroundToCheckBoxChecked()
            } else {
                setBackgroundToCheckBoxUnChecked()
            }
        }
    }

    private fun setBackgroundToCheckBoxChecked() {
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.checkbox_checked,
            theme
        )
        // If the drawable cannot be loaded, the safe call skips tinting and the background is set
        // to null.
        drawable?.colorFilter = PorterDuffColorFilter(
            ColorManager.getColor2(this),
            PorterDuff.Mode.SRC_ATOP
        )
        checkBoxTxService.background = drawable
    }

    private fun setBackgroundToCheckBoxUnChecked() {
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.checkbox_unchecked,
            theme
        )

        drawable?.colorFilter = PorterDuffColorFilter(
            ColorManager.getColor2(this),
            PorterDuff.Mode.SRC_ATOP
        )
        checkBoxTxService.background = drawable
    }

    private fun setTheVisibilityOfTheCheckbox() {
        // Throws if PelvifenStatics.databaseAccess is null at creation. The same flag also decides
        // whether the go-to-payment button is shown.
        if (Configs.isOnlinePaymentWithPixOnTableModeEnabled(PelvifenStatics.databaseAccess!!)) {
            checkBoxTxService.visibility = View.VISIBLE
        } else {
            checkBoxTxService.visibility = View.GONE
        }
    }

    private fun setTheVisibilityOfThePelvifenSplitBill() {
        // The setup mode is read from SessionPreferences each time and compared with the stored
        // value of SetupMode.TAB.
        val sessionPreferences = SessionPreferences(this)
        val typeSetupMode = sessionPreferences.setupMode

        // It indicates that the table/bill is set as an open tab
        if (typeSetupMode == SetupMode.TAB.value) {
            pelvifenSplitBill.visibility = View.GONE
        }
    }

    private fun setSuggestionButtonIcon() {
        // setCompoundDrawables uses the drawable's existing bounds, so setBounds below is needed
        // for the icon to be drawn at the given size.
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_visualize_bill_suggestions,
            theme
        )?.apply {
            // Only this icon is tinted with the secondary colour. The payment and bill-request
            // icons keep their own colours.
            colorFilter = PorterDuffColorFilter(
                ColorManager.getColor2(this@VisualizeBillActivity),
                PorterDuff.Mode.SRC_ATOP
            )
            setBounds(
                0,
                0,
                resources.getDimension(R.dimen.visualize_bill_suggestions_button_icon_width)
                    .toInt(),
                resources.getDimension(R.dimen.visualize_bill_suggestions_button_icon_height)
                    .toInt()
            )
        }

        btnSuggestion.setCompoundDrawables(drawable, null, null, null)
    }

    private fun setGoToPaymentButtonIcon() {
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_go_to_payment,
            theme
        )?.apply {
            // No colour filter is applied here, so this icon is drawn in its resource colours.
            setBounds(
                0,
                0,
                resources.getDimension(R.dimen.visualize_bill_go_to_payment_button_icon_width)
                    .toInt(),
                resources.getDimension(R.dimen.visualize_bill_go_to_payment_button_icon_height)
                    .toInt()
            )
        }

        btnGoToPayment.setCompoundDrawables(drawable, null, null, null)
    }

    private fun setBillRequestButtonIcon() {
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_close_bill_white,
            theme
        )?.apply {
            setBounds(
                0,
                0,
                resources.getDimension(R.dimen.visualize_bill_request_button_icon_width)
                    .toInt(),
                resources.getDimension(R.dimen.visualize_bill_request_button_icon_height)
                    .toInt()
            )
        }

        btnBillRequest.setCompoundDrawables(drawable, null, null, null)
    }

    private fun setTheVisibilityOfTheBtnGoToPayment() {
        if (Configs.isOnlinePaymentWithPixOnTableModeEnabled(PelvifenStatics.databaseAccess!!)) {
            btnGoToPayment.visibility = View.VISIBLE
        } else {
            btnGoToPayment.visibility = View.GONE
        }
    }

    private fun observeData() {
        with(viewModel) {
            // tvTotalValue is written both by this state's totalStr and by totalValueViewState.
            // Whichever stream delivers last decides the text shown.
            viewStateData.observe(this@VisualizeBillActivity, { onStateUpdate(it) })
            splitBillViewState.observe(
                this@VisualizeBillActivity,
                { onStateSplitBillStateUpdate(it) })
            totalValueViewState.observe(
                this@VisualizeBillActivity,
                { onStateTotalStateUpdate(it) })
        }

        // This uses the single-lambda observe overload, while the viewModel observers above pass
        // the lambda as a second argument.
        closeBillViewModel.closeBillNavigationResult.observe(this) {
            onCloseBillResultUpdate(it)
        }
    }

    private fun onCloseBillResultUpdate(result: CloseBillNavigationResult) {
        // The navigator handles the close result before the view model is told the bill was
        // closed.
        navigator.onCloseBillGiveResult(result)
        viewModel.onBillClosed(result)
    }

    private fun onStateUpdate(data: VisualizeBillViewState) {
        tvSubTotalValue.text = data.subTotalStr
        tvTxServiceValue.text = data.taxOfServiceStr
        tvTotalValue.text = data.totalStr
        tvMessage.text = data.messageVisualizeBillStr

        // The item list is replaced as a whole on each state. An empty list is handled by the
        // visibilities below, through noItemsMessageVisibility.
        itemsAdapter.setItems(data.itemsStateList)

        //region Visibilities
        with(data.itemsVisibilities) {
            // Each value is an android View visibility constant taken directly from the state. The
            // activity makes no visibility decisions of its own here.
            flItemsLoading.visibility = backgroundWhiteItemsVisibility
            flRightLoading.visibility = backgroundWhiteRightVisibility
            pbItems.visibility = loadingItemsVisibility
            pbRightSide.visibility = loadingRightVisibility
            tvNoItems.visibility = noItemsMessageVisibility
            tvError.visibility = textErrorVisibility

            tvQuantity.visibility = itemsHeaderVisibility
            tvProduct.visibility = itemsHeaderVisibility
            // Quantity and product headers follow itemsHeaderVisibility, while unit-value and
            // value headers follow priceHeaderVisibility, so the price columns can be hidden on
            // their own.
            tvUnitValue.visibility = priceHeaderVisibility
            tvValue.visibility = priceHeaderVisibility

            // Visibility and enabled state are set separately, so the request button can be
            // visible but disabled.
            btnBillRequest.visibility = btnCloseBillVisibility
            btnBillRequest.isEnabled = btnRequestBillEnabled
        }
        //endregion Visibilities


    }

    private fun onStateSplitBillStateUpdate(data: VisualizeBillSplitViewState) {
        // The per-person string is cached for onClickBtnGoToPayment before being shown in the
        // split control.
        valuePerPerson = data.pelvifenSplitBillValue
        pelvifenSplitBill.updateData(data.pelvifenSplitBillPeopleValue, data.pelvifenSplitBillValue)
    }

    private fun onStateTotalStateUpdate(data: VisualizeBillTotalValueViewState) {
        tvTotalValue.text = data.totalValue
    }

    private fun onClickBtnBillRequest() {
        // The lambda that calls closeBillViewModel.closeBill runs only when the navigator invokes
        // it. The result comes back through closeBillNavigationResult.
        navigator.closeBill {
            closeBillViewModel.closeBill()
        }
    }

    private fun onClickBtnSuggestion() {
        navigator.navigateToFeedback()
    }

    private fun onClickBtnGoToPayment() {
        // Both amounts are passed as display strings: the cached per-person value, which is empty
        // if no split state has arrived, and whatever tvTotalValue currently shows.
        navigator.navigateToPayment(
            supportFragmentManager,
            valuePerPerson,
            tvTotalValue.text.toString()
        )
        // The view model is notified after the navigator has been asked to open the payment
        // screen.
        viewModel.onClickGoToPayment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode and data are forwarded, so the navigator handles the result without the
        // requestCode.
        navigator.onActivityResult(resultCode, data)
    }

}
