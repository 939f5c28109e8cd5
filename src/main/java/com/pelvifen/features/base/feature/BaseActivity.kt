package com.pelvifen.features.base.feature

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.PowerManager
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.listeners.CartViewListener
import com.pelvifen.core.listeners.OpenOrderDialogListener
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.ordergrouping.OrderSendingResultListener
import com.pelvifen.core.receivers.ServiceManagerAlarmReceiver
import com.pelvifen.core.rotations.RotationTableModeUpdateManager
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.actionbar.Actionable
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.actionbar.bar.buttons.TableButton
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.dialog.ConfirmationToDeleteItemOrTabDialog
import com.pelvifen.features.dialog.CountdownDialog
import com.pelvifen.features.dialog.NoButtonDialog
import com.pelvifen.features.dialog.SendingTabsDialog
import com.pelvifen.features.orderdialog.OrderDialog
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.orders.SendingOrderDialog
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import com.pelvifen.features.payments.preferences.PaymentsPreferences
import com.pelvifen.features.periodicupdating.PeriodicUpdating
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import org.apache.commons.lang3.StringUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer

open class BaseActivity : FragmentActivity(),
    BaseContract.View {

    private val tag = "com.pelvifen:BaseActivity"
    private val totalOfSteps = MutableLiveData<Int>()
    private val totalOfCompletedSteps = MutableLiveData<Int>()
    private var active = true
    /**
     * Reads the shared instance when the activity is built and throws NullPointerException if it
     * is not yet set; databaseAccess below reads the same static at the same moment.
     */
    var dba: DatabaseAccess = PelvifenStatics.databaseAccess!!
    private val timeToShowCountdown = 30
    private val timeoutProcessingKiosk = 45000L

    private var _orderSendingResultListener: OrderSendingResultListener? = null
    private var timer: Timer? = null
    private var timerCancelOrders: Timer? = null
    private var timerInactive: Timer? = null
    private var timerToGoToSplash: Timer? = null
    var actionBar: ActionBar? = null
    private var actionable: Actionable? = null
    private var backActive: Boolean = false
    private var menuType: Int = 1
    var cartView: CartView? = null
    private var cart = false
    private var backButtonCartFull: GradientDrawable? = null
    var tfLight: Typeface? = null
    var tfStrong: Typeface? = null
    var generalActivityStatus = false
    var paymentsPreferences: PaymentsPreferences? = null
    var sessionPreferences: SessionPreferences? = null
    var db: RoomDatabase? = null
    val rotationPulling by inject<RotationTableModeUpdateManager>()
    private var enableKioskCountdown: Boolean = false
    private var timerKioskCountdown: Timer? = null
    var dialogCountdownKioskOpened: Boolean = false
    var dialogSendingOrderTerminal: NoButtonDialog? = null
    var isAppLocked: Boolean = false
    var updateDialogIsOpened: Boolean = false

    private var className: String? = null
    private var countdownDialog: CountdownDialog? = null
    private var dialogDishRequest: OrderDialog? = null
    private var dialogDishRequestHarmonization: OrderDialog? = null
    private var dialogEditDish: OrderDialog? = null
    private var dialogOrderSent: ImageAndMessageDialog? = null
    private var dialogSectorClosing: ImageAndMessageDialog? = null
    private var dialogSectorWarning: ImageAndMessageDialog? = null
    private var dialogWaiterCalled: ImageAndMessageDialog? = null
    var dl: DrawerLayout? = null
    private var downloadReference: Long = 0
    var pelvifenTracker: PelvifenTracker? = null
    private var hasWaiter: Boolean = false
    private var isUpdatingApp: Boolean = false
    private var ivWaiter: ImageView? = null
    private var ltCartButton: LinearLayout? = null
    private var manager: DownloadManager? = null
    private var numberOfTimeOuts: Int = 0
    private var openOrderDialogListener: OpenOrderDialogListener? = null
    private var operationModeChangedReceiver: BroadcastReceiver? = null
    private var pm: PowerManager? = null
    private var receiver: BroadcastReceiver? = null
    private var sectorReceiver: BroadcastReceiver? = null
    var sendingOrderDialog: SendingOrderDialog? = null
    private var sendingRequest: Boolean = false
    private var sendingTabsDialog: SendingTabsDialog? = null
    private var serviceManagerAlarmReceiver: ServiceManagerAlarmReceiver? = null
    private var tableButton: TableButton? = null
    private var tsCartButton: TextView? = null
    private var unlockFeedback: Boolean = false
    private var user: Users? = null
    private var waiterInteractionDialog: WaiterInteractionDialog? = null
    private var waiterOpen: Boolean = false
    private var waiterOptionsPopup: PopupWindow? = null
    private var wifiOffReceiver: BroadcastReceiver? = null
    private var wl: PowerManager.WakeLock? = null

    /**
     * Each mode check compares the stored setup mode with one SetupMode value, so at most one of
     * these is true for a given setting.
     */
    val isTerminal: Boolean
        get() = sessionPreferences?.setupMode == SetupMode.TERMINAL.value

    val isKiosk: Boolean
        get() = sessionPreferences?.setupMode == SetupMode.KIOSK.value

    val isTable: Boolean
        get() = sessionPreferences?.setupMode == SetupMode.TABLE.value

    private val viewModel by viewModel<BaseViewModel>()

    private var name: String = ""
    private var canReinitialize: Boolean = false
    protected var rotationScreenControl: Boolean = false
    var basePresenter: BaseContract.Presenter? = null

    /**
     * Reruns initialize with the arguments last kept in the fields, and only once canReinitialize
     * is set, so a broadcast that arrives before setup leaves the screen untouched.
     */
    private val updateVisualIdentityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(canReinitialize)
                initialize(backActive, menuType, name, databaseAccess, cart, actionable)
        }
    }

    val databaseAccess: DatabaseAccess = PelvifenStatics.databaseAccess!!

    val activity: Activity
        get() = this

    private fun deleteItem(position: Int) {
        // Cart view and quantity are refreshed only when the removal reports success.
        if (cartView?.removeOrder(position)!!) {
            cartView?.update()
            configureCartQuantity()
        }
    }

    private fun deleteTab(position: Int) {
        if (cartView?.removeTab(position)!!) {
            cartView?.update()
            configureCartQuantity()
        }
    }

    // Created on first access and reused afterwards
    private var cartViewListener: CartViewListener? = null
        get() {
            if (field == null) {
                field = object : CartViewListener {
                    override fun editOrderedMeals(cartOrder: CartOrder) {
                        // Edit failures are printed and swallowed so one bad cart entry does not
                        // break the listener.
                        try {
                            editDish(cartOrder)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun editOrderedCombo(cartOrder: CartOrder, pos: Int) {
                        try {
                            editCombo(cartOrder, pos)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun removeOrder(position: Int) {
                        cartView?.let {
                            val orderGroupingEnabled = OrderGroupingConfigManager.isOrderGroupingEnabled()
                            // Confirmation is asked only in tab mode with order grouping on;
                            // otherwise the item is deleted at once.
                            if (isTab() && orderGroupingEnabled) {
                                // The item is used only for its name in the dialog title,
                                // lower-cased.
                                val item: CartOrder? = it.allOrders?.get(position)
                                showConfirmationToDeleteItemOrTabDialog(
                                    String.format(
                                        resources.getString(R.string.delete_item_title),
                                        StringUtils.lowerCase(item?.orderName)
                                    ),
                                    String.format(
                                        resources.getString(R.string.delete_item_description)
                                    )
                                ) { deleteItem(position) }
                            } else deleteItem(position)
                        }
                    }

                    // Removing a whole tab always asks for confirmation, whatever the mode.
                    override fun removeTab(position: Int) {
                        cartView?.let {
                            val tabCode = it.orders[position]?.tabCode
                            showConfirmationToDeleteItemOrTabDialog(
                                String.format(
                                    resources.getString(R.string.delete_tab_title),
                                    tabCode
                                ),
                                resources.getString(R.string.delete_tab_description)
                            ) { deleteTab(position) }
                        }
                    }

                    override fun expandable(position: Int) {
                        if (cartView == null)
                            return

                        // A negative position skips the toggle but still refreshes the cart and
                        // its count.
                        if (position >= 0) {
                            cartView!!.orders[position]!!.isExpandable =
                                !cartView!!.orders[position]!!.isExpandable
                        }
                        cartView?.update()
                        configureCartQuantity()
                    }

                    override fun closeCartView() {
                        closeDrawer()
                    }

                    override fun sendOrders() {
                        sendButtonAction()
                    }
                }
            }
            return field
        }

    private fun showConfirmationToDeleteItemOrTabDialog(
        title: String,
        description: String,
        onYesDeleteClicked: () -> Unit
    ) {
        // The callback runs only when the user confirms; dismissing the dialog deletes nothing.
        ConfirmationToDeleteItemOrTabDialog(
            title,
            description
        ) { onYesDeleteClicked() }.takeIf {
            !it.isVisible
        }?.show(
            supportFragmentManager, "confirmationToDeleteItemOrTabDialog"
        )
    }

    /**
     * Lists permissions declared in the manifest that are not yet granted; the result is empty
     * when none are declared or the package lookup fails.
     */
    private fun getMissingPermissions(): Array<String> {
        val requiredPermissions: Array<String>? =
            this.manifestPermissions
        val missingPermissions: MutableList<String> = ArrayList()
        requiredPermissions?.let{
            if (requiredPermissions.isNotEmpty()) {
                for (permission in requiredPermissions) {
                    if (ContextCompat.checkSelfPermission(
                            applicationContext,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        missingPermissions.add(permission)
                    }
                }
            }
        }
        return missingPermissions.toTypedArray()
    }

    /**
     * Null when the package lookup fails; requestedPermissions is also null when the manifest
     * declares no permissions.
     */
    private val manifestPermissions: Array<String>?
        get() = try {
            val packageName = applicationContext.packageName
            val packageInfo: PackageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_PERMISSIONS
            )
            packageInfo.requestedPermissions
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

    /**
     * Mercado Pago is checked first, so it wins when both providers are enabled; null means
     * neither is enabled.
     */
    fun getPaymentDestiny(): PaymentDestiny? {
        if (Configs.paymentMPIsEnabled(dba)) {
            return PaymentDestiny.MERCADO_PAGO
        }
        if (Configs.paymentPSIsEnabled(dba)) {
            return PaymentDestiny.PAG_SEGURO
        }
        return null
    }

    val isPelvifenKeyboardEnabled: Boolean
        get() {
            val defaultInputMethod: String = Settings.Secure.getString(
                applicationContext.contentResolver,
                "default_input_method"
            )

            // Matches by substring of the app name resource within the default input method id,
            // not by exact id.
            return defaultInputMethod.contains(resources.getString(R.string.pelvifen))
        }

    val isPelvifenInInputMethodList: Boolean
        get() {
            var found = false
            val inputMethodInfoList: List<InputMethodInfo> =
                listInput()
            var index = 0

            // Stops at the first input method whose id contains the app name; an empty list gives
            // false.
            while (index < inputMethodInfoList.size && !found) {
                val inputMethodInfo: InputMethodInfo = inputMethodInfoList[index]
                if (inputMethodInfo.id.contains(resources.getString(R.string.pelvifen))) {
                    found = true
                }

                ++index
            }

            return found
        }

    companion object {
        private const val INACTIVE = "Inactivity"
        /**
         * Companion members are shared by every BaseActivity subclass instance and outlive the
         * recreation of a single activity.
         */
        private var updateCartView = false
        private const val MAX_QUANTITY_NORMAL_PRODUCT = 30
        private val downloadDone = false
        private var periodicUpdating: PeriodicUpdating? = null
        private var shouldOpenCart = false
    }


}
