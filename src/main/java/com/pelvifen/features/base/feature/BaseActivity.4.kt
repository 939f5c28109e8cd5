package com.pelvifen.features.base.feature

import android.content.Intent
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.encryptiontab.EncryptionTab
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.ordergrouping.OrderGroupingUtils
import com.pelvifen.core.ordergrouping.OrderSendingResultListener
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.Settings
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.dialog.OrderGroupingConfirmationDialog
import com.pelvifen.features.dialog.OrderGroupingDialog
import com.pelvifen.features.harmonization.HarmonizationDialog
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.mural.MuralActivity
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.takeaway.TakeawayActivity
import com.pelvifen.utils.PelvifenSharedPreferencesRepository
import java.sql.SQLException
import java.text.ParseException

open class BaseActivity : FragmentActivity(), BaseContract.View {

    private var cartView: CartView? = null
    private var isAppLocked = false
    private lateinit var _orderSendingResultListener: OrderSendingResultListener
    private var basePresenter: BaseContract.Presenter? = null

    private var sessionPreferences: SessionPreferences? = null
    internal var pelvifenTracker: PelvifenTracker? = null

    /**
     * Two DatabaseAccess fields are in use. databaseAccess serves takeaway mode and harmonized
     * meals, while dba serves settings and sending. Both must be initialized before any result is
     * handled.
     */
    private lateinit var databaseAccess: DatabaseAccess
    internal lateinit var dba: DatabaseAccess

    companion object {
        /**
         * Only the menu item request code is public. The return codes distinguish adding a new
         * item from editing an existing cart position.
         */
        const val ACTIVITY_RESULT_REQUEST_CODE_MENU_ITEM = 4
        private const val ACTIVITY_RESULT_RETURN_CODE_ADD = 1
        private const val ACTIVITY_RESULT_RETURN_CODE_EDIT = 2
        private const val ACTIVITY_RESULT_REQUEST_CODE_IDENTIFICATION = 6
    }

