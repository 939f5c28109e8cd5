package com.pelvifen.features.base.feature

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.dialog.NoButtonDialog
import com.pelvifen.features.dialog.OneButtonDialog
import com.pelvifen.features.dialog.TwoButtonsDialog
import com.pelvifen.features.harmonization.HarmonizationDialog
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.mural.MuralActivity
import com.pelvifen.features.orderdialog.OrderDialog
import com.pelvifen.features.orders.DishDialogRequest
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.search.features.SearchActivity
import com.pelvifen.features.takeaway.TakeawayActivity

open class BaseActivity : FragmentActivity(), BaseContract.View {

    private var cartView: CartView? = null

    lateinit var dba: DatabaseAccess
    lateinit var dl: DrawerLayout

    /**
     * This instance is only used to read the takeaway mode. Every other database call goes through
     * dba.
     */
    private val databaseAccess: DatabaseAccess = DatabaseAccess()

    private var basePresenter: BaseContract.Presenter? = null
    private var tfLight: Typeface? = null
    private var tfStrong: Typeface? = null
    private var sessionPreferences: SessionPreferences? = null

    var pelvifenTracker: PelvifenTracker? = null

    companion object {
        /**
         * This lives in the companion, so it is shared by every BaseActivity instance. It is set
         * to true just before closeSearch() so that it outlives the search screen.
         */
        private var shouldOpenCart = false
    }

    private var dialogOrderSent: ImageAndMessageDialog? = null
    private var dialogDishRequest: OrderDialog? = null
    private var dialogSendingOrderTerminal: NoButtonDialog? = null

    // Retry handler of the wifi problem dialog
    private fun onWifiProblemClick(activity: BaseActivity, tabCode: Int?, view: View) {
        activity.dialogOrderSent?.cancel()

        when {
            // In seller mode the retry never calls sendOrder. The drawer is closed and the cart is
            // cleared before the sent dialog is shown.
            UserMode.isSellerMode(activity) -> {
                activity.closeDrawer()
                activity.cartView?.clearOrders("showDialogWifiProblem in BaseActivity")
                activity.showDialogSentOrder()

            }

            isTerminal() -> {
                // On a terminal the next screen is chosen in this order: client identification,
                // then the takeaway question, then payment options.
                when {
                    isClientIdentificationEnable() ->
                        startActivity(Intent(activity, ClientIdentificationActivity::class.java))

                    isTakeawayAskEnable() ->
                        startActivity(Intent(activity, TakeawayActivity::class.java))

                    else -> startActivity(
                        Intent(activity, PaymentsOptionsActivity::class.java)
                            .putExtra("takeaway_mode", Configs.getTakeawayMode(databaseAccess))
                    )
                }
            }

            else -> {
                activity.apply {
                    // This requires cartView to be set, because the !! operators throw otherwise.
                    // The empty-cart event is only tracked, and the order is sent either way.
                    if (cartView?.allOrders?.isEmpty()!!) {
                        pelvifenTracker?.let {
                            it.trackEvent(
                                CartEmptyEvent(activity)
                                    .apply {
                                        totalPrice = cartView?.totalPrice!!
                                        location = "sendOrder call in showDialogWifiProblem from BaseActivity"
                                    }
                            )
                        }
                    }
                    // toList() sends a copy of the cart orders, so changes to the cart after this
                    // call do not alter the order being sent.
                    basePresenter!!.sendOrder(
                        tabCode, dba,
                        CartOrders(
                            tabCode = tabCode,
                            hasRotationOrder = cartView?.hasRotationOrder()!!,
                            totalPrice = cartView?.totalPrice!!,
                            order = cartView?.allOrders!!.toList()
                        ),
                        null
                    )
                }
            }
        }
    }