    /**
     * Request codes 0 and 3 come from tab QR scans. 4 returns from a menu item, and 6 returns from
     * client identification.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            ACTIVITY_RESULT_REQUEST_CODE_IDENTIFICATION -> requestEnablePelvifenKeyboard()
            0 -> {
                if (resultCode == RESULT_OK) {
                    // An OK result must carry SCAN_RESULT. Otherwise these non-null assertions
                    // throw here, outside any try in this branch.
                    val contents: String = data!!.getStringExtra("SCAN_RESULT")!!

                    var dataResultString: String?
                    var settings: Settings? = null
                    // Any failure reading the password setting is only logged, and the scan is
                    // then decrypted as if no password were set.
                    try {
                        settings = dba.getSettingsByType("qr_code_password")
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The scanned tab code is decrypted with the configured QR code password, if any
                    val extra = settings?.value
                    if (settings != null && extra != null && extra.isNotEmpty()) {
                        dataResultString = try {
                            EncryptionTab.decrypt(contents, extra)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else {
                        dataResultString = try {
                            EncryptionTab.decrypt(contents)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    // A null result means decryption failed. It takes the same not-sent toast and
                    // cart button reset as any other failure.
                    if (dataResultString != null) {
                        try {
                            // A non-numeric decrypted value makes parseInt throw. The catch below
                            // turns that into the not-sent toast.
                            val tab = Integer.parseInt(
                                dataResultString
                            )
                            // In terminal mode nothing is sent from here. The tab only routes to
                            // identification, takeaway choice or payment options, in that order of
                            // precedence.
                            if (isTerminal) {
                                if (isClientIdentificationEnable) {
                                    val intent = Intent(
                                        this, ClientIdentificationActivity::class.java
                                    )
                                    intent.putExtra("IDENTIFICATION_TAB", tab)
                                    startActivity(intent)
                                } else {
                                    if (isTakeawayAskEnable) {
                                        startActivity(
                                            Intent(
                                                this, TakeawayActivity::class.java
                                            )
                                        )
                                    } else {
                                        val intent = Intent(
                                            this, PaymentsOptionsActivity::class.java
                                        )
                                        intent.putExtra(
                                            "takeaway_mode",
                                            Configs.getTakeawayMode(databaseAccess)
                                        )
                                        startActivity(intent)
                                    }
                                }
                            } else {
                                val setupMode: SetupMode = sessionPreferences!!.setupMode

                                if (OrderGroupingUtils.shouldShowOrderGroupingFlow(
                                        OrderGroupingConfigManager.isOrderGroupingEnabled(),
                                        PelvifenSharedPreferencesRepository(applicationContext),
                                        SetupMode.TAB,
                                        setupMode
                                    )
                                ) {
                                    // The cart is snapshotted with toList() into a grouped order
                                    // before clearOrders runs, so the grouped order keeps its
                                    // items after the live cart is emptied.
                                    val order = CartOrders(
                                        orderLength = cartView!!.getOrdersSize(),
                                        tab = tab,
                                        hasRotationOrder = cartView!!.hasRotationOrder(),
                                        totalPrice = cartView!!.getTotalPrice(),
                                        allOrders = cartView!!.allOrders.toList()
                                    )
                                    cartView?.addCartOrder(order)
                                    // Order matters here: store the group, clear the cart, refresh
                                    // the view and count, and only then ask whether to send.
                                    cartView?.clearOrders("onActivityResult in BaseActivity")
                                    cartView?.update()
                                    configureCartQuantity()
                                    orderGroupingConfirmation()
                                } else {
                                    // An empty cart is only tracked as an event. The order is
                                    // still sent.
                                    if (cartView!!.allOrders.isEmpty()) {
                                        pelvifenTracker?.trackEvent(
                                            CartEmptyEvent(this).apply {
                                                totalPrice = cartView!!.totalPrice
                                                location =
                                                    "sendOrder call in onActivityResult from BaseActivity"
                                            }
                                        )
                                    }

                                    basePresenter!!.sendOrder(
                                        tab = tab,
                                        dba = dba,
                                        order = CartOrders(
                                            tab = tab,
                                            hasRotationOrder = cartView!!.hasRotationOrder(),
                                            totalPrice = cartView!!.getTotalPrice(),
                                            allOrders = cartView!!.allOrders.toList()
                                        ),
                                        null
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            orderNotSentToast()
                            cartView?.setCartButtons()
                        }
                    } else {
                        orderNotSentToast()
                        cartView?.setCartButtons()
                    }
                } else {
                    orderNotSentToast()
                    cartView?.setCartButtons()
                }

                if (resultCode == RESULT_CANCELED) {
                    val gd = PelvifenToast.makeToast(
                        this,
                        resources.getString(R.string.request_not_sent),
                        0
                    )
                    gd.show()
                }
            }
            // A scan under request code 3 only decodes a tab for validateNewOrderAvailable. No
            // cart order is built here.
            3 -> {
                if (resultCode == RESULT_OK) {
                    val contentsOne: String = data!!.getStringExtra("SCAN_RESULT")!!

                    var dataResultObjectOne: String?
                    var settingsOne: Settings? = null
                    try {
                        settingsOne = dba.getSettingsByType("qr_code_password")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val extraOne = settingsOne?.value
                    if (settingsOne != null && extraOne != null && extraOne.isNotEmpty()) {
                        dataResultObjectOne = try {
                            EncryptionTab.decrypt(contentsOne, extraOne)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else {
                        dataResultObjectOne = try {
                            EncryptionTab.decrypt(contentsOne)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }

                    if (dataResultObjectOne != null) {
                        // Unlike request code 0, this parseInt sits outside any try, so a
                        // non-numeric payload propagates from onActivityResult.
                        val tab = Integer.parseInt(
                            dataResultObjectOne
                        )
                        validateNewOrderAvailable(tab)

                    } else {
                        val gd = PelvifenToast.makeToast(
                            this,
                            resources.getString(R.string.request_not_sent),
                            0
                        )
                        gd.show()
                    }
                }
                // Only RESULT_CANCELED shows a toast. Any other non-OK result passes silently.
                if (resultCode == RESULT_CANCELED) {
                    val gd = PelvifenToast.makeToast(
                        this,
                        resources.getString(R.string.request_not_sent),
                        0
                    )
                    gd.show()
                }
            }
            ACTIVITY_RESULT_REQUEST_CODE_MENU_ITEM -> {
                // The no-argument Handler posts to this thread's looper. Both data and the
                // OrderStorage temp combo are read 500 ms after the result arrives, not when it
                // arrives.
                Handler().postDelayed({
                    when (resultCode) {
                        ACTIVITY_RESULT_RETURN_CODE_ADD -> {
                            val orderedCombo: OrderedCombo = OrderStorage.getOrderedComboTemp()
                            // The origin label depends on which activity hosts this base. Any
                            // other host leaves it null.
                            when (activity) {
                                is HomeActivity -> orderedCombo.origin = "ADVERTISEMENTS"
                                is MenuActivity -> orderedCombo.origin = "MENU"
                                is MuralActivity -> orderedCombo.origin = "MURAL"
                                else -> orderedCombo.origin = null
                            }
                            cartViewControl?.putOrder(orderedCombo)

                            var harmonizedMeals: MenuMeals? = null
                            var mealsIds = 0
                            try {
                                // A missing data intent throws inside the try. mealsIds then stays
                                // 0 and no harmonized meal is looked up.
                                mealsIds = data?.getIntExtra("menumealsid", -1)!!
                                harmonizedMeals = databaseAccess.getHarmonizedMeal(mealsIds)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Since && binds tighter than ||, this reads as (meal found and its
                            // available prices pass ListHelper.verify) or (meal found and it has a
                            // combo). Either case opens the harmonization dialog; otherwise the
                            // drawer opens directly.
                            if ((harmonizedMeals != null) && (ListHelper.verify(harmonizedMeals.availableOrderedMenuMealPrices)) || harmonizedMeals != null && harmonizedMeals.combo != null) {
                                val hd =
                                    HarmonizationDialog(
                                        activity,
                                        harmonizedMeals.id!!,
                                        mealsIds
                                    )
                                hd.setHarmonizationDialogListener(
                                    HarmonizationListener(
                                        harmonizedMeals,
                                        this
                                    )
                                )
                                hd.show()
                            } else {
                                openDrawer()
                                cartViewControl?.update()
                                configureCartQuantity()
                            }
                        }
                        ACTIVITY_RESULT_RETURN_CODE_EDIT -> {
                            var positionToEdit = -1
                            try {
                                // If the position cannot be read, it stays -1 and the edit is
                                // ignored.
                                positionToEdit = data?.getIntExtra("positionToEdit", -1)!!
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (positionToEdit != -1) {
                                val orderEdit = cartView?.getOrder(positionToEdit)
                                // The cart entry at that position is updated in place with the
                                // temp combo rather than added as a new order.
                                orderEdit?.setOrder(OrderStorage.getOrderedComboTemp())
                                openDrawer()
                                cartView?.update()
                                configureCartQuantity()
                            }
                        }
                    }
                }, 500)
            }
        }
    }

    /**
     * Declining leads to the grouping dialog, which lets the user start another request or send
     * the grouped orders. Confirming sends right away.
     */
    private fun orderGroupingConfirmation() {
        OrderGroupingConfirmationDialog(
            tabOrTable = SetupMode.TAB,
            onNotClicked = { orderGrouping() },
            onConfirmClicked = { sendOrderTabGroup() }
        ).show(supportFragmentManager, "OrderGroupingConfirmationDialog")
    }

    private fun orderGrouping() {
        OrderGroupingDialog(
            tabOrTable = SetupMode.TAB,
            startingNewRequest = { closeDrawer() },
            confirmSendOrders = { sendOrderTabGroup() }
        ).show(supportFragmentManager, "OrderGroupingDialog")
    }

    /**
     * Position defaults to 0, so the first grouped order is sent. isFirst and isOrderGroupingTabs
     * are true only when exactly one grouped order is held.
     */
    private fun sendOrderTabGroup(position: Int = 0) {
        if (cartView!!.allOrders.isEmpty()) {
            pelvifenTracker?.trackEvent(
                CartEmptyEvent(this).apply {
                    totalPrice = cartView!!.totalPrice
                    location = "sendOrder call in sendOrderTabGroup from BaseActivity"
                }
            )
        }

        basePresenter!!.sendOrder(
            tab = cartView!!.orders[position].tabCode,
            dba = dba,
            order = cartView!!.orders[position],
            null,
            isFirst = cartView!!.ordersSize == 1,
            isOrderGroupingTabs = cartView!!.ordersSize == 1,
            orderSendingResultListener = _orderSendingResultListener
        )
    }

    /**
     * The kiosk countdown is prepared on every focus change. Gaining focus reapplies full screen,
     * and losing it stops the splash timer.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        prepareForOpenCountdownKiosk()
        if (hasFocus) {
            fullScreenCall()
        } else {
            finishTimerToGoToSplash()
            // While the app is locked, losing focus broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to
            // dismiss system dialogs that took focus.
            if (isAppLocked) {
                sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            }
        }
        super.onWindowFocusChanged(hasFocus)
    }
}