    /**
     * Retrying reruns callWaiterDialog with the same obs and qrcode.
     */
    fun showDialogWifiProblemWaiter(obs: String, qrcode: String) {
        dialogOrderSent = ImageAndMessageDialog(
            this@BaseActivity,
            dba,
            getString(R.string.dialog_wifi_error_text),
            R.drawable.ic_wifi_problem,
            getString(R.string.dialog_wifi_try_again),
            getString(R.string.dialog_wifi_error_cancel),
            { view ->
                onWaiterWifiRetryClick(this, obs, qrcode, view)
            }
        )
        // The dialog is shown only if it is not already visible.
        dialogOrderSent?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun onWaiterWifiRetryClick(activity: BaseActivity, obs: String, qrcode: String, view: View) {
        activity.dialogOrderSent?.cancel()
        activity.callWaiterDialog(obs, qrcode)
    }

    private fun showExitDialog() {
        val message = getString(R.string.dialog_exit_menu_title)
        val description = getString(R.string.dialog_exit_menu_message)
        val textLeft = getString(R.string.dialog_exit_menu_ok)

        val dialog = TwoButtonsDialog(
            this,
            message,
            description,
            0,
            textLeft,
            tfStrong,
            tfLight
        )
        dialog.show(fragmentManager, "")

        dialog.setOnClickListener(object: TwoButtonsDialog.OnClickListener {
            override fun onOK() {
                cartViewControl?.clearOrders("showDialogWifiProblemWaiter in BaseActivity")
                // The client name is cleared along with the cart, so the splash screen starts with
                // no client from the previous session.
                getSessionPreferences()?.clientName = ""
                goToSplash(activity)
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
    }

    fun genericErrorDialog() {
        val message = getString(R.string.dialog_waiter_error_message)
        val buttonText = getString(R.string.dialog_waiter_error_ok)

        val dialog = OneButtonDialog(
            context = this,
            title = "",
            description = message,
            imageDrawable = R.drawable.ic_dialog_waiter_error,
            textButton = buttonText,
            tfStrong = tfStrong,
            tfLight = tfLight
        )
        dialog.show(fragmentManager, "")

        dialog.setOnClickListener(object: OneButtonDialog.OnClickListener {
            override fun onOK() {
                dialog.dismiss()
            }
        })
    }

    private fun showDialogSendingOrderTerminal() {
        val message = getString(R.string.dialog_sending_order_message)
        dialogSendingOrderTerminal = NoButtonDialog(
            title = "",
            description = message,
            imageDrawable = R.drawable.ic_dialog_sending_order,
            tfLight = tfLight
        )

        // Showing the dialog fragment after the activity is destroyed would fail, so the dialog is
        // then built but not shown.
        if (!isDestroyed) {
            dialogSendingOrderTerminal?.show(fragmentManager, "")
        }
    }

    private fun showDialogWaiterErrorTerminal() {
        val message = getString(R.string.dialog_waiter_error_message)
        val buttonText = getString(R.string.dialog_waiter_error_ok)

        val dialog = OneButtonDialog(
            context = this,
            title = "",
            description = message,
            imageDrawable = R.drawable.ic_dialog_waiter_error,
            textButton = buttonText,
            tfStrong = tfStrong,
            tfLight = tfLight
        )
        dialog.show(fragmentManager, "")

        dialog.setOnClickListener(object: OneButtonDialog.OnClickListener {
            override fun onOK() {
                dialog.dismiss()
                // A waiter error on a terminal sends the user back to the splash screen after the
                // dialog is dismissed.
                goToSplash(activity)
            }
        })
    }

    fun connectionErrorDialog() {
        val message = getString(R.string.dialog_one_button_connection_error_message)
        val buttonText = getString(R.string.dialog_one_button_connection_error_ok)

        val dialog = OneButtonDialog(
            context = this,
            title = "",
            description = message,
            imageDrawable = R.drawable.ic_dialog_connection_error,
            textButton = buttonText,
            tfStrong = tfStrong,
            tfLight = tfLight
        )
        dialog.show(fragmentManager, "")

        dialog.setOnClickListener(object: OneButtonDialog.OnClickListener {
            override fun onOK() {
                dialog.dismiss()
            }
        })
    }

    private fun connectionErrorSendOrderDialog(tabCode: Int?) {
        val message = getString(R.string.dialog_connection_error_message)
        val buttonText = getString(R.string.dialog_connection_error_ok)

        val dialog = TwoButtonsDialog(
            this,
            "",
            message,
            R.drawable.ic_dialog_connection_error,
            buttonText,
            tfStrong,
            tfLight
        )
        dialog.show(fragmentManager, "")

        dialog.setOnClickListener(object: TwoButtonsDialog.OnClickListener {
            override fun onCancel() {
                dialog.dismiss()
            }

            // Unlike the wifi retry path, this tracks the empty-cart event without first checking
            // whether the cart is empty.
            override fun onOK() {
                    pelvifenTracker?.let {
                        it.trackEvent(
                            CartEmptyEvent(this@BaseActivity)
                                .apply {
                                    totalPrice = cartView?.totalPrice!!
                                    location = "sendOrder call in showDialogConnectionError from BaseActivity"
                                }
                        )
                    }
                    basePresenter!!.sendOrder(
                        tabCode, dba,
                        CartOrders(
                            tabCode = tabCode,
                            hasRotationOrder = cartView?.hasRotationOrder()!!,
                            totalPrice = cartView?.totalPrice!!,
                            order = cartView?.allOrders!!.toList()
                        ),
                        null
                    )
            }
        })
    }

    fun openDialogDishRequest(meal: MenuMeals) {
        val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val isMarmitaGourmet = ListHelper.verify(meal.rotationMenuMeals)
        val maxQuantity = getMaxOrderQuantityForAMeal(meal)

        // No dialog opens when the meal allows zero or fewer units.
        if (maxQuantity > 0) {
            // Only one dish dialog can exist at a time, so a repeated tap while it is showing is
            // ignored.
            dialogDishRequest?.let {
                if (it.isShowing) {
                    return
                }
            }

            // This origin is handed to OrderDialog. Activities other than these four pass null.
            val origin = when (activity) {
                is HomeActivity -> "ADVERTISEMENTS"
                is MenuActivity -> "MENU"
                is MuralActivity -> "MURAL"
                is SearchActivity -> "SEARCH"
                else -> null
            }

            dialogDishRequest = OrderDialog(activity, inflater, tfLight, tfStrong, dba, meal, isMarmitaGourmet, maxQuantity, origin)
            dialogDishRequest?.setRequestDishListener(object: DishDialogRequest.RequestDishListener {
                override fun onOrderedMeals(orderedMeals: OrderedMeals) {
                    updateCountdownAfterEvent()
                    // The dialog tag is stored first, then replaced by a per-screen label for the
                    // four known activities. For example, ordering from SearchActivity ends with
                    // origin "Busca". From any other activity it stays null.
                    orderedMeals.origin = origin
                    when (activity) {
                        is HomeActivity -> orderedMeals.origin = "Home"
                        is MenuActivity -> orderedMeals.origin = "Cardapio"
                        is MuralActivity -> orderedMeals.origin = "Mural"
                        is SearchActivity -> orderedMeals.origin = "Busca"
                    }
                    if (getCartView() != null) {
                        getCartView()?.putOrder(orderedMeals)
                        // This matches the exact label set above, so renaming "Busca" there stops
                        // the cart from opening after search closes.
                        if (orderedMeals.origin == "Busca") {
                            shouldOpenCart = true
                            closeSearch()
                        }
                    }
                    var harmonizedMeal : MenuMeals? = null
                    // A failed harmonized-meal lookup is logged and treated as no match, so the
                    // cart drawer opens directly.
                    try {
                        harmonizedMeal = dba
                            .getHarmonizedMeal(meal.id!!.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (harmonizedMeal != null) {
                        // The harmonization dialog is offered only if the harmonized meal has
                        // available prices or a combo. Otherwise this falls through to opening the
                        // cart.
                        if ( ListHelper.verify(harmonizedMeal.availableOrderedMenuMealPrices) || harmonizedMeal.combo != null) {
                            HarmonizationDialog(
                                activity,
                                harmonizedMeal.id!!.toInt(),
                                meal.id!!.toInt())
                                .apply { setHarmonizationDialogListener(
                                    object: HarmonizationDialog.HarmonizationDialogListener {
                                        // Both outcomes of the harmonization dialog lead to the
                                        // same result: the drawer opens and the cart count is
                                        // refreshed.
                                        override fun onOrder(harmonizedMeal: MenuMeals, harmonizedIds: String, harmonizedPrice: Float) {
                                            if (dl != null && cartView != null) {
                                                openDrawer()
                                                cartView?.update()
                                                configureCartQuantity()
                                            }
                                        }

                                        override fun onCancel() {
                                            if (dl != null && cartView != null) {
                                                openDrawer()
                                                cartView?.update()
                                                configureCartQuantity()
                                            }
                                        }
                                    }
                                )
                                }
                                .show()
                        } else {
                            if (dl != null && getCartView() != null) {
                                openDrawer()
                                getCartView()?.update()
                                configureCartQuantity()
                            }
                        }
                    } else {
                        if (dl != null && getCartView() != null) {
                            openDrawer()
                            getCartView()?.update()
                            configureCartQuantity()
                        }
                    }
                }

                // Combo orders only touch the countdown here. The cart and drawer are left
                // unchanged.
                override fun onOrderedCombo(orderedCombo: OrderedCombo) {
                    updateCountdownAfterEvent()
                }
            })

            // The inactivity timer is stopped while the dish dialog is up. Each order callback
            // calls updateCountdownAfterEvent.
            cancelTimerInactive()
            dialogDishRequest?.show()
        }
    }

}
