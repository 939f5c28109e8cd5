/*
 * Hosts the cart drawer, the action bar and the order-sending flows that the app's screens extend,
 * and receives the presenter's results as BaseContract.View. onCreate reads shared objects from
 * PelvifenStatics, registers local broadcast receivers and builds a GeneralPresenter with a cloud
 * service and, when an establishment exists, local-server services. A send starts in
 * sendButtonAction, passes through the last-bill check or a QR scan handled in onActivityResult,
 * and ends in the presenter's sendOrder, whose callbacks clear the cart, show dialogs and track
 * events. With order grouping in tab mode, stored tab orders are sent one after another through
 * _orderSendingResultListener. Timers drive the inactivity reminder, the cart-clearing countdown
 * and the kiosk countdown, and a process-wide crash handler saves the cart to the database before
 * scheduling a restart.
 */
package com.pelvifen.features.base.feature

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.PowerManager
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanlelor.DBEngine
import com.lanlelor.DatabaseAccess
import com.nostra13.universalimageloader.core.ImageLoader
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.CREEvent
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.analytics.events.CountdownEvent
import com.pelvifen.core.analytics.events.ProductConversionEvent
import com.pelvifen.core.commons.DIPtoPixel
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.configs.ThemeManager
import com.pelvifen.core.connectionnewapi.newtasks.NewGetOrderTabIdCloseTask
import com.pelvifen.core.connectionnewapi.newtasks.NewGetOrderTableIdCloseTask
import com.pelvifen.core.connectionnewapi.newtasks.NewGetWaitersCodeCallTask
import com.pelvifen.core.controls.BrightnessControl
import com.pelvifen.core.custom.labels.CustomLabels
import com.pelvifen.core.debug.Log
import com.pelvifen.core.debug.filelog.Snitch
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.encryptiontab.EncryptionTab
import com.pelvifen.core.entities.SectorControl
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.extension.visible
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.core.listeners.CartViewListener
import com.pelvifen.core.listeners.OnCheckReceivedListener
import com.pelvifen.core.listeners.OpenOrderDialogListener
import com.pelvifen.core.listeners.TabSetListener
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.ordergrouping.OrderGroupingUtils
import com.pelvifen.core.ordergrouping.OrderSendingResult
import com.pelvifen.core.ordergrouping.OrderSendingResultListener
import com.pelvifen.core.ordergrouping.Status
import com.pelvifen.core.receivers.ServiceManagerAlarmReceiver
import com.pelvifen.core.rotations.NumberOfRotationsRequest
import com.pelvifen.core.rotations.RotationTableModeUpdateManager
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.core.services.ServiceManager
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.core.tasks.CallWaiterRequest
import com.pelvifen.core.tasks.GetCheckTask
import com.pelvifen.core.tasks.WifiRequest
import com.pelvifen.core.wifisetup.WifiService
import com.pelvifen.features.actionbar.Actionable
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.actionbar.bar.buttons.TableButton
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.base.network.service.NewLocalServerService
import com.pelvifen.features.base.network.service.OldLocalServerService
import com.pelvifen.features.bluetoothpayments.BluetoothPaymentsActivity
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.cart.order.CartOrderUtils
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.combo.ComboActivity
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.configuration.ConfigurationActivity
import com.pelvifen.features.dialog.ConfirmationToDeleteItemOrTabDialog
import com.pelvifen.features.dialog.CountdownDialog
import com.pelvifen.features.dialog.ErrorSendingTheTabsDialog
import com.pelvifen.features.dialog.NoButtonDialog
import com.pelvifen.features.dialog.OneButtonDialog
import com.pelvifen.features.dialog.OrderGroupingConfirmationDialog
import com.pelvifen.features.dialog.OrderGroupingDialog
import com.pelvifen.features.dialog.SendingTabsDialog
import com.pelvifen.features.dialog.TwoButtonsDialog
import com.pelvifen.features.feedback.FeedbackActivity
import com.pelvifen.features.harmonization.HarmonizationDialog
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.menu.DishDetailDialog
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.menu.OrientationImage
import com.pelvifen.features.mural.MuralActivity
import com.pelvifen.features.orderdialog.OrderDialog
import com.pelvifen.features.orders.ConfirmDialog
import com.pelvifen.features.orders.DishDialogRequest
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.orders.SendingOrderDialog
import com.pelvifen.features.payments.PaymentsConstants
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadActivity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderUtils
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import com.pelvifen.features.payments.preferences.PaymentsPreferences
import com.pelvifen.features.periodicupdating.PeriodicUpdating
import com.pelvifen.features.search.features.SearchActivity
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.features.takeaway.TakeawayActivity
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackDialog
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import com.pelvifen.features.zxing.QRCodeCaptureActivity
import com.pelvifen.features.zxing.QRCodeUtils
import com.pelvifen.lanlelor.domain.Establishments
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.RotationMenuMeals
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.lanlelor.domain.VisualIdentities
import com.pelvifen.utils.PelvifenSharedPreferencesRepository
import java.net.HttpURLConnection
import java.sql.SQLException
import java.text.ParseException
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.exception.ExceptionUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shared base for the app's screens. onCreate wires the order dialogs, crash handler, local
 * broadcast receivers and the presenter's cloud and local-server services.
 *
 * Base for screens that send orders. Terminal and kiosk modes report progress and errors through
 * dialogSendingOrderTerminal; every other mode uses sendingOrderDialog.
 */
open class BaseActivity : FragmentActivity(),
    BaseContract.View {

    /**
     * Used as the wake lock tag when cancelTimerWakeUp has to create a lock before releasing it.
     */
    private val tag = "com.pelvifen:BaseActivity"
    /**
     * Progress counters handed to SendingTabsDialog. While that dialog is visible, the grouping
     * listener posts the number of stored tab orders here and the index of the last answered one
     * in totalOfCompletedSteps. Both are reset to 0 once the last order has answered.
     */
    private val totalOfSteps = MutableLiveData<Int>()
    private val totalOfCompletedSteps = MutableLiveData<Int>()
    /**
     * True from onResume until onPause. sectorReceiver and the two sector popups act only while it
     * is true, so warnings are not shown over a paused screen.
     */
    private var active = true
    /**
     * Reads the shared instance when the activity is built and throws NullPointerException if it
     * is not yet set.
     */
    var databaseAccess: DatabaseAccess = PelvifenStatics.databaseAccess!!
    /**
     * In seconds. initializeTimerCancelOrders multiplies by 1000, so the "are you there" countdown
     * opens 30000 ms after the inactivity reminder starts it.
     */
    private val timeToShowCountdown = 30
    /**
     * In milliseconds: 45 seconds without a call to prepareForOpenCountdownKiosk (touch, resume,
     * focus change) before the kiosk countdown dialog opens.
     */
    private val timeoutProcessingKiosk = 45000L
    private var rangeTime = 50

    /**
     * Created once by initOrderSendingListener and passed to every sendOrderTabGroup call, so all
     * grouped sends report back to the same closure and its error list.
     */
    private var _orderSendingResultListener: OrderSendingResultListener? = null
    private var timer: Timer? = null
    /**
     * One-shot timer that opens the cart-clearing countdown; it is non-null while that countdown
     * is pending, which keeps initializeTimerCancelOrders from scheduling a second one.
     */
    private var timerCancelOrders: Timer? = null
    /**
     * Repeating 20-second inactivity timer. It is null when stopped, and initializeTimerInactive
     * starts a new one only in that state, so one runs at a time.
     */
    private var timerInactive: Timer? = null
    private var timerToGoToSplash: Timer? = null
    /**
     * Renames the JVM getter so this property does not clash with the platform
     * Activity.getActionBar(), which has the same JVM name but a different return type.
     */
    @get:JvmName("getActionBar_2")
    var actionBar: ActionBar? = null
    private var actionable: Actionable? = null
    private var backActive: Boolean = false
    /**
     * Passed to actionBar.rebuild in onResume and initialize; it stays 1 until initialize stores
     * the screen's value.
     */
    private var menuType: Int = 1
    var cartView: CartView? = null
    /**
     * Set by initialize. When true the drawer is unlocked and a cart button is built; when false
     * the drawer stays locked closed.
     */
    private var cart = false
    /**
     * Rounded background, tinted with ColorManager color 2, for the cart button that initialize
     * builds.
     */
    private var backButtonCartFull: GradientDrawable? = null
    var tfLight: Typeface? = null
    var tfStrong: Typeface? = null
    /**
     * True between onResume and onPause, readable by other classes to learn whether this screen is
     * in the foreground.
     */
    var generalActivityStatus = false
    var paymentsPreferences: PaymentsPreferences? = null
    var sessionPreferences: SessionPreferences? = null
    var db: RoomDatabase? = null
    /**
     * Resolved lazily by Koin on first access and handed to GeneralPresenter in onCreate.
     */
    val rotationPulling by inject<RotationTableModeUpdateManager>()
    /**
     * Gate for the kiosk countdown: prepareForOpenCountdownKiosk schedules nothing unless
     * enableKioskCountdown has set it and disableKioskCountdown has not cleared it since.
     */
    private var enableKioskCountdown: Boolean = false
    private var timerKioskCountdown: Timer? = null
    /**
     * True while the kiosk countdown dialog is open. It stops a second kiosk dialog and also stops
     * the cart-clearing countdown in openPopUpCountDown from opening on top of it. The dialog's OK
     * button sets it back to false.
     */
    var dialogCountdownKioskOpened: Boolean = false
    /**
     * Replaced by a new NoButtonDialog every time showDialogSendingOrderTerminal runs, and
     * dismissed by whichever result callback arrives.
     */
    var dialogSendingOrderTerminal: NoButtonDialog? = null
    /**
     * Kept in step with enableAppLock and disableAppLock. onPause requests a full-screen lock only
     * while it is true, and losing window focus while it is true broadcasts a request to close
     * system dialogs.
     */
    var isAppLocked: Boolean = false
    var updateDialogIsOpened: Boolean = false

    /**
     * Simple class name; sendRequisitionServiceLock appends taskId to it, so each lock request
     * names the screen and task that sent it.
     */
    private var className: String? = null
    /**
     * Countdown shown by the inactivity flow; a new instance is built each time openPopUpCountDown
     * opens one.
     */
    private var countdownDialog: CountdownDialog? = null
    /**
     * Kept so openDialogDishRequest can return early while a previous order dialog is still
     * showing, which prevents two dialogs for one tap.
     */
    private var dialogDishRequest: OrderDialog? = null
    private var dialogDishRequestHarmonization: OrderDialog? = null
    private var dialogEditDish: OrderDialog? = null
    /**
     * Shared by the sent, error and Wi-Fi problem dialogs; each of those methods replaces it, so
     * it refers to the most recently built one.
     */
    private var dialogOrderSent: ImageAndMessageDialog? = null
    /**
     * Built on first use and reused, so its text is fixed when it is first created.
     */
    private var dialogSectorClosing: ImageAndMessageDialog? = null
    private var dialogSectorWarning: ImageAndMessageDialog? = null
    /**
     * Reused by showDialogWaiterCalled and showDialogOrderClosed; each call replaces the instance.
     */
    private var dialogWaiterCalled: ImageAndMessageDialog? = null
    var dl: DrawerLayout? = null
    /**
     * Id that DownloadManager.enqueue returns for the update download started in onResume.
     */
    private var downloadReference: Long = 0
    var pelvifenTracker: PelvifenTracker? = null
    private var hasWaiter: Boolean = false
    /**
     * Set by enableUpdatingApp and cleared in onStart. While true, onPause does not request the
     * full-screen lock, so the app can be left during an update.
     */
    private var isUpdatingApp: Boolean = false
    private var ivWaiter: ImageView? = null
    private var ltCartButton: LinearLayout? = null
    private var manager: DownloadManager? = null
    /**
     * Counts the inactivity timer's 20-second ticks. cancelTimerInactive resets it to 0, and the
     * Menu, Mural and other branches finish the screen once it reaches 5 on an empty cart.
     */
    private var numberOfTimeOuts: Int = 0
    private var openOrderDialogListener: OpenOrderDialogListener? = null
    private var operationModeChangedReceiver: BroadcastReceiver? = null
    private var pm: PowerManager? = null
    private var receiver: BroadcastReceiver? = null
    private var sectorReceiver: BroadcastReceiver? = null
    var sendingOrderDialog: SendingOrderDialog? = null
    /**
     * Guards onNewOrdersAvailableUpdate against a second send; it is set before a send starts and
     * a one-shot Timer clears it 1000 ms later.
     */
    private var sendingRequest: Boolean = false
    private var sendingTabsDialog: SendingTabsDialog? = null
    /**
     * Registered once in onCreate when null and unregistered and nulled in onDestroy, so one
     * instance is registered at a time.
     */
    private var serviceManagerAlarmReceiver: ServiceManagerAlarmReceiver? = null
    private var tableButton: TableButton? = null
    private var tsCartButton: TextView? = null
    /**
     * Starts false in onCreate; in onResume a FeedbackActivity is locked while it is false and
     * unlocked when it is true.
     */
    private var unlockFeedback: Boolean = false
    /**
     * Cached by checkLocalOrders after the first successful database read, so later calls skip the
     * lookup.
     */
    private var user: Users? = null
    /**
     * Created in onCreate; openWaiterInteractionDialog recreates it only if it was never
     * initialized.
     */
    private lateinit var waiterInteractionDialog: WaiterInteractionDialog
    private var waiterOpen: Boolean = false
    private lateinit var waiterOptionsPopup: PopupWindow
    /**
     * Registered on the application context in onStart and unregistered in onStop, so it receives
     * WIFI_OFF broadcasts only while the screen is started.
     */
    private var wifiOffReceiver: BroadcastReceiver? = null
    private var wl: PowerManager.WakeLock? = null

    /**
     * Compares the stored setup mode with SetupMode.TERMINAL. It returns false while
     * sessionPreferences is null, which is the case before onCreate assigns it; the three checks
     * below follow the same rule.
     */
    fun isTerminal(): Boolean =
        sessionPreferences?.setupMode == SetupMode.TERMINAL.value

    fun isKiosk(): Boolean =
        sessionPreferences?.setupMode == SetupMode.KIOSK.value

    fun isTable(): Boolean =
        sessionPreferences?.setupMode == SetupMode.TABLE.value

    fun isTab(): Boolean {
        return sessionPreferences?.setupMode == SetupMode.TAB.value
    }

    /**
     * Koin view model; its newOrdersAvailable LiveData carries the result of the last-bill check
     * that validateNewOrderAvailable requests.
     */
    private val viewModel by viewModel<BaseViewModel>()

    /**
     * name and canReinitialize keep what initialize received, so updateVisualIdentityReceiver can
     * rerun initialize with the same arguments; canReinitialize stays false until initialize has
     * run once.
     */
    private var name: String = ""
    private var canReinitialize: Boolean = false
    /**
     * Set through setRotationScreen. When true, openOrderDialog refuses meals whose remaining
     * rotation quantity is zero or less instead of opening the order dialog.
     */
    protected var rotationScreenControl: Boolean = false
    var basePresenter: BaseContract.Presenter? = null

    /**
     * On an "updateVisualIdentity" local broadcast, reruns initialize with the stored arguments so
     * fonts, theme, drawer lock and action bar are rebuilt. Nothing happens before the first
     * initialize call.
     */
    private val updateVisualIdentityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(canReinitialize)
                initialize(backActive, menuType, name, databaseAccess, cart, actionable)
        }
    }

    /**
     * Returns this activity; the listeners and dialogs below use it where an Activity is expected.
     */
    val activity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog's callback calls enableUpdatingApp, which lifts the app lock and makes the
        // next onPause skip the full-screen lock request.
        waiterInteractionDialog = WaiterInteractionDialog.newInstance(this) {
            enableUpdatingApp()
        }
        waiterOptionsPopup = PopupWindow(this)

        // Room database taken from PelvifenStatics; it is not opened here.
        db = PelvifenStatics.getRoomDatabase()

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)

        paymentsPreferences = PelvifenStatics.paymentsPreferences

        sessionPreferences = PelvifenStatics.sessionPreferences

        // Re-read from PelvifenStatics after the field initializer; the !! throws
        // NullPointerException if the shared instance was cleared in between.
        databaseAccess = PelvifenStatics.databaseAccess!!

        className = javaClass.simpleName

        // setColorStatusBar runs before setContentView and again in onResume, since the system UI
        // flags can be reset while the screen is away.
        setColorStatusBar()

        // The screen starts locked; onResume then calls enableAppLock or disableAppLock depending
        // on the concrete screen.
        isAppLocked = true
        unlockFeedback = false

        // Must come before the findViewById calls for the action bar and cart view below, which
        // return null without the layout.
        setContentView(R.layout.activity_base)

        this.pelvifenTracker = PelvifenStatics.getPelvifenTracker()

        actionBar = findViewById(R.id.actionbar_activity_general)

        // Loads the grouping configuration before the receivers and listeners below compare
        // against it.
        OrderGroupingConfigManager.initializeCurrentOrderGroupingConfig()

        initOrderSendingListener()

        // Handed to other screens through getOpenOrderDialogListener; both methods post their work
        // to the UI thread so callers on background threads can use them.
        openOrderDialogListener = object : OpenOrderDialogListener {
            override fun openOrderDialog(menuMeals: MenuMeals, isFromSearch: Boolean) =
                activity.runOnUiThread {
                // Every request to order counts as user activity and restarts the kiosk countdown.
                updateCountdownAfterEvent()
                try {
                    // Ordering is allowed with a registered tab, in seller mode, or on a terminal,
                    // and in each case only if the configuration enables orders; otherwise the
                    // tab_unregistered toast is shown.
                    if ((OrderStorage.getTab(databaseAccess) != null || UserMode.isSellerMode(this@BaseActivity)
                            || isTerminal()) && Configs.isOrderEnabled(databaseAccess)
                    ) {
                        // Combos open ComboActivity with request code 4; the chosen combo comes
                        // back through onActivityResult.
                        if (menuMeals.combo != null) {
                            goToComboActivity(menuMeals.id)
                        } else {
                            // With rotation control on, a meal with no quantity left gets a toast
                            // instead of the dialog. A result at or below zero comes only from the
                            // rotation branch of getMaxOrderQuantityForAMeal, where element 0 was
                            // already read.
                            if (rotationScreenControl && getMaxOrderQuantityForAMeal(menuMeals) <= 0) {
                                // A timeInterval of 0 gives the maximum-limit message; other
                                // intervals give the message about ordering in small quantities.
                                if (menuMeals.rotationMenuMeals[0].timeInterval == 0) {
                                    PelvifenToast.makeToast(
                                        activity,
                                        activity.resources.getString(R.string.order_max_limit),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    PelvifenToast.makeToast(
                                        activity,
                                        activity.resources.getString(R.string.orders_in_small_quantities),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                openDialogDishRequest(menuMeals)
                            }
                        }
                    } else {
                        PelvifenToast.makeToast(
                            activity,
                            activity.resources.getString(R.string.tab_unregistered)
                            , Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    // Any failure, including a database error in OrderStorage.getTab or Configs,
                    // is printed and no dialog opens.
                    e.printStackTrace()
                }
            }

            override fun openDishDetailDialog(dish: MenuMeals, canShowButton: Boolean, orientationImage: OrientationImage) {
                activity.runOnUiThread {
                    // The detail dialog's order button calls openOrderDialog for the same dish
                    // with isFromSearch false, so the checks above apply to it as well.
                    val dishDetailDialog = DishDetailDialog(activity, dish, databaseAccess, Configs.hasOrders(databaseAccess),
                        ListHelper.verify(dish.rotationMenuMeals), canShowButton, orientationImage)
                    dishDetailDialog.setDishDialogListener { openOrderDialog(dish, false) }
                    dishDetailDialog.show()
                }

            }
        }

        cartView = findViewById(R.id.cart_view)

        // Process-wide handler. handleCrash saves the cart and exits itself; if it throws first,
        // the exception is printed and exitProcess(0) still ends the process.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            try {
                handleCrash(e)
            } catch (ex: SQLException) {
                ex.printStackTrace()
            } catch (ex: ParseException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            exitProcess(0)
        }

        fullScreenCall()

        // Runs on "settingsChanged" and, after startUpdateService, also on "RefreshMainScreen",
        // reapplying screen timeout, grouping configuration and brightness from the database.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setScreenOffTimeout()
                // The !! throws if sessionPreferences has no setup mode; the check is made before
                // the tab-mode test below.
                val orderGroupingEnabled =
                    Configs.isOrderGroupingEnabled(databaseAccess, sessionPreferences?.setupMode!!)
                // In tab mode, a grouping setting that differs from the stored one is applied at
                // once only when the cart is empty. The operation-mode receiver and
                // handleOrderGroupingFlow later call processPendingConfigChange when
                // isPendingConfigChange reports one.
                if (isTab() && OrderGroupingConfigManager.isOrderGroupingEnabled() != orderGroupingEnabled) {
                    val cartIsEmpty = cartView?.cartIsEmpty()

                    OrderGroupingConfigManager.updateOrderGroupingConfig(
                        enabled = orderGroupingEnabled,
                        applyImmediately = cartIsEmpty!!
                    )

                    // Marks the companion flag so the next openDrawer refreshes the item display;
                    // the same cart emptiness decides whether CartView may update it now.
                    updateCartView = cartIsEmpty
                    CartView.setCanUpdateItemsDisplay(cartIsEmpty)
                }

                // Brightness is reapplied from the database; on API 23 and above the second update
                // runs only when the app may write system settings.
                var brightnessControl = BrightnessControl(activity, databaseAccess)
                brightnessControl.updateBrightness()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(activity)) {
                        brightnessControl = BrightnessControl(activity, databaseAccess)
                        brightnessControl.updateBrightness()
                    }
                } else {
                    brightnessControl = BrightnessControl(activity, databaseAccess)
                    brightnessControl.updateBrightness()
                }
            }
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver!!, IntentFilter(
                "settingsChanged"
            )
        )

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(updateVisualIdentityReceiver, IntentFilter("updateVisualIdentity"))

        // Handles "operationModeChanged": resets the screen-off behaviour and the grouping timer,
        // and clears the cart unless the sender asked to keep it.
        operationModeChangedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                setScreenOffTime()

                OrderGroupingUtils.restartTime(PelvifenSharedPreferencesRepository(applicationContext))

                // When the extra is absent the default true clears the cart.
                val shouldClearCart =
                    intent.getBooleanExtra(waiterInteractionDialog.SHOULD_CLEAR_CART, true)

                if (shouldClearCart) {
                    setEmptyCartView()
                    // The cart is empty at this point, so a grouping change held back by the
                    // settings receiver can now be applied.
                    if (OrderGroupingConfigManager.isPendingConfigChange()) {
                        OrderGroupingConfigManager.processPendingConfigChange()
                    }
                    updateCartView = true
                }
            }
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(
            operationModeChangedReceiver!!, IntentFilter(
                "operationModeChanged"
            )
        )

        // The home screen reloads ordered meals and combos kept in the local database into the
        // cart, then refreshes the cart and the action bar counter.
        if (this is HomeActivity) {
            searchOrderedMeals()
            searchOrderedCombos()
            cartView?.update()
            configureCartQuantity()
        }

        var establishments: Establishments? = null

        // A failed read leaves establishments null, which skips the local-server setup below.
        try {
            establishments = databaseAccess.establishment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        basePresenter = GeneralPresenter(
            pelvifenTracker!!,
            this@BaseActivity,
            this.rotationPulling
        )
        basePresenter?.setView(this)
        // The cloud URL comes from the database configuration; if the client builder returns null,
        // a null service is set.
        basePresenter?.setCloudService(
            RetrofitClient().cloudClient(UrlBuilder.buildCloudUrl(databaseAccess))?.create(
                CloudService::class.java)
        )

        establishments?.apply {
            // The !! on IP and port throw outside the try blocks below when either value is not
            // configured.
            val ipLocalServer = PaymentsConstants.createIpLocalServer(
                Configs.getIpLocal(databaseAccess)!!, Configs.getLocalServerPort(databaseAccess)!!)

            // A token absent from preferences yields "Bearer " followed by an empty string; both
            // headers are handed to the presenter.
            val authorization =
                "Bearer " + preferences.getString("preferences_auth_token_new_api", "")
            val deviceToken = "Bearer " +
                    preferences.getString("preferences_auth_device_token_new_api", "")

            try {
                // Each local-server service is created in its own try, so a failure in the first
                // still lets the second be set.
                basePresenter?.setOldLocalServerService(
                    RetrofitClient().localServerClient(ipLocalServer)
                        ?.create(
                            OldLocalServerService::class.java
                        )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                basePresenter?.setNewLocalServerService(
                    RetrofitClient().localServerClient(ipLocalServer)
                        ?.create(
                            NewLocalServerService::class.java
                        )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            basePresenter?.setAuthorization(authorization)
            basePresenter?.setDeviceToken(deviceToken)
        }

        // Forwards a WIFI_OFF broadcast to WifiService; from API 26 on, a service started from
        // here must be started as a foreground service.
        wifiOffReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val intentService = Intent(applicationContext, WifiService::class.java)
                intentService.putExtra(WifiService.WIFI_OFF, true)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intentService)
                } else {
                    startService(intentService)
                }
            }
        }

        // Tied to this activity's lifecycle, so results of getLastBillClosed are delivered only
        // while the screen is started.
        viewModel.newOrdersAvailable.observe(this, object : Observer<Boolean> {
            override fun onChanged(newOrdersAvailable: Boolean) =
                onNewOrdersAvailableUpdate(newOrdersAvailable)
        })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) registerServiceManagerAlarmReceiver()

    }

    private fun registerServiceManagerAlarmReceiver() {
        // The null check keeps a second onCreate path from registering the receiver twice;
        // onDestroy unregisters it and resets the field.
        if (serviceManagerAlarmReceiver == null) {
            serviceManagerAlarmReceiver = ServiceManagerAlarmReceiver(this)
            registerReceiver(serviceManagerAlarmReceiver,
                    IntentFilter("serviceManagerAlarmAction"))
        }
    }

    override fun showSendingTabsDialog() {
        // Built once with the two LiveData counters and shown only if not already added, so
        // repeated calls do not stack dialogs.
        if (sendingTabsDialog == null) sendingTabsDialog = SendingTabsDialog(totalOfSteps, totalOfCompletedSteps)
        sendingTabsDialog!!.apply {
            if (!isAdded) show(supportFragmentManager, "")
        }
    }

    private fun initOrderSendingListener() {
        // Captured by the listener closure, so it outlives a single send and collects the tab
        // codes of failed orders until the error dialog's callback clears it.
        val ordersError = ArrayList<Int>()
        if (_orderSendingResultListener == null) {
            _orderSendingResultListener = object : OrderSendingResultListener {
                override fun onResult(result: OrderSendingResult) {
                    // result.position indexes cartView.orders directly, so orders must be numbered
                    // 0..n-1; removeSuccessfullySubmittedOrdersFromTheCart keeps that numbering.
                    cartView?.orders!![result.position].status = result.status
                    if (cartView?.orders!![result.position].status == Status.ERROR) {
                        ordersError.add(cartView?.orders!![result.position].tabCode!!)
                    }

                    if (result.position <= cartView?.ordersSize!! - 1) {
                        if (sendingTabsDialog?.isVisible == true) {
                            // Example: with three stored orders, the answer for position 1 posts 3
                            // and 1 to the progress dialog.
                            totalOfSteps.postValue(cartView?.ordersSize!!)
                            totalOfCompletedSteps.postValue(result.position)
                        }
                        // Orders are sent one after the other
                        if (result.position < cartView?.ordersSize!! - 1) {
                            // Example with three orders: the answers for positions 0 and 1 send
                            // positions 1 and 2; the answer for position 2 sends nothing and ends
                            // the batch.
                            sendOrderTabGroup(result.position + 1)
                        }
                    }

                    // Last order answered: close the progress and show the outcome
                    if (result.position == cartView?.ordersSize!! - 1) {
                        if (sendingTabsDialog?.isVisible == true) {
                            sendingTabsDialog?.dismiss()
                        }
                        // With at least one failure the error dialog lists the failed tab codes,
                        // successful orders leave the cart and the rest stay for another try; with
                        // none, the cart is emptied and, in tab mode, the grouping flow is
                        // updated.
                        if (ordersError.isNotEmpty()) {
                            showErrorSendingTheTabsDialog(ordersError)
                            removeSuccessfullySubmittedOrdersFromTheCart()
                            cartView?.update()
                            configureCartQuantity()
                        } else {
                            showDialogSentOrder()
                            setEmptyCartView()
                            if (isTab()) {
                                handleOrderGroupingFlow()
                            }
                        }
                        // Resets the counters so the next batch starts its progress from zero.
                        totalOfSteps.postValue(0)
                        totalOfCompletedSteps.postValue(0)
                    }
                }
            }
        }
    }

    private fun showErrorSendingTheTabsDialog(ordersError: ArrayList<Int>) {
        // The call-waiter button depends on configuration; the first callback clears the error
        // list so the next batch reports only its own failures, and the second calls the waiter
        // with empty obs and qrcode.
        ErrorSendingTheTabsDialog(
            ordersError,
            Configs.hasCallWaiter(databaseAccess) ?: false,
            { ordersError.clear() },
            { callWaiterDialog("", "") }
        ).show(supportFragmentManager, ErrorSendingTheTabsDialog.TAG)
    }

    private fun removeSuccessfullySubmittedOrdersFromTheCart() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        val iterator = cartView?.orders!!.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().status == Status.SUCCESS) {
                iterator.remove()
            }
        }
        // Renumber the remaining orders
        for (index in cartView?.orders!!.indices) {
            cartView?.orders!![index].position = index
        }
    }

    fun managerSellerMode(enable: Boolean) {
        // The bar is treated as child 1 of the content FrameLayout: it is inflated only when that
        // slot is empty, and disabling removes whatever view sits there.
        UserMode.setSellerMode(this, enable)
        val view = findViewById<View>(android.R.id.content)
        val layout = view as FrameLayout
        if (enable && layout.getChildAt(1) == null) {
            View.inflate(this, R.layout.seller_mode_bar, layout)
        } else if (!enable) {
            val bar = layout.getChildAt(1)

            if (bar != null) layout.removeView(bar)
        }
    }

    override fun onResume() {
        super.onResume()
        // Kiosk keeps the screen on; other modes let the system timeout turn it off.
        setScreenOffTime()
        // The kiosk countdown is rescheduled on resume; the repeated call below replaces the same
        // timer.
        prepareForOpenCountdownKiosk()
        updateCountdownAfterEvent()
        // May show a location dialog when the turn_gps_on setting is enabled and no provider is
        // on.
        turnGPSOn()

        managerSellerMode(UserMode.isSellerMode(this))

        if (isKiosk() && activity !is SplashActivity && activity !is BluetoothPaymentsActivity) {
            prepareForOpenCountdownKiosk()
        }

        // Paired with the LOCK_FULL_SCREEN request in onPause, so the full-screen lock applies
        // only while this screen is away.
        sendRequisitionServiceLock(BaseConstants.UNLOCK_FULL_SCREEN)
        hideSystemUI()

        setColorStatusBar()

        // Refreshes the cart items and the action bar counter whenever the screen comes back,
        // since another screen may have changed the shared cart data.
        if (cartView != null) {
            CartView.setCanUpdateItemsDisplay(false)
            cartView?.updateTheDisplayOfTheCartItems()
            configureCartQuantity()
        }

        // Lock rules: ConfigurationActivity is unlocked, LoginActivity is left as is,
        // FeedbackActivity is locked unless unlockFeedback is set, and every other screen is
        // locked.
        if (this is ConfigurationActivity) {
            disableAppLock()
        } else if (this !is LoginActivity){
            if (this is FeedbackActivity) {
                if (!unlockFeedback) {
                    enableAppLock()
                } else {
                    disableAppLock()
                    disableAppLock()
                }
            } else {
                enableAppLock()
            }
        }

        active = true

        if (databaseAccess != null) {
            try {
                // When the tablet is flagged for a forced update, a WifiRequest runs; a response
                // code of 1 enqueues the APK download through DownloadManager, Wi-Fi only and not
                // while roaming, into the app's external Downloads directory.
                if (databaseAccess!!.tablet!!.forceUpdate!!) {
                    val request = WifiRequest(this)
                    request.setOnRequestSuccessListener(object : WifiRequestListener {
                        override fun onRequestResponse(responseCode: Int) {
                            if (responseCode == 1) {
                                manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                                val uri = Uri.parse("https://download.menuapp.example/menuapp.apk")
                                val request =
                                    DownloadManager.Request(uri)

                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI) // Download only over Wi-Fi
                                request.setAllowedOverRoaming(false)
                                request.setTitle("Menuapp Update") // Title of the Download Notification.
                                request.setDestinationInExternalFilesDir(
                                    this@BaseActivity,
                                    Environment.DIRECTORY_DOWNLOADS,
                                    "Menuapp.apk"
                                ) // Storage directory path

                                // Keeps the id of the queued download; the !! throws if the
                                // download service could not be obtained.
                                downloadReference = manager?.enqueue(request)!!
                            }
                        }
                    })
                    request.makeRequest(true, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A new receiver is built on each resume and unregistered in onPause, so one registration
        // exists at a time.
        sectorReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Sector warnings are processed only while the screen is active.
                if (active) receiveTimersBroadcast(intent)
            }
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                sectorReceiver!!,
                IntentFilter("SectorWarnings")
            )

        generalActivityStatus = true

        // Attaches the lazily created listener so cart actions (edit, remove, send) route back to
        // this activity.
        cartView?.setCartViewListener(cartViewListener)

        configureCartQuantity()

        actionBar!!.rebuild(menuType)

        // When a tab is set in OrderStorage, the table button is refreshed; errors from it are
        // printed and ignored.
        OrderStorage.setOnTabSetListener(object : TabSetListener {
            override fun onTabSet(tab: Tab) {
                try {
                    tableButton?.update()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onStop() {
        // Cancels the kiosk timer and unregisters the receiver registered in onStart, keeping the
        // two calls paired.
        removeCallbackCountdownKiosk()
        applicationContext.unregisterReceiver(wifiOffReceiver)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers are stopped before the receivers are released, so no scheduled task runs
        // against a destroyed screen.
        cancelTimerInactive()
        cancelTimerWakeUp()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(updateVisualIdentityReceiver)
        operationModeChangedReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }

        // Unregistered and nulled so registerServiceManagerAlarmReceiver would register a fresh
        // one.
        if (serviceManagerAlarmReceiver != null) {
            unregisterReceiver(serviceManagerAlarmReceiver)
            serviceManagerAlarmReceiver = null
        }
    }

    override fun onPause() {
        super.onPause()
        // The kiosk countdown stops while paused; the splash and Bluetooth payment screens are
        // excluded here as they are in onResume.
        if (isKiosk() && activity !is SplashActivity && activity !is BluetoothPaymentsActivity) {
            removeCallbackCountdownKiosk()
        }
        generalActivityStatus = false
        // The full-screen lock is requested when the app is locked and not updating; from API 23
        // on, only if the app may write system settings.
        if (isAppLocked && !isUpdatingApp) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    sendRequisitionServiceLock(BaseConstants.LOCK_FULL_SCREEN)
                }
            } else {
                sendRequisitionServiceLock(BaseConstants.LOCK_FULL_SCREEN)
            }
        }

        // If the screen is no longer interactive when pausing, ServiceManager is started with
        // updateImmediately so updates run while the device is idle.
        pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!pm!!.isInteractive) {
                val intent = Intent(this, ServiceManager::class.java)
                intent.putExtra("updateImmediately", true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            }
        } else {
            if (!pm!!.isScreenOn) {
                val intent = Intent(this, ServiceManager::class.java)
                intent.putExtra("updateImmediately", true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            }
        }

        // After this, sector broadcasts are ignored until the next onResume.
        active = false
        cancelTimerWakeUp()

        // Releases the receiver registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sectorReceiver!!)
    }

    override fun onStart() {
        super.onStart()
        // Registered on the application context and released in onStop.
        applicationContext.registerReceiver(wifiOffReceiver, IntentFilter(WifiService.WIFI_OFF))
        isUpdatingApp = false
        // shouldOpenCart lives in the companion object, so the flag set by the search screen
        // before it finishes is read by the screen that starts next.
        if (shouldOpenCart) {
            openAndUpdateCart()
            shouldOpenCart = false
        }
    }

    override fun onBackPressed() {
        // Back follows verifyOnBackPressed, which may ask before leaving MenuActivity.
        verifyOnBackPressed()
    }

    /**
     * Request codes 0 and 3 come from tab QR scans. 4 returns from a menu item, and 6 returns from
     * input-method settings.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Coming back from the input-method settings opens the keyboard picker.
            ACTIVITY_RESULT_REQUEST_CODE_INPUT_METHOD_SETTINGS -> requestEnablePelvifenKeyboard()
            0 -> {
                if (resultCode == RESULT_OK) {
                    // The scanner returns the scanned text in SCAN_RESULT.
                    val contents: String = data!!.getStringExtra("SCAN_RESULT")!!

                    var dataResultString: String?
                    var settings: com.pelvifen.lanlelor.domain.Settings? = null
                    try {
                        // The qr_code_password setting is optional; a failed read leaves it null,
                        // and decryption then uses the variant without a password.
                        settings = databaseAccess.getSettingsByType("qr_code_password")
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
                    // The decrypted text must parse as an integer tab code; a decryption or parse
                    // failure shows the not-sent toast and resets the cart buttons.
                    if (dataResultString != null) {
                        try {
                            val tab = Integer.parseInt(
                                dataResultString
                            )
                            // A terminal routes the scanned tab to client identification, then
                            // takeaway, then payment options, in that order of precedence; only
                            // the identification screen receives the tab in IDENTIFICATION_TAB.
                            if (isTerminal()) {
                                if (isClientIdentificationEnable()) {
                                    val intent = Intent(
                                        this, ClientIdentificationActivity::class.java
                                    )
                                    intent.putExtra("IDENTIFICATION_TAB", tab)
                                    startActivity(intent)
                                } else {
                                    if (isTakeawayAskEnable()) {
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
                                val setupMode: Int = sessionPreferences!!.setupMode

                                // With the grouping flow active, the current cart becomes a stored
                                // CartOrders at position ordersSize, so with two tabs stored the
                                // new one gets position 2; the items are cleared and the user is
                                // asked whether to send now.
                                if (OrderGroupingUtils.shouldShowOrderGroupingFlow(
                                        OrderGroupingConfigManager.isOrderGroupingEnabled(),
                                        PelvifenSharedPreferencesRepository(applicationContext),
                                        SetupMode.TAB,
                                        setupMode
                                    )
                                ) {
                                    val order = CartOrders(
                                        position = cartView!!.getOrdersSize(),
                                        tabCode = tab,
                                        hasRotationOrder = cartView!!.hasRotationOrder(),
                                        totalPrice = cartView!!.totalPrice,
                                        orders = cartView!!.allOrders.toList()
                                    )
                                    cartView?.addCartOrder(order)
                                    cartView?.clearOrders("onActivityResult in BaseActivity")
                                    cartView?.update()
                                    configureCartQuantity()
                                    orderGroupingConfirmation()
                                } else {
                                    // Without grouping, the cart is sent at once for the scanned
                                    // tab.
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
                                        tabCode = tab,
                                        dba = databaseAccess,
                                        cartOrders = CartOrders(
                                            tabCode = tab,
                                            hasRotationOrder = cartView!!.hasRotationOrder(),
                                            totalPrice = cartView!!.totalPrice,
                                            orders = cartView!!.allOrders.toList()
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

                // A cancelled scan also took the else branch above, so both the read-error toast
                // and this request_not_sent toast are shown.
                if (resultCode == RESULT_CANCELED) {
                    val gd = PelvifenToast.makeToast(
                        this,
                        resources.getString(R.string.request_not_sent),
                        Toast.LENGTH_SHORT
                    )
                    gd.show()
                }
            }
            // A scan under request code 3 (HomeActivity.oldCloseBill) decodes the tab whose bill is
            // closed through oldCloseOrderDialog. No cart order is built here.
            3 -> {
                if (resultCode == RESULT_OK) {
                    val contentsOne: String = data!!.getStringExtra("SCAN_RESULT")!!

                    var dataResultObjectOne: String?
                    var settingsOne: com.pelvifen.lanlelor.domain.Settings? = null
                    try {
                        settingsOne = databaseAccess.getSettingsByType("qr_code_password")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val extraOne = settingsOne?.value
                    // Same password choice as request code 0: the configured QR password if
                    // present, otherwise decryption without one.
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
                        // A non-numeric payload makes parseInt throw; the catch below shows the
                        // not-sent toast.
                        try {
                            val tab = Integer.parseInt(
                                dataResultObjectOne
                            )
                            oldCloseOrderDialog(tab.toString())
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            PelvifenToast.makeToast(
                                this,
                                resources.getString(R.string.request_not_sent),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        val gd = PelvifenToast.makeToast(
                            this,
                            resources.getString(R.string.request_not_sent),
                            Toast.LENGTH_SHORT
                        )
                        gd.show()
                    }
                }
                // A cancelled close-bill scan shows request_not_sent.
                if (resultCode == RESULT_CANCELED) {
                    val gd = PelvifenToast.makeToast(
                        this,
                        resources.getString(R.string.request_not_sent),
                        Toast.LENGTH_SHORT
                    )
                    gd.show()
                }
            }
            ACTIVITY_RESULT_REQUEST_CODE_MENU_ITEM -> {
                // The result is handled 500 ms later on the main looper, after the returning
                // screen has finished.
                Handler().postDelayed({
                    when (resultCode) {
                        ACTIVITY_RESULT_RETURN_CODE_ADD -> {
                            // ComboActivity leaves the built combo in OrderStorage; its origin is
                            // set from the screen that receives the result.
                            val orderedCombo: OrderedCombo = OrderStorage.getOrderedComboTemp()
                            when (activity) {
                                is HomeActivity -> orderedCombo.origin = "ADVERTISEMENTS"
                                is MenuActivity -> orderedCombo.origin = "MENU"
                                is MuralActivity -> orderedCombo.origin = "MURAL"
                                else -> orderedCombo.origin = null
                            }
                            cartView?.putOrder(orderedCombo)

                            var harmonizedMeals: MenuMeals? = null
                            var mealsIds = 0
                            try {
                                // menumealsid falls back to -1; any failure here leaves
                                // harmonizedMeals null, which skips the harmonization dialog.
                                mealsIds = data?.getIntExtra("menumealsid", -1)!!
                                harmonizedMeals = databaseAccess.getHarmonizedMeal(mealsIds)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The harmonization dialog appears when the harmonized meal has
                            // available prices or is a combo; otherwise the cart drawer opens with
                            // the new item.
                            if ((harmonizedMeals != null) && (ListHelper.verify(harmonizedMeals.availableOrderedMenuMealPrices)) || harmonizedMeals != null && harmonizedMeals.combo != null) {
                                val hd =
                                    HarmonizationDialog(
                                        activity,
                                        harmonizedMeals.id!!,
                                        mealsIds
                                    )
                                hd.setHarmonizationDialogListener(
                                    HarmonizationListener(
                                        { harmonizedMeals!! },
                                        this
                                    )
                                )
                                hd.show()
                            } else {
                                openDrawer()
                                cartView?.update()
                                configureCartQuantity()
                            }
                        }
                        ACTIVITY_RESULT_RETURN_CODE_EDIT -> {
                            var positionToEdit = -1
                            try {
                                // positionToEdit stays -1 when absent, and then nothing is edited.
                                positionToEdit = data?.getIntExtra("positionToEdit", -1)!!
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (positionToEdit != -1) {
                                val orderEdit = cartView?.getOrder(positionToEdit)
                                // The edited combo from OrderStorage replaces the order at that
                                // cart position.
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

    private fun orderGroupingConfirmation() {
        // Yes sends the stored tab orders from position 0; No opens OrderGroupingDialog to offer
        // waiting for more tabs.
        OrderGroupingConfirmationDialog(
            setupMode = SetupMode.TAB,
            onNoClicked = { orderGrouping() },
            onYesClicked = { sendOrderTabGroup() }
        ).show(supportFragmentManager, "OrderGroupingConfirmationDialog")
    }

    private fun orderGrouping() {
        // Yes closes the drawer and keeps the stored tab orders for later; No sends them now.
        OrderGroupingDialog(
            setupMode = SetupMode.TAB,
            onYesClicked = { closeDrawer() },
            onNoClicked = { sendOrderTabGroup() }
        ).show(supportFragmentManager, "OrderGroupingDialog")
    }

    private fun sendOrderTabGroup(position: Int = 0) {
        // Records an empty-cart event when the current item list is empty; the send below still
        // uses the stored tab order.
        if (cartView!!.allOrders.isEmpty()) {
            pelvifenTracker?.trackEvent(
                CartEmptyEvent(this).apply {
                    totalPrice = cartView!!.totalPrice
                    location = "sendOrder call in sendOrderTabGroup from BaseActivity"
                }
            )
        }

        // With a single stored order, the presenter shows its own dialog and result; with several,
        // progress and outcome go through the listener and SendingTabsDialog.
        basePresenter!!.sendOrder(
            tabCode = cartView!!.orders[position].tabCode,
            dba = databaseAccess,
            cartOrders = cartView!!.orders[position],
            null,
            showDialog = cartView!!.ordersSize == 1,
            showResultStatus = cartView!!.ordersSize == 1,
            orderSendingResultListener = _orderSendingResultListener!!
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Any focus change counts as activity for the kiosk countdown.
        prepareForOpenCountdownKiosk()
        if (hasFocus) {
            fullScreenCall()
        } else {
            finishTimerToGoToSplash()
            // Losing focus while locked broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, which asks the
            // system to close the notification shade and similar system dialogs.
            if (isAppLocked) {
                sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            }
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every dispatched touch reschedules the kiosk countdown.
        prepareForOpenCountdownKiosk()
        updateCountdownAfterEvent()

        val view = currentFocus
        if (view is EditText) {
            val rect = IntArray(2)
            view.getLocationOnScreen(rect)
            // Converts the raw screen point into the EditText's parent coordinates. Example: view
            // at screen x 100 with left 20 and a touch at rawX 90 gives x 10, which is left of 20,
            // so the keyboard is hidden.
            val x = event.rawX + view.left - rect[0]
            val y = event.rawY + view.top - rect[1]
            if (event.action == MotionEvent.ACTION_UP && (x < view.left || x >= view.right || y < view.top || y > view.bottom)) {
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.window.currentFocus.windowToken, 0)
            }
        }

        // Reapplies immersive flags on API 19 and above, since a touch can reveal the system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            var uiOptions = window.decorView.systemUiVisibility
            uiOptions = addFlag(uiOptions, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.decorView.systemUiVisibility = uiOptions
        }
        this.fullScreenCall()
        return super.dispatchTouchEvent(event)
    }

    override fun showDialogSendingOrder() {
        // Terminal and kiosk use the dialog without buttons; other modes use SendingOrderDialog
        // without a custom text.
        if (isTerminal() || isKiosk()) {
            showDialogSendingOrderTerminal()
        } else {
            showDialogSendingOrder(null)
        }
    }

    override fun onRefreshTokenNotAuthorizedError() {
        deviceNotAuthorizedErrorDialog()
    }

    override fun onCloudOrderSuccess(pass: String?) {
        // For terminal and kiosk only the progress dialog is closed; other modes run the full
        // success flow of onOldPostOrderSuccess.
        if (isTerminal() || isKiosk()) {
            dialogSendingOrderTerminal?.dismiss()
        } else {
            this.onOldPostOrderSuccess()
        }
    }

    override fun onCloudOrderError() {
        try {
            // Terminal and kiosk get the waiter error dialog, whose OK returns to the splash;
            // other modes get the generic error dialog.
            if (isTerminal() || isKiosk()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.dismiss()
                val message = resources.getString(R.string.error_occurred)
                this.showDialogOrderError(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOldPostOrderCallWaiterError() {
        // Each old-API error callback closes the progress dialog, shows a mode-specific error and
        // records a CRE error event with a fixed message for analytics.
        if (isTerminal()) {
            dialogSendingOrderTerminal?.dismiss()
            this.showDialogWaiterErrorTerminal()
        } else {
            sendingOrderDialog?.cancel()
            val message = resources.getString(R.string.error_order)
            this.showDialogOrderError(message)
        }
        val errorMessage = getString(R.string.text_undefined_error)
        trackErrorCRE(errorMessage)
    }

    override fun onOldPostOrderCallWaiterTableClosed() {
        if (isTerminal()) {
            dialogSendingOrderTerminal?.dismiss()
            this.showDialogWaiterErrorTerminal()
        } else {
            sendingOrderDialog?.cancel()
            val message = resources.getString(R.string.error_bill_closed)
            this.showDialogOrderError(message)
        }
        val errorMessage = getString(R.string.text_error_table_in_payment)
        trackErrorCRE(errorMessage)
    }

    @Suppress("LocalVariableName")
    override fun onOldPostOrderLimitAge() {
        try {
            if (isTerminal()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                val message = resources.getString(R.string.error_forbidden_under_age)
                this.showDialogOrderError(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val errorMessage = getString(R.string.text_error_limit_age)
        trackErrorCRE(errorMessage)
    }

    @Suppress("LocalVariableName")
    override fun onOldPostOrderSuccess() {

        // Tracking and saveOrders read the cart, so they must run before setEmptyCartView clears
        // it.
        registerCREEventInCaseOfSuccess()

        saveOrders()

        setEmptyCartView()

        if (isTab()) {
            handleOrderGroupingFlow()
        }

        setTheFinalFlowInCaseOfSuccessfulOrderSend()

        if (isRotationEnabled()) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    private fun registerCREEventInCaseOfSuccess() {
        trackSuccessCRE()
        trackFinishConversion()
    }

    private fun saveOrders() {
        // Stores a receipt snapshot of the current cart through the view model.
        viewModel.storeCartOrders(OrderUtils.getOrderItemReceiptFromCartOrder(cartView))
    }

    private fun setEmptyCartView() {
        // Clears both the items and the stored tab orders, then the counter; terminal and kiosk
        // keep the drawer as it is.
        cartView?.clearOrders("setEmptyCartView in BaseActivity")
        cartView?.clearOrdersTabs()
        cartView?.update()
        configureCartQuantity()
        if (!isKiosk() && !isTerminal()) {
            closeDrawer()
        }
    }

    private fun handleOrderGroupingFlow() {
        val context = applicationContext
        val repository = PelvifenSharedPreferencesRepository(context)

        // A pending grouping change is applied now, since the cart was just emptied, and the
        // grouping timer restarts; otherwise, with grouping active, the time the flow was last
        // shown is updated.
        if (OrderGroupingConfigManager.isPendingConfigChange()) {
            OrderGroupingConfigManager.processPendingConfigChange()
            updateCartView = true
            OrderGroupingUtils.restartTime(repository)
        } else if (OrderGroupingConfigManager.isOrderGroupingEnabled() && OrderGroupingUtils.orderGroupingFlowIsActive(
                repository
            )
        ) {
            OrderGroupingUtils.updateLastTimeShowedOrderGroupingFlow(repository)
        }
    }

    private fun setTheFinalFlowInCaseOfSuccessfulOrderSend() {
        try {
            // Kiosk closes the progress dialog; terminal also opens the identification conclusion,
            // which needs this screen to be a ClientIdentificationActivity (a failed cast is
            // caught and printed); other modes show the sent dialog.
            when {
                isKiosk() -> dialogSendingOrderTerminal?.dismiss()

                // Quando é terminal faz o redirecionamento do fluxo de identificação do consumidor.
                isTerminal() -> {
                    dialogSendingOrderTerminal?.dismiss()
                    (activity as ClientIdentificationActivity).openIdentificationConclusion()
                }
                else -> {
                    sendingOrderDialog?.cancel()
                    showDialogSentOrder()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception while reading the configuration counts as rotations disabled.
     */
    private fun isRotationEnabled() = try {
        RotationsControl.isRotationsEnable(databaseAccess)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    override fun onOldPostOrderError() {
        try {
            if (isTerminal()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                val message = resources.getString(R.string.error_order)
                this.showDialogOrderError(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val errorMessage = getString(R.string.text_undefined_error)
        trackErrorCRE(errorMessage)
    }

    override fun onNewPostOrderTableIdSuccess() {
        // Unlike onOldPostOrderSuccess, this success path does not store a receipt snapshot or
        // update the grouping flow.
        registerCREEventInCaseOfSuccess()

        setEmptyCartView()

        setTheFinalFlowInCaseOfSuccessfulOrderSend()

        if (isRotationEnabled()) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    override fun onNewPostOrderTableIdError(tabCode: Int?) {
        try {
            // Terminal and kiosk get the waiter error dialog; others get the Wi-Fi problem dialog
            // whose retry resends with the same tab code.
            if (isTerminal() || isKiosk()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                this.showDialogWifiProblem(tabCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        trackErrorCRE(getString(R.string.text_error_no_connectivity))
    }

    override fun onNewPostOrderTabIdSuccess() {
        registerCREEventInCaseOfSuccess()

        setEmptyCartView()

        if (isTab()) {
            handleOrderGroupingFlow()
        }

        setTheFinalFlowInCaseOfSuccessfulOrderSend()

        if (isRotationEnabled()) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    override fun onNewPostOrderTabIdError(tabCode: Int?) {
        try {
            if (isTerminal()) {
                dialogSendingOrderTerminal?.dismiss()
                this.showDialogWaiterErrorTerminal()
            } else {
                sendingOrderDialog?.cancel()
                this.showDialogWifiProblem(tabCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        trackErrorCRE(getString(R.string.text_error_no_connectivity))
    }

    override fun onConnectionError() {
        connectionErrorDialog()
    }

    override fun onConnectionErrorSendOrder(tabCode: Int?) {
        // Both progress dialogs are closed whatever the mode, then a dialog offers to resend the
        // current cart.
        dialogSendingOrderTerminal?.let {
            it.dismiss()
        }
        sendingOrderDialog?.let {
            it.cancel()
        }
        connectionErrorSendOrderDialog(tabCode)
    }

    override fun onRefreshTokenGenericError() {
        genericErrorDialog()
    }

    override fun onRefreshTokenInvalidValues() {
        genericErrorDialog()
    }

    private fun showDialogSendingOrder(text: String?) {
        // The text is used only when the dialog is first created; later calls reuse the existing
        // instance with its first text.
        if (sendingOrderDialog == null) {
            sendingOrderDialog = SendingOrderDialog(this, databaseAccess, text)
        }

        sendingOrderDialog?.setOnDismissListener { }

        // Shown only if not already showing, so repeated calls do not stack.
        if (!(sendingOrderDialog?.isShowing)!!) {
            sendingOrderDialog?.show()
        }
    }

    private fun showDialogSentOrder() {
        dialogOrderSent = ImageAndMessageDialog(
            this,
            databaseAccess,
            resources.getString(R.string.request_sent),
            R.drawable.ic_chef
        )
        if (!(dialogOrderSent?.isShowing)!!) {
            dialogOrderSent?.show()
        }
    }

    fun showDialogWaiterCalled(msg: String?) {
        dialogWaiterCalled = ImageAndMessageDialog(
            this,
            databaseAccess,
            msg,
            R.drawable.ic_waiter_popup
        )
        // An empty message leaves the dismiss listener unchanged; the listener set here does
        // nothing.
        if (msg != null && msg.isNotEmpty()) {
            dialogWaiterCalled?.setOnDismissListener { }
        }
        if (!(dialogWaiterCalled?.isShowing)!!) {
            dialogWaiterCalled?.show()
        }
    }

    fun showDialogOrderClosed(msg: String?) {
        dialogWaiterCalled = ImageAndMessageDialog(
            this,
            databaseAccess,
            msg,
            R.drawable.ic_waiter_popup
        )
        // With a message, dismissing this dialog finishes the screen.
        if (msg != null && msg.isNotEmpty()) {
            dialogWaiterCalled?.setOnDismissListener {
                finish()
            }
        }
        if (!(dialogWaiterCalled?.isShowing)!!) {
            dialogWaiterCalled?.show()
        }
    }

    fun showDialogOrderError(message: String) {

        // The image is chosen by comparing the message text with string resources: wait-waiter,
        // age limit, or the generic error image.
        val image: Int = when (message) {
            getString(R.string.request_error_wait_waiter) -> {
                R.drawable.ic_wait_waiter
            }
            resources.getString(R.string.limit_age_dialog) -> {
                R.drawable.img_limit_age
            }
            else -> {
                R.drawable.img_error
            }
        }

        dialogOrderSent = ImageAndMessageDialog(
            this,
            databaseAccess,
            message,
            image
        )

        if (!dialogOrderSent?.isShowing!!) {
            dialogOrderSent?.show()
        }
    }

    private fun showDialogWifiProblem(tabCode: Int?) {
        // The retry button calls onWifiProblemClick with the same tab code; the cancel text closes
        // the dialog.
        dialogOrderSent = ImageAndMessageDialog(
                this,
                databaseAccess,
                getString(R.string.error_connection),
                R.drawable.ic_wifi_problem,
                getString(R.string.dialog_wifi_try_again),
                getString(R.string.dialog_wifi_error_cancel),
                { onWifiProblemClick(this, tabCode, it) }
        )

        if (!(dialogOrderSent?.isShowing)!!) {
            dialogOrderSent?.show()
        }
    }

    internal fun deleteItem(position: Int) {
        // The cart and counter are refreshed only when CartView reports the item was removed.
        if (cartView?.removeOrder(position)!!) {
            cartView?.update()
            configureCartQuantity()
        }
    }

    internal fun deleteTab(position: Int) {
        // Same as deleteItem, for a whole stored tab order.
        if (cartView?.removeTab(position)!!) {
            cartView?.update()
            configureCartQuantity()
        }
    }

    // Created on first access and reused afterwards
    private var cartViewListener: CartViewListener? = null
        get() {
            // Both cart listener edit callbacks catch exceptions so a bad cast or database error
            // does not crash the cart.
            if (field == null) {
                field = object : CartViewListener {
                    override fun editOrderedMeals(cartOrder: CartOrder) {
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
                            // In tab mode with grouping, removing an item asks for confirmation
                            // first; otherwise it is removed at once.
                            if (isTab() && orderGroupingEnabled) {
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

                    override fun removeTab(position: Int) {
                        cartView?.let {
                            // Removing a stored tab order always asks for confirmation, naming the
                            // tab code in the title.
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

                        // A negative position only refreshes the cart; otherwise the expanded
                        // state of that stored order is toggled.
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
        ConfirmationToDeleteItemOrTabDialog(
            title,
            description
        ) { onYesDeleteClicked() }.takeIf {
            // The dialog is newly built here, so the visibility check passes and it is shown.
            !it.isVisible
        }?.show(
            supportFragmentManager, "confirmationToDeleteItemOrTabDialog"
        )
    }

    private fun getMissingPermissions(): Array<String> {
        // The requested permissions come from the package manifest; a lookup failure yields null
        // and an empty result.
        val requiredPermissions: Array<String>? =
            this.manifestPermissions
        val missingPermissions: MutableList<String> = ArrayList()
        requiredPermissions?.let{
            if (requiredPermissions.isNotEmpty()) {
                for (permission in requiredPermissions) {
                    // Keeps only permissions not yet granted, in manifest order.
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

    fun getPaymentDestiny(): PaymentDestiny? {
        // The first enabled payment configuration wins; null means no card payment destination is
        // configured.
        if (Configs.paymentMPIsEnabled(databaseAccess)) {
            return PaymentDestiny.MERCADO_PAGO
        }
        if (Configs.paymentPSIsEnabled(databaseAccess)) {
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

            // Compares by substring: true when the default input method id contains the app's
            // pelvifen string.
            return defaultInputMethod.contains(resources.getString(R.string.pelvifen))
        }

    val isPelvifenInInputMethodList: Boolean
        get() {
            var found = false
            val inputMethodInfoList: List<InputMethodInfo> =
                listInput()
            var index = 0

            // Stops at the first enabled input method whose id contains the same string.
            while (index < inputMethodInfoList.size && !found) {
                val inputMethodInfo: InputMethodInfo = inputMethodInfoList[index]
                if (inputMethodInfo.id.contains(resources.getString(R.string.pelvifen))) {
                    found = true
                }

                ++index
            }

            return found
        }

    // Retry handler of the wifi problem dialog
    private fun onWifiProblemClick(activity: BaseActivity, tabCode: Int?, view: View) {
        // Closes the Wi-Fi dialog first. Seller mode treats the order as sent and clears the cart;
        // a terminal re-enters its identification, takeaway or payment route; other modes resend
        // the whole cart with the given tab code.
        activity.dialogOrderSent?.cancel()

        when {
            UserMode.isSellerMode(activity) -> {
                activity.closeDrawer()
                activity.cartView?.clearOrders("showDialogWifiProblem in BaseActivity")
                activity.showDialogSentOrder()

            }

            isTerminal() -> {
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
                    basePresenter!!.sendOrder(
                        tabCode, databaseAccess,
                        CartOrders(
                            tabCode = tabCode,
                            hasRotationOrder = cartView?.hasRotationOrder()!!,
                            totalPrice = cartView?.totalPrice!!,
                            orders = cartView?.allOrders!!.toList()
                        ),
                        null
                    )
                }
            }
        }
    }

    fun showDialogWifiProblemWaiter(obs: String?, qrcode: String?) {
        // Retry closes this dialog and calls the waiter again with the same obs and qrcode.
        dialogOrderSent = ImageAndMessageDialog(
            this@BaseActivity,
            databaseAccess,
            getString(R.string.dialog_wifi_error_text),
            R.drawable.ic_wifi_problem,
            getString(R.string.dialog_wifi_try_again),
            getString(R.string.dialog_wifi_error_cancel),
            { view ->
                onWaiterWifiRetryClick(this, obs, qrcode, view)
            }
        )
        dialogOrderSent?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun onWaiterWifiRetryClick(activity: BaseActivity, obs: String?, qrcode: String?, view: View) {
        activity.dialogOrderSent?.cancel()
        activity.callWaiterDialog(obs, qrcode)
    }

    private fun showExitDialog() {
        val message = getString(R.string.dialog_exit_menu_title)
        val description = getString(R.string.dialog_exit_menu_message)
        val textLeft = getString(R.string.dialog_exit_menu_ok)

        // OK clears the cart and client name and restarts at the splash; cancel only closes the
        // dialog.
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
                cartView?.clearOrders("showDialogWifiProblemWaiter in BaseActivity")
                sessionPreferences?.clientName = ""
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
            ctx = this,
            title = "",
            message = message,
            image = R.drawable.ic_dialog_waiter_error,
            textOKButton = buttonText,
            mainFont = tfStrong,
            secondFont = tfLight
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
        // A new dialog replaces the previous one; it is shown only if the activity is not
        // destroyed, since showing a fragment dialog then would fail.
        dialogSendingOrderTerminal = NoButtonDialog(
            title = "",
            message = message,
            image = R.drawable.ic_dialog_sending_order,
            secondFont = tfLight
        )

        if (!isDestroyed) {
            dialogSendingOrderTerminal?.show(fragmentManager, "")
        }
    }

    private fun showDialogWaiterErrorTerminal() {
        val message = getString(R.string.dialog_waiter_error_message)
        val buttonText = getString(R.string.dialog_waiter_error_ok)

        // OK closes the dialog and restarts the flow at the splash screen.
        val dialog = OneButtonDialog(
            ctx = this,
            title = "",
            message = message,
            image = R.drawable.ic_dialog_waiter_error,
            textOKButton = buttonText,
            mainFont = tfStrong,
            secondFont = tfLight
        )
        dialog.show(fragmentManager, "")

        dialog.setOnClickListener(object: OneButtonDialog.OnClickListener {
            override fun onOK() {
                dialog.dismiss()
                goToSplash(activity)
            }
        })
    }

    fun connectionErrorDialog() {
        val message = getString(R.string.dialog_one_button_connection_error_message)
        val buttonText = getString(R.string.dialog_one_button_connection_error_ok)

        val dialog = OneButtonDialog(
            ctx = this,
            title = "",
            message = message,
            image = R.drawable.ic_dialog_connection_error,
            textOKButton = buttonText,
            mainFont = tfStrong,
            secondFont = tfLight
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

        // OK resends the current cart with the tab code of the failed send; cancel only closes the
        // dialog.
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

            // As in the wifi retry path, the empty-cart event is tracked only when the cart is
            // empty.
            override fun onOK() {
                    if (cartView?.allOrders?.isEmpty() == true) pelvifenTracker?.let {
                        it.trackEvent(
                            CartEmptyEvent(this@BaseActivity)
                                .apply {
                                    totalPrice = cartView?.totalPrice!!
                                    location = "sendOrder call in showDialogConnectionError from BaseActivity"
                                }
                        )
                    }
                    basePresenter!!.sendOrder(
                        tabCode, databaseAccess,
                        CartOrders(
                            tabCode = tabCode,
                            hasRotationOrder = cartView?.hasRotationOrder()!!,
                            totalPrice = cartView?.totalPrice!!,
                            orders = cartView?.allOrders!!.toList()
                        ),
                        null
                    )
            }
        })
    }

    fun openDialogDishRequest(meal: MenuMeals) {
        val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // isMarmitaGourmet and maxQuantity both come from the meal's rotation data; with
        // maxQuantity at zero or below no dialog opens.
        val isMarmitaGourmet = ListHelper.verify(meal.rotationMenuMeals)
        val maxQuantity = getMaxOrderQuantityForAMeal(meal)

        if (maxQuantity > 0) {
            // Returns while a previous order dialog is still showing, so a double tap opens one
            // dialog.
            dialogDishRequest?.let {
                if (it.isShowing) {
                    return
                }
            }

            // Fixed origin keys by screen, passed to OrderDialog.
            val origin = when (activity) {
                is HomeActivity -> "ADVERTISEMENTS"
                is MenuActivity -> "MENU"
                is MuralActivity -> "MURAL"
                is SearchActivity -> "SEARCH"
                else -> null
            }

            dialogDishRequest = OrderDialog(activity, inflater, tfLight, tfStrong, databaseAccess, meal, isMarmitaGourmet, maxQuantity, origin)
            dialogDishRequest?.setRequestDishListener(object: DishDialogRequest.RequestDishListener {
                override fun onOrderedMeals(orderedMeals: OrderedMeals) {
                    updateCountdownAfterEvent()
                    // The key origin is replaced by a screen label for known screens; for other
                    // screens it stays as computed above.
                    orderedMeals.origin = origin
                    when (activity) {
                        is HomeActivity -> orderedMeals.origin = "Home"
                        is MenuActivity -> orderedMeals.origin = "Cardapio"
                        is MuralActivity -> orderedMeals.origin = "Mural"
                        is SearchActivity -> orderedMeals.origin = "Busca"
                    }
                    if (cartView != null) {
                        cartView?.putOrder(orderedMeals)
                        // Items added from search set the shared shouldOpenCart flag and finish
                        // the search screen, so the next screen's onStart opens the cart.
                        if (orderedMeals.origin == "Busca") {
                            shouldOpenCart = true
                            closeSearch()
                        }
                    }
                    var harmonizedMeal : MenuMeals? = null
                    try {
                        harmonizedMeal = databaseAccess
                            .getHarmonizedMeal(meal.id!!.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A harmonized meal with available prices or a combo opens the harmonization
                    // dialog; otherwise the drawer opens when the drawer and cart exist.
                    if (harmonizedMeal != null) {
                        if ( ListHelper.verify(harmonizedMeal.availableOrderedMenuMealPrices) || harmonizedMeal.combo != null) {
                            HarmonizationDialog(
                                activity,
                                harmonizedMeal.id!!.toInt(),
                                meal.id!!.toInt())
                                .apply { setHarmonizationDialogListener(
                                    DishRequestHarmonizationListener(
                                        this@BaseActivity,
                                        Ref.ObjectRef<MenuMeals>().also { it.element = harmonizedMeal }
                                    )
                                )
                                }
                                .show()
                        } else {
                            if (dl != null && cartView != null) {
                                openDrawer()
                                cartView?.update()
                                configureCartQuantity()
                            }
                        }
                    } else {
                        if (dl != null && cartView != null) {
                            openDrawer()
                            cartView?.update()
                            configureCartQuantity()
                        }
                    }
                }

                override fun onOrderedCombo(orderedCombo: OrderedCombo) {
                    updateCountdownAfterEvent()
                }
            })

            // Inactivity tracking stops while the order dialog is open.
            cancelTimerInactive()
            dialogDishRequest?.show()
        }
    }

    fun openDialogDishRequestHarmonization(menuMealId: Int) {
        // Returns while the harmonization order dialog is already showing.
        if (dialogDishRequestHarmonization != null) {
            if (dialogDishRequestHarmonization!!.isShowing) {
                return
            }
        }

        var meal: MenuMeals? = null

        try {
            meal = databaseAccess.getMenuMealById(menuMealId)
        } catch(e: Exception) {
            e.printStackTrace()
        }

        if (meal != null) {
            val rotationCategory =
                ListHelper.verify(meal.rotationMenuMeals)
            var maxOrderQuantityForAMeal = getMaxOrderQuantityForAMeal(meal)

            // The dialog opens only when at least one unit can still be ordered; the origin is
            // fixed to HARMONIZATION.
            if (maxOrderQuantityForAMeal > 0) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE)!! as LayoutInflater
                dialogDishRequestHarmonization = OrderDialog (
                    activity, inflater,
                    tfLight, tfStrong, databaseAccess,
                    meal, rotationCategory, maxOrderQuantityForAMeal, "HARMONIZATION"
                )

                dialogDishRequestHarmonization?.setRequestDishListener(object :
                    DishDialogRequest.RequestDishListener {
                    override fun onOrderedMeals(orderedMeals: OrderedMeals) {
                        updateCountdownAfterEvent()

                        if (dl != null && cartView != null) {
                            orderedMeals.origin = "HARMONIZATION"
                            cartView?.putOrder(orderedMeals)

                            openDrawer()
                            cartView?.update()

                            configureCartQuantity()
                        }
                    }

                    override fun onOrderedCombo(orderedCombo: OrderedCombo) {
                        updateCountdownAfterEvent()
                    }

                })

                // Cancelling and dismissing both reopen the cart and refresh its counter, so the
                // user returns to the cart after the suggestion.
                dialogDishRequestHarmonization?.setOnCancelListener{
                    updateCountdownAfterEvent()

                    if (dl != null && cartView != null) {
                        openDrawer()
                        cartView?.update()

                        configureCartQuantity()
                    }
                }

                dialogDishRequestHarmonization?.setOnDismissListener{
                    updateCountdownAfterEvent()

                    if (dl != null && cartView != null) {
                        openDrawer()
                        cartView?.update()

                        configureCartQuantity()
                    }
                }

                cancelTimerInactive()
                dialogDishRequestHarmonization?.show()
            }
        }
    }

    fun getOpenOrderDialogListener(): OpenOrderDialogListener? {
        return openOrderDialogListener
    }

    fun deviceNotAuthorizedErrorDialog() {
        val dialog = OneButtonDialog(
            this,
            "",
            getString(R.string.dialog_device_not_authorized_error_message),
            R.drawable.ic_dialog_not_authorized,
            getString(R.string.dialog_device_not_authorized_error_ok),
            tfStrong,
            tfLight)
        dialog.show(fragmentManager, "")
        // The OK button's behaviour lives in DeviceNotAuthorizedErrorListener, which receives the
        // dialog and this activity.
        dialog.setOnClickListener(DeviceNotAuthorizedErrorListener(dialog, this@BaseActivity))
    }

    open fun openPopupFirstWarning() {
        // The message, with the closure remaining time, is built on first creation only; later
        // calls reshow the same text.
        if (dialogSectorWarning == null) {
            dialogSectorWarning = ImageAndMessageDialog(
                this, databaseAccess, (resources.getString(R.string.fist_warning) + " "
                    + SectorControl.getClosureRemainingTime() + " "
                    + resources.getString(R.string.minutes)),
                R.drawable.ic_chef
            )
        }

        // Shown only while the screen is active and the dialog is not already showing.
        if (!dialogSectorWarning!!.isShowing && active) {
            dialogSectorWarning?.show()
        }
    }

    open fun openPopupSectorClosing() {
        if (dialogSectorClosing == null) {
            dialogSectorClosing = ImageAndMessageDialog(
                this, databaseAccess, resources.getString(R.string.sector_closed), R.drawable.ic_chef)
        }

        if (!dialogSectorClosing!!.isShowing && active) {
            dialogSectorClosing?.show()
        }
    }

    fun closeSendOrderDialog() {
        // Table and tab modes close the drawer and show the sent dialog; terminal and kiosk only
        // close their progress dialog.
        if (!isTerminal() && !isKiosk()) {
            closeDrawer()
            if (sendingOrderDialog != null) {
                sendingOrderDialog!!.cancel()
            }
            showDialogSentOrder()
        } else {
            if (dialogSendingOrderTerminal != null) {
                dialogSendingOrderTerminal!!.dismiss()
            }
            // In terminal mode activity must be a ClientIdentificationActivity, or this cast
            // throws.
            if (isTerminal()) {
                (activity as ClientIdentificationActivity).openIdentificationConclusion()
            }
        }
        // With rotations enabled, the tablet's orders and rotation count are refreshed after
        // sending.
        if (RotationsControl.isRotationsEnable(databaseAccess)) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    private fun orderNotSentToast() {
        PelvifenToast.makeToast(
            this,
            resources.getString(R.string.error_read_tab),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun callWaiterDialog(obs: String?, qrcode: String?) {
        var user: Users? = null

        // Any failure reading the user leaves it null, which shows the wifi_problem error instead
        // of calling.
        try {
            user = databaseAccess.user
        } catch (e: SQLException) {
            e.printStackTrace()
            user = null
        } catch (e: ParseException) {
            e.printStackTrace()
            user = null
        } catch (e: Exception) {
            e.printStackTrace()
            user = null
        }

        if (user != null) {
            // Seller mode shows the confirmation without sending anything. A non-empty obs marks a
            // bill-closing request, which picks the checkout text.
            if (UserMode.isSellerMode(this)) {
                if (obs != null && obs.isNotEmpty()) {
                    showDialogWaiterCalled(resources.getString(R.string.waiter_checkout))
                } else {
                    showDialogWaiterCalled(resources.getString(R.string.waiter_called))
                }
            } else {
                // Show dialog sending request
                if (obs != null && obs.isNotEmpty()) {
                    showDialogSendingOrder(resources.getString(R.string.bill_being_closed))
                } else {
                    showDialogSendingOrder(resources.getString(R.string.calling_waiter))
                }

                // Make Request
                val waiterCallRequest: CallWaiterRequest = if (obs != null && obs.isNotEmpty()) {
                    CallWaiterRequest(this, user, databaseAccess, (qrcode ?: ""), obs)
                } else {
                    CallWaiterRequest(this, user, databaseAccess, (qrcode ?: ""))
                }

                // The new local server uses NewGetWaitersCodeCallTask; older servers use
                // CallWaiterRequest with its response codes.
                if (OrderStorage.isNewLocalServerVersion()) {
                    val newGetWaitersCodeCallTask =
                        NewGetWaitersCodeCallTask(this, object: NewGetWaitersCodeCallTask.CallWaiterCallbackStatus {
                            override fun onWaiterCalled(statusResult: Int?) {
                                if(sendingOrderDialog != null) {
                                    sendingOrderDialog!!.cancel()
                                }

                                activity.runOnUiThread(Runnable {
                                    // HTTP 200 means the waiter was called; any other status,
                                    // including null, shows the Wi-Fi dialog with a retry.
                                    if (statusResult != null && statusResult == HttpURLConnection.HTTP_OK) {
                                        showDialogWaiterCalled(resources.getString(R.string.waiter_called))
                                    } else {
                                        showDialogWifiProblemWaiter(obs, qrcode)
                                    }
                                })
                            }
                        })

                    newGetWaitersCodeCallTask.execute()
                } else {
                    waiterCallRequest.setOnOrderSentListener(object :
                        CallWaiterRequest.OrderSentListener {
                        override fun onResponse(responseCode: Int?) {
                            // Product errors show the generic error, and table-in-payment or
                            // no-table give their own messages. ORDER_SENT shows a confirmation,
                            // NO_CONNECTIVITY offers a retry and anything else shows
                            // request_error.
                            if (responseCode != null && responseCode == CallWaiterRequest.OrderSentListener.XML_NOT_CONSUMED ||
                                responseCode != null && responseCode == CallWaiterRequest.OrderSentListener.DISINTEGRATED_PRODUCTS
                            ) {
                                sendingOrderDialog?.cancel()

                                showDialogOrderError(resources.getString(R.string.error_occurred))
                            } else if (responseCode != null && responseCode == CallWaiterRequest.OrderSentListener.TABLE_IN_PAYMENT) {
                                sendingOrderDialog?.cancel()

                                showDialogOrderError(resources.getString(R.string.table_in_payment))
                            } else if (responseCode != null && responseCode == CallWaiterRequest.OrderSentListener.NO_TABLE_REGISTERED) {
                                sendingOrderDialog?.cancel()

                                showDialogOrderError(resources.getString(R.string.no_table_registered))
                            } else if (responseCode == CallWaiterRequest.OrderSentListener.ORDER_SENT) {
                                sendingOrderDialog?.cancel()

                                if (obs != null && obs.isNotEmpty()) {
                                    var settings: com.pelvifen.lanlelor.domain.Settings? = null
                                    try {
                                        settings = databaseAccess.getSettingsByType("close_tab_prompt_feedback")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // After a bill-closing request, the feedback prompt appears
                                    // when the close_tab_prompt_feedback setting is enabled;
                                    // otherwise the checkout confirmation is shown.
                                    if (settings != null && settings.isEnabled) {
                                        val dialog = AskForFeedbackDialog(this@BaseActivity, databaseAccess)
                                        dialog.setAskForFeedbackActions(CallWaiterFeedbackActions(dialog, this@BaseActivity))
                                        dialog.show()
                                    } else {
                                        showDialogWaiterCalled(resources.getString(R.string.waiter_checkout))
                                    }
                                } else {
                                    showDialogWaiterCalled(resources.getString(R.string.waiter_called))
                                }
                            } else if (responseCode != null && responseCode == CallWaiterRequest.OrderSentListener.NO_CONNECTIVITY) {
                                sendingOrderDialog?.cancel()

                                showDialogWifiProblemWaiter(obs, qrcode)
                            } else {
                                sendingOrderDialog?.cancel()
                                showDialogOrderError(
                                    resources.getString(R.string.request_error)
                                )
                            }
                        }
                    })
                    waiterCallRequest.makeRequest()
                }
            }
        } else {
            showDialogOrderError(resources.getString(R.string.wifi_problem))
        }
    }

  fun initialize(
    backActive: Boolean,
    menuType: Int,
    name: String,
    dba: DatabaseAccess?,
    cart: Boolean,
    actionable: Actionable?,
  ) {
    // The arguments are stored so updateVisualIdentityReceiver can rerun this method; it uses
    // cartView and findViewById, so it must run after onCreate.
    this.backActive = backActive
    this.name = name
    this.cart = cart
    this.menuType = menuType
    this.actionable = actionable
    this.canReinitialize = true

    // Fonts come from the databaseAccess field; the dba argument is used only by initCustomization
    // below.
    tfStrong = FontFactory.getInstance().getFont(this, Configs.getMainFont(databaseAccess))
    tfLight = FontFactory.getInstance().getFont(this, Configs.getSecondFont(databaseAccess))

    cartView?.setCartViewListener(cartViewListener)

    val gradientDrawable = GradientDrawable()
    gradientDrawable.cornerRadius = 4f
    gradientDrawable.setStroke(2, 0x22000000)
    gradientDrawable.setColor(Color.TRANSPARENT)

    backButtonCartFull = GradientDrawable()
    backButtonCartFull?.cornerRadius = 4f
    backButtonCartFull?.setColor(ColorManager.getColor2(this))

    this.hasWaiter = Configs.hasCallWaiter(databaseAccess)!!

    val window = GradientDrawable()
    window.setColor(Color.WHITE)
    window.cornerRadius = DIPtoPixel.convertDIPtoPIXEL(this, 50).toFloat()

    // The drawer is looked up here, so lockDrawer, openDrawer and the cart button work only after
    // initialize.
    dl = findViewById(R.id.drawer_layout)
    val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(this, dl, 0, 0) {}
    dl?.setDrawerListener(toggle)

    // The drawer is unlocked only for screens that show the cart.
    lockDrawer(cart)

    val list: MutableList<Actionable?> = mutableListOf()
    if (cart) {
      list.add(object : Actionable {
        override val view: View
          get() {
            // The getter inflates a new button on each access and rebinds ltCartButton and
            // tsCartButton to it.
            val button = layoutInflater.inflate(R.layout.action_item_cart, null)
            ltCartButton = button.findViewById(R.id.rl_action_cart)
            // Toggles the right-side drawer
            ltCartButton?.setOnClickListener(View.OnClickListener {
              // The cart button toggles the right-side drawer.
              if (dl?.isDrawerOpen(Gravity.RIGHT)!!) {
                closeDrawer()
              } else {
                openDrawer()
              }
            })

            // setBackgroundDrawable is used below API 16, where setBackground is not available.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
              ltCartButton?.setBackgroundDrawable(backButtonCartFull)
            } else {
              ltCartButton?.setBackground(backButtonCartFull)
            }

            tsCartButton = button.findViewById(R.id.ts_action_quant)
            tsCartButton?.gravity = Gravity.CENTER

            // The cart counter uses the main font or the second font according to the action bar
            // font setting.
            if (Configs.isActionBarMainFont(databaseAccess)) {
              tsCartButton?.typeface = tfStrong
            } else {
              tsCartButton?.typeface = tfLight
            }

            return button
          }
      })
    } else {
      if (null != actionable) {
        list.add(actionable)
      }
    }

    initCustomization(dba)

    actionBar?.rebuild(this.menuType)
  }

  final fun enableBackButton() {
    // Grey background plus a back button that follows verifyOnBackPressed.
    actionBar!!.setBackground(ContextCompat.getColor(this, R.color.background_gray))
    actionBar!!.enableBackButton(View.OnClickListener {
      verifyOnBackPressed()
    }, ColorManager.getColor2(this))
  }

  fun openWaiterInteractionDialog() {
    if (::waiterInteractionDialog.isInitialized.not()) {
      waiterInteractionDialog = WaiterInteractionDialog.newInstance(this) { enableUpdatingApp() }
    }
    // Returns while the dialog is already visible, so the same fragment is not added twice.
    if (waiterInteractionDialog.isVisible) return
    // In HomeActivity outside table and tab modes, dismissing clears the cart and restarts at the
    // splash screen.
    waiterInteractionDialog.setOnDismissListener { di ->
      if (activity is HomeActivity && sessionPreferences?.setupMode != SetupMode.TABLE.value && sessionPreferences?.setupMode != SetupMode.TAB.value) {
        cartView?.clearOrders("openWaiterInteractionDialog in BaseActivity")
        this.goToSplash(this.activity)
        finish()
      }
    }
    waiterInteractionDialog.arguments = Bundle().apply {
      // The dialog is told to ask about clearing the cart only when the cart has items.
      putBoolean(waiterInteractionDialog.SHOULD_ASK_TO_CLEAR_CART_ON_REGISTERING_OPERATING_MODE, cartView?.cartIsEmpty() == false)
    }
    if (!waiterInteractionDialog.isAdded) {
      // commitNow adds the dialog fragment synchronously, so isAdded is true as soon as this
      // returns.
      supportFragmentManager.beginTransaction().add(waiterInteractionDialog, "waiterInteractionDialog").commitNow()
    }
  }

  final fun enableCartButton() {
    actionBar!!.setBackground(ContextCompat.getColor(this, R.color.background_gray))
    configureCartQuantity()

    actionBar!!.enableCart(View.OnClickListener {
      // The waiter button opens the options popup only when waiter calls or a bill menu option are
      // configured; the cart button opens the drawer.
      if (Configs.hasCallWaiter(databaseAccess) == true || hasOptions()) {
        openWaiterPopup(actionBar, ContextCompat.getColor(this, R.color.background_gray))
      }
    }, View.OnClickListener {
      openDrawer()
    })
  }

  private fun hasOptions(): Boolean {
    // True for any of the three bill menu types: view, close, or view and close.
    return Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_VIEW
        || Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_CLOSE
        || Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_VIEW_AND_CLOSE
  }

  private fun openWaiterPopup(view: View?, color: Int) {
    val popupView = layoutInflater.inflate(R.layout.layout_popup_waiter_options, null)

    if (!::waiterOptionsPopup.isInitialized) {
      waiterOptionsPopup = PopupWindow(this)
    }
    // Returns while the popup is already showing.
    if (waiterOptionsPopup.isShowing) return

    waiterOptionsPopup.contentView = popupView
    waiterOptionsPopup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    waiterOptionsPopup.width = ViewGroup.LayoutParams.WRAP_CONTENT
    waiterOptionsPopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
    waiterOptionsPopup.setOutsideTouchable(false)
    waiterOptionsPopup.isFocusable = true
    // The popup's own view gets immersive flags so showing it does not bring the navigation bar
    // back.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      popupView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    val displaymetrics = DisplayMetrics()
    val windowManager = activity.windowManager
    windowManager?.defaultDisplay?.getMetrics(displaymetrics)
    popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    // Horizontal offset is the anchor width minus the popup width minus 165 px. Example: anchor
    // 1280 and popup 400 give 715, placing the popup near the anchor's right edge.
    val width = view?.width?.minus(popupView.measuredWidth)?.minus(165)
    waiterOptionsPopup.showAsDropDown(view, width!!, 0)

    dimBehind(waiterOptionsPopup)

    setWaiterOptionsPopup(popupView, color)
  }

  // Dims the screen behind the popup by updating the layout of its window container
  open fun dimBehind(popupWindow: PopupWindow) {
    // The popup's window root is reached by walking up from the content view: one more level when
    // the popup has a background, and one more on API 23 and above.
    val container = if (popupWindow.background == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        popupWindow.contentView.parent as View
      } else {
        popupWindow.contentView
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        popupWindow.contentView.parent.parent as View
      } else {
        popupWindow.contentView.parent as View
      }
    }
    val context = popupWindow.contentView.context
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val p = container.layoutParams as WindowManager.LayoutParams

    with(p) {
      // Adds the dim flag to the flags the popup window already has.
      flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
      // Dims what lies behind the popup to 70 percent.
      dimAmount = 0.7f
    }

    // Applies the changed layout parameters to the popup's window.
    wm.updateViewLayout(container, p)
  }

    private fun setWaiterOptionsPopup(viewPopup: View, color: Int) {
        val llWaiter = viewPopup.findViewById<ConstraintLayout>(R.id.waiterOptionsWaiter)
        val llBill = viewPopup.findViewById<ConstraintLayout>(R.id.waiterOptionsVisualizeBill)

        val waiterText = viewPopup.findViewById(R.id.waiterOptionsWaiterText) as TextView
        val waiterIcon = viewPopup.findViewById(R.id.waiterOptionsWaiterImage) as AppCompatImageView

        val billText = viewPopup.findViewById(R.id.waiterOptionsVisualizeBillText) as TextView
        val billIcon = viewPopup.findViewById(R.id.waiterOptionsVisualizeBillImage) as AppCompatImageView
        val separator = viewPopup.findViewById<View>(R.id.waiterOptionsSeparator2)

        // The waiter row calls the waiter with empty obs and qrcode; the bill row opens
        // VisualizeBillActivity.
        llWaiter.setOnClickListener {
            callWaiterDialog("", "")
        }

        llBill.setOnClickListener {
            startActivity(Intent(this, VisualizeBillActivity::class.java))
        }

        val bgWaiter = llWaiter.background as GradientDrawable
        bgWaiter.setColor(color)

        // Up to API 21 the compat tint property of AppCompatImageView is used; newer versions use
        // the platform tint.
        if (Build.VERSION.SDK_INT <= 21) {
            waiterIcon.supportBackgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
        } else {
            waiterIcon.backgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
        }

        if (Configs.isActionBarMainFont(databaseAccess)) {
            waiterText.typeface = FontFactory.getInstance().getFont(this, Configs.getMainFont(databaseAccess))
        } else {
            waiterText.typeface = FontFactory.getInstance().getFont(this, Configs.getSecondFont(databaseAccess))
        }

        if (Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_VIEW || Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_VIEW_AND_CLOSE) {

            // The bill row shows for the view and view-and-close types, with the custom label when
            // one is set.
            llBill.visible()

            val texto = CustomLabels.getTextMenu("text_menu_bill", this.databaseAccess) ?: this.resources.getString(R.string.visualize_bill)
            billText.text = texto

            // For view only, the rounded background is recoloured; for view and close it is
            // replaced by a flat colour.
            if (Configs.getInvoiceMenuType(databaseAccess) != Configs.INVOICE_MENU_VIEW_AND_CLOSE) {
                val bgBill = llBill.background as GradientDrawable
                bgBill.setColor(color)
            } else {
                llBill.setBackgroundResource(0)
                llBill.setBackgroundColor(color)
            }

            if (Build.VERSION.SDK_INT <= 21) {
                billIcon.supportBackgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
            } else {
                billIcon.backgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
            }
            if (Configs.isActionBarMainFont(databaseAccess)) {
                billText.typeface = FontFactory.getInstance().getFont(this, Configs.getMainFont(databaseAccess))
            } else {
                billText.typeface = FontFactory.getInstance().getFont(this, Configs.getSecondFont(databaseAccess))
            }
        }

        // The separator shows for the close and view-and-close types.
        if (Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_CLOSE || Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_VIEW_AND_CLOSE) {
            separator.visible()
        }
    }


    fun oldCloseOrderDialog(qrcode: String?) {
        // The request runs only after the user confirms. The new server closes by table when
        // qrcode is null and by tab otherwise; older servers call the waiter with the bill request
        // text.
        ConfirmDialog(this, resources.getString(R.string.call_waiter_confirm)).apply {
            if (!this.isShowing) show()
            setDialogConfirmListener {
                if (OrderStorage.isNewLocalServerVersion()) {
                    showDialogSendingOrder(resources.getString(R.string.bill_being_closed))
                    if (qrcode == null) {
                        NewGetOrderTableIdCloseTask(this@BaseActivity, CloseTableStatusCallback(this@BaseActivity)).execute()
                    } else {
                        // Closing by tab also sends the table of the tab stored in OrderStorage.
                        NewGetOrderTabIdCloseTask(this@BaseActivity, qrcode, OrderStorage.getTab(databaseAccess).table.toString(), CloseTabStatusCallback(this@BaseActivity)).execute()
                    }
                } else {
                    callWaiterDialog(resources.getString(R.string.request_bill_waiter), qrcode)
                }
            }
        }
    }

    private fun setColorStatusBar() {
        try {
            // From API 21 the status bar gets a black background drawn by the app, with
            // light-status-bar, low-profile, hidden-navigation and sticky-immersive flags.
            if (Build.VERSION.SDK_INT >= 21) {
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                var newSystemUiVisibilityFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                newSystemUiVisibilityFlags = addFlag(window.decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or newSystemUiVisibilityFlags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.decorView.systemUiVisibility = newSystemUiVisibilityFlags
                window.statusBarColor = Color.BLACK
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addFlag(flags: Int, flagToAdd: Int): Int {
        // Returns flags with flagToAdd set. Example: 0b0100 with 0b0001 gives 0b0101; a flag
        // already present leaves the value unchanged.
        var flags = flags
        if (!containsFlag(flags, flagToAdd)) {
            flags = flags or flagToAdd
        }
        return flags
    }

    private fun hideSystemUI() {
        // Lets the screen show over the lock screen and dismiss the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    fun inflateFragment(fragment: Fragment) {
        replaceFragment(fragment, false, R.id.general_fragment_holder)
    }

    private fun replaceFragment(fragment: Fragment, backStack: Boolean, idLayout: Int) {
        // Replaces the content of the given layout. Without backStack, the whole back stack is
        // popped first, so back does not return to earlier fragments.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(idLayout, fragment)
        if (backStack) {
            fragmentTransaction.addToBackStack(null)
        } else {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        fragmentTransaction.commit()
    }

    fun addToContentLayout(idLayout: Int) {
        val view = layoutInflater.inflate(idLayout, null)
        // Appends the view to general_fragment_holder, which must be a LinearLayout or the cast
        // throws.
        val mainLayout = findViewById<View>(R.id.general_fragment_holder) as LinearLayout
        mainLayout.addView(view)
    }

    fun addToContentLayout(view: View) {
        val mainLayout = findViewById<View>(R.id.general_fragment_holder) as LinearLayout
        mainLayout.addView(view)
    }

    private fun hideWaiterButton() {
        waiterOpen = false
        val animScale = ScaleAnimation(1.2f, 1f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f)
        animScale.duration = 600
        animScale.interpolator = BounceInterpolator()
        ivWaiter!!.startAnimation(animScale)

        val btnWaiter = findViewById<View>(R.id.btn_general_activity_call_waiter) as Button
        btnWaiter.visibility = View.GONE
        val animTransl = TranslateAnimation(0f, 40f, 0f, 40f)
        animTransl.duration = 600
        val animationAlpha: Animation = AlphaAnimation(1.0f, 0.0f)
        animationAlpha.duration = 600

        val animSet = AnimationSet(true)
        animSet.addAnimation(animTransl)
        animSet.addAnimation(animationAlpha)
        animSet.interpolator = BounceInterpolator()

        btnWaiter.startAnimation(animSet)

        if (Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_CLOSE || Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_VIEW_AND_CLOSE || Configs.getInvoiceMenuType(databaseAccess) == Configs.INVOICE_MENU_VIEW) {
            val btnBill = findViewById<View>(R.id.btn_general_activity_close_bill) as Button
            btnBill.visibility = View.GONE
            btnBill.startAnimation(animSet)
        }

        val bgWaiter = findViewById<View>(R.id.lt_general_activity_bg_waiter) as LinearLayout
        bgWaiter.visibility = View.GONE
    }

    private fun initCustomization(dba: DatabaseAccess?) {
        // No visual identity, or a failed read, sets show-name to true and falls back to the clean
        // theme.
        var visualIdentities: VisualIdentities? = null

        try {
            if (dba != null) {
                visualIdentities = dba.visualIdentity
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var theme: Byte? = null
        if (visualIdentities != null) {
            theme = visualIdentities.theme
            visualIdentities.color
            visualIdentities.color2
            val showName = visualIdentities.isShowName
            Configs.setShowName(showName)
        } else {
            Configs.setShowName(true)
        }

        if (theme != null)
            ThemeManager.setTheme(databaseAccess, theme)
        else
            ThemeManager.setTheme(databaseAccess, ThemeManager.ThemesConfigs.THEME_CLEAN)
    }

    fun fullScreenCall() {
        // Below API 19 only the navigation bar is hidden; from 19 on, sticky immersive mode keeps
        // the bars hidden after swipes.
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT < 19) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            decorView.systemUiVisibility = addFlag(decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    fun setHasWaiterConfig() {
        // Re-reads the waiter setting and rebuilds the cart button so its listeners follow it.
        hasWaiter = Configs.hasCallWaiter(databaseAccess)!!
        enableCartButton()
    }

    private fun listInput(): List<InputMethodInfo> {
        val imeManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imeManager.enabledInputMethodList
    }

    fun startUpdateService() {
        // PeriodicUpdating sits in the companion object, so one instance exists per process and
        // its alarm starts once, while the timer task starts on each call. The settings receiver
        // is also registered for RefreshMainScreen.
        if (periodicUpdating == null) {
            periodicUpdating = PeriodicUpdating(this)
            periodicUpdating!!.startAlarmService()
        }
        periodicUpdating!!.startPeriodicUpdatingTimerTask()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver!!,
                        IntentFilter("RefreshMainScreen"))
    }

    /**
     * Solicita as permissões que ainda faltam.
     */
    fun requestAllPermissions() {
        // Requests only permissions not yet granted; nothing happens when all are granted.
        val missingPermissions = getMissingPermissions()
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions, 0)
        }
    }

    fun configureCartQuantity() {
        // With grouping in tab mode and stored tab orders, the counter shows the number of tabs
        // and a matching alert, so two stored tabs show 2.0. Otherwise it shows item quantity with
        // no alert.
        val ordersSizeValue = cartView!!.ordersSize.toFloat()
        if (OrderGroupingConfigManager.isOrderGroupingEnabled() && isTab() && ordersSizeValue > 0) {
            actionBar!!.setTheQuantityOfTabsInTheCart(ordersSizeValue)
            actionBar!!.setCartAlert(ordersSizeValue)
        } else {
            actionBar!!.setTheQuantityOfItemsInTheCart(cartView?.totalQuantity ?: 0.0F)
            actionBar!!.setCartAlert(0F)
        }
    }

    /**
     * Synchronized on the activity so two taps cannot run the start of the send flow at the same
     * time.
     */
    private fun sendButtonAction() = synchronized(this) {
        sessionPreferences?.let {
            // Without tabs the table flow runs with the table of the stored tab; with tabs the tab
            // flow depends on whether the current tab has items.
            if (!Configs.hasTabs(it)) {
                val requestToCloud = Configs.isRequestToCloud(databaseAccess)
                startOrderSendingFlowFromTheTable(OrderStorage.getTab(databaseAccess).table, requestToCloud)
            } else {
                val isEmptyTab = cartView?.currentTabIsEmpty()!!
                startOrderSendingFlowFromTheTab(isEmptyTab)
            }
        }
    }

    private fun startOrderSendingFlowFromTheTable(tableNumber: Int, isOnlineMode: Boolean) {
        // Only the cloud records a closed bill, so only online mode runs the last-bill check.
        if (isOnlineMode) {
            validateNewOrderAvailable(tableNumber)
        } else {
            onNewOrdersAvailableUpdate(true)
        }
    }

    private fun startOrderSendingFlowFromTheTab(isEmptyTab: Boolean) {
        // An empty current tab means the stored tab orders are sent; otherwise the QR scanner
        // opens with request code 0 to read the tab.
        if (isEmptyTab) {
            sendOrderTabGroup()
        } else {
            try {
                this.startActivityForResult(QRCodeUtils.getQRCodeIntent(this, resources.getString(R.string.help_qrcode_consumption_commands)), 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun validateNewOrderAvailable(number: Int?) {
        // The progress dialog is shown here except in seller and kiosk modes, before the view
        // model's last-bill request runs.
        if (!UserMode.isSellerMode(this) && !isKiosk()) {
            showDialogSendingOrder()
        }
        viewModel.getLastBillClosed(number, UserMode.isSellerMode(this))
    }

    private fun onNewOrdersAvailableUpdate(newOrdersAvailable: Boolean) {
        // false means the bill was already closed, so the error dialog appears instead of a send.
        if(newOrdersAvailable){
            if (!sendingRequest) {
                sendingRequest = true

                // With tabs, seller mode marks the order as sent locally and other modes read the
                // tab by QR code, continuing in onActivityResult.
                if (Configs.hasTabs(sessionPreferences!!)) {

                    val context = this

                    if (UserMode.isSellerMode(context)) {
                        orderSent()
                    } else {
                        openQrCodeReader()
                    }
                } else {

                    // Terminal and kiosk save the cart total to the session and go to
                    // identification, takeaway or payment options.
                    if (isTerminal() || isKiosk()){
                        // The cart total is saved to the session before the next screen opens.
                        sessionPreferences?.clientValue = cartView?.totalPrice
                        if (isClientIdentificationEnable()){
                            val intent = Intent(this, ClientIdentificationActivity::class.java)
                            startActivity(intent)
                        } else {
                            if(isTakeawayAskEnable()){
                                val intent = Intent(this, TakeawayActivity::class.java)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this, PaymentsOptionsActivity::class.java)
                                intent.putExtra("takeaway_mode", Configs.getTakeawayMode(databaseAccess))
                                startActivity(intent)
                            }
                        }

                    } else if (UserMode.isSellerMode(this)) {

                        orderSent()

                    } else {

                        if (cartView?.allOrders!!.isEmpty()) {
                            pelvifenTracker?.let {
                                val cartEmptyEvent = CartEmptyEvent(this)
                                cartEmptyEvent.totalPrice = cartView?.totalPrice!!
                                cartEmptyEvent.location = "sendOrder call in onNewOrdersAvailableUpdate from BaseActivity"
                                it.trackEvent(cartEmptyEvent)
                            }
                        }

                        // Table mode sends the whole cart without a tab code.
                        basePresenter!!.sendOrder(
                            null, databaseAccess,
                            CartOrders(
                                hasRotationOrder = cartView?.hasRotationOrder()!!,
                                totalPrice = cartView?.totalPrice!!,
                                orders = cartView?.allOrders!!.toList()
                            ), null
                        )

                    }
                }

                // The timer thread clears the guard after 1000 ms, so a second tap within that
                // second is ignored.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        sendingRequest = false
                    }
                }, 1000)

            }
        } else {
          showBillAlreadyClosedDialog()
       }
    }

    private fun showBillAlreadyClosedDialog() {
        // The sending dialog is closed before the error is shown.
        if (sendingOrderDialog != null) {
            sendingOrderDialog!!.dismiss()
        }
        ImageAndMessageDialog(
            this,
            databaseAccess,
            resources.getString(R.string.request_error_wait_waiter),
            R.drawable.img_error
        ).show()

    }

    private fun orderSent() {
        // Seller mode treats the order as sent: drawer closed, cart cleared, counter updated and
        // the sent dialog shown.
        closeDrawer()
        cartView?.clearOrders("orderSent in BaseActivity")
        cartView?.update()
        configureCartQuantity()
        showDialogSentOrder()
    }

    private fun openQrCodeReader() {
        try {
            // Result arrives in onActivityResult under request code 0.
            val intent = Intent(this, QRCodeCaptureActivity::class.java)
            intent.action = "com.pelvifen.android.SCAN"
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE")
            startActivityForResult(intent, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearCart() {
        // The receipt snapshot is stored before the cart is emptied, since it reads the cart.
        viewModel.storeCartOrders(OrderUtils.getOrderItemReceiptFromCartOrder(cartView))
        cartView?.clearOrders("clearCart in BaseActivity")
        cartView?.update()
        configureCartQuantity()
    }

    fun clearDataAndLogout() {
        // Clears the cached user and configuration, then resets the database inside DBEngine.run,
        // empties both image caches, resets the session mode and client fields and returns to
        // login.
        UrlBuilder.setUser(null)
        Configs.setHasOrders(null)
        DBEngine.run(databaseAccess.connectionSource) {

            try {
                databaseAccess.reset()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            null
        }
        ImageLoader.getInstance().clearDiskCache()
        ImageLoader.getInstance().clearMemoryCache()

        Configs.restartVariables()
        val sessionPreferences = SessionPreferences(this)
        sessionPreferences.setupMode = 0
        sessionPreferences.clientName = ""
        sessionPreferences.clientTab = ""

        startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }

    fun verifyOnBackPressed() {
        // MenuActivity outside tab and table modes asks before leaving; other screens finish. The
        // !! throws when no setup mode is stored.
        val backKeyMode = sessionPreferences?.setupMode!!
        if (
            activity is MenuActivity && backKeyMode != SetupMode.TAB.value && backKeyMode != SetupMode.TABLE.value
        ) {
            showExitDialog()
        } else finish()
    }

    fun enableUpdatingApp() {
        // Unlocks first, then marks the update so onPause does not lock again.
        disableAppLock()
        isUpdatingApp = true
    }

    fun enableAppLock() {
        // Both requests are sent before the flag is set, matching disableAppLock in reverse.
        sendRequisitionServiceLock(BaseConstants.LOCK_APP_PELVIFEN)
        sendRequisitionServiceLock(BaseConstants.LOCK_STATUS_BAR)
        isAppLocked = true
    }

    fun disableAppLock() {
        sendRequisitionServiceLock(BaseConstants.UNLOCK_APP_PELVIFEN)
        sendRequisitionServiceLock(BaseConstants.UNLOCK_STATUS_BAR)
        isAppLocked = false
    }

    private fun sendRequisitionServiceLock(req: String) {
        // A system-wide broadcast carrying the request code and the class-plus-task identifier
        // built from className and taskId.
        val intent = Intent(BaseConstants.SEND_REQUISITION_SERVICE)
        intent.putExtra(BaseConstants.REQUISITION, req)
        intent.putExtra(BaseConstants.CLASS, className + taskId)
        sendBroadcast(intent)
    }

    private fun lockDrawer(enabled: Boolean) {
        // Unlocked lets the user swipe the drawer; locked closed keeps it shut and not swipeable.
        dl!!.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun openDrawer() {
        // updateCartView lives in the companion object, so a refresh requested by one screen is
        // done by whichever screen opens its drawer next.
        if (updateCartView) {
            //Burocracia para garantir que o cart seja atualizado caso ocorra uma atualização de conteúdo.
            CartView.setCanUpdateItemsDisplay(true)
            cartView?.updateTheDisplayOfTheCartItems()
            updateCartView = false
        }
        // The cart drawer sits on the right.
        dl?.openDrawer(Gravity.RIGHT)
    }

    fun closeDrawer() {
        dl?.closeDrawers()
    }

    fun setRotationScreen(rotationScreen: Boolean) {
        rotationScreenControl = rotationScreen
    }

    fun    requestInstallPelvifenKeyboard() {
        // Returning from input-method settings arrives under request code 6, which opens the
        // keyboard picker.
        startActivityForResult(Intent("android.settings.INPUT_METHOD_SETTINGS"), ACTIVITY_RESULT_REQUEST_CODE_INPUT_METHOD_SETTINGS)
        Toast.makeText(
            applicationContext,
            resources.getString(R.string.request_install_keyboard),
            Toast.LENGTH_LONG
        ).show()
    }

    fun requestEnablePelvifenKeyboard() {
        val myIMM =
            applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Shows the system keyboard picker so the user can switch to the app's keyboard.
        myIMM.showInputMethodPicker()
        Toast.makeText(
            applicationContext,
            resources.getString(R.string.request_enable_keyboard),
            Toast.LENGTH_LONG
        ).show()
    }


    @Throws(Exception::class)
    fun handleCrash(e: Throwable) {
        Log.d("An error happened. Shutting down Pelvifen")
        Snitch().log(SnitchPriority.ERROR, "handleCrash", ExceptionUtils.getStackTrace(e))
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        // databaseAccess is assigned from PelvifenStatics before the cart backups below run.
        databaseAccess = PelvifenStatics.databaseAccess!!
        // Meals and combos are saved with their choices so the cart can be rebuilt after the
        // restart.
        for (cartOrder in cartView?.allOrders!!) {
            if (cartOrder.order is OrderedMeals) backupOrderedMeals(cartOrder.order as OrderedMeals) else if (cartOrder.order is OrderedCombo) backupOrderedCombo(cartOrder.order as OrderedCombo)
        }
        val intent = Intent(applicationContext, HomeActivity::class.java)
        // A fixed request code with FLAG_CANCEL_CURRENT means a newer crash replaces an earlier
        // pending restart.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            123456,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val am = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC does not wake the device; the restart fires at the next time the device is awake
        // after that moment.
        am[AlarmManager.RTC, System.currentTimeMillis() + 1000] = pendingIntent
        exitProcess(0)
    }

    private fun setScreenOffTime() {
        // Kiosk keeps the screen on through the window flag; other modes clear it so the system
        // timeout applies.
        if (isKiosk()) keepScreenOn()
        else screenOffAfterTimeout()
    }


    private fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun screenOffAfterTimeout() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    fun setScreenOffTimeout() {
        // Reads the configured minutes and writes them to the system setting.
        changeTheScreenOffTimeoutSettingInTheSystem(getScreenOffTimeoutInTheDba())
    }

    private fun getScreenOffTimeoutInTheDba(): Int {
        var screenOffTimeoutInMinutes = 0
        try {
            // The last screen_timeout entry wins; 0 is returned when none exists or the value
            // fails to parse.
            val settingsList = databaseAccess.getSettings("screen_timeout")!!
            for (setting in settingsList) {
                if (setting.type == "screen_timeout") screenOffTimeoutInMinutes =
                    setting.value.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return screenOffTimeoutInMinutes
    }

    fun changeTheScreenOffTimeoutSettingInTheSystem(screenOffTimeoutInMinutes: Int) {
        // Zero or less leaves the system setting unchanged. Example: 5 minutes becomes 300000 ms
        // in SCREEN_OFF_TIMEOUT; a missing write permission throws and is printed.
        if (screenOffTimeoutInMinutes > 0) {
            try {
                val time = convertMinutesToMilliseconds(screenOffTimeoutInMinutes)
                Settings.System.putInt(
                    contentResolver,
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    time
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun initializeTimerInactive() {
        // Fixed-rate timer, first tick after 20 s and then every 20 s, run on the timer thread; UI
        // work is posted with runOnUiThread.
        if (timerInactive == null) {
            timerInactive = Timer()
            timerInactive!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (this@BaseActivity is HomeActivity) {
                        // On the home screen an empty cart only counts the tick; a cart with items
                        // opens the drawer with the reminder and starts the countdown timer.
                        if ((cartView?.totalQuantity!! < 1) && (cartView?.ordersSize!! < 1)) {
                            numberOfTimeOuts++
                            return
                        }
                        runOnUiThread {
                            openDrawer()
                            cartView?.showTheMessageToRemindUserToSendTheOrder(true)
                            initializeTimerCancelOrders()
                        }

                    } else if (this@BaseActivity is MenuActivity || this@BaseActivity is MuralActivity) {
                        // On Menu and Mural an empty cart finishes the screen once the counter has
                        // reached 5. Tracing from 0, the sixth empty tick (about 120 s) finishes
                        // and broadcasts Inactivity.
                        if ((cartView?.totalQuantity!! < 1) && (cartView?.ordersSize!! < 1)) {
                            if (numberOfTimeOuts >= 5) {
                                finish()
                                cancelTimerInactive()
                                LocalBroadcastManager.getInstance(this@BaseActivity)
                                    .sendBroadcast(Intent("Inactivity"))

                            }
                            numberOfTimeOuts++
                            return
                        }

                        // With items, the reminder opens only while the counter is still 0, then
                        // the counter moves past 0 at the end of the tick.
                        if (numberOfTimeOuts == 0) {
                            runOnUiThread {
                                openDrawer()
                                cartView?.showTheMessageToRemindUserToSendTheOrder(true)
                                initializeTimerCancelOrders()
                            }
                        }

                    } else if (numberOfTimeOuts >= 5) {
                        finish()
                        cancelTimerInactive()
                        LocalBroadcastManager.getInstance(this@BaseActivity)
                            .sendBroadcast(Intent("Inactivity"))
                    }
                    numberOfTimeOuts++
                }
            }, 20000, 20000)
        }
    }


    fun cancelTimerInactive() {
        // Stopping inactivity also resets the tick counter and drops a pending countdown.
        if (timerInactive != null) {
            timerInactive?.cancel()
            timerInactive = null
            numberOfTimeOuts = 0
        }
        cancelTimerCancelOrders()
    }

    private fun initializeTimerCancelOrders() {
        // Scheduled at most once while pending; the countdown opens on the UI thread.
        if (timerCancelOrders == null) {
            timerCancelOrders = Timer()
            timerCancelOrders!!.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread { openPopUpCountDown() }
                }
            }, (timeToShowCountdown * 1000).toLong())
        }
    }

    private fun openPopUpCountDown() {

        // No dialog is opened for a finishing screen.
        if (isFinishing) return

        pelvifenTracker?.trackEvent(CountdownEvent(applicationContext, CountdownEvent.StatusCountdownEvent.STARTED))

        // The countdown stays enabled when the setting is missing
        val timerInactiveParam = try {
            // A read failure or absent countdown_timer setting leaves the countdown enabled.
            databaseAccess.getSettingByType("countdown_timer")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The countdown never shows in kiosk mode, which has its own countdown.
        if ((timerInactiveParam == null || timerInactiveParam.isEnabled) && !isKiosk()) {

            // Abre dialog
            countdownDialog = CountdownDialog(getString(R.string.dialog_countdown_are_you_there), getString(R.string.dialog_countdown_text),
                0, getString(R.string.dialog_countdown_button), tfStrong, tfLight)

            // Not shown while the kiosk countdown dialog is open.
            if (countdownDialog?.isVisible != true && !dialogCountdownKioskOpened) countdownDialog?.show(fragmentManager, "")

            countdownDialog?.setOnClickListener(object : CountdownDialog.OnClickListener {
                override fun onOK() {
                    // OK restarts inactivity tracking; initializeTimerInactive makes a new timer
                    // only if none is running.
                    initializeTimerInactive()
                }
            })

            // When the dialog reports not visible at dismiss, the countdown counts as expired
            // (DONE): the cart is cleared, and outside HomeActivity the client session fields are
            // reset and the screen finishes. Otherwise it counts as CANCELED and tracking
            // restarts.
            countdownDialog?.dismissListener = {
                cancelTimerCancelOrders()

                if (!countdownDialog?.isVisible!!) {
                    pelvifenTracker?.trackEvent(CountdownEvent(applicationContext, CountdownEvent.StatusCountdownEvent.DONE))

                    cancelTimerInactive()
                    cartView?.clearOrders("openPopUpCountDown in BaseActivity")
                    cartView?.clearOrdersTabs()
                    cartView?.update()

                    configureCartQuantity()

                    if (this is HomeActivity) {
                        closeDrawer()
                    } else {
                        sessionPreferences?.clientValue = 0f
                        sessionPreferences?.clientName = ""
                        sessionPreferences?.clientTab = ""
                        sessionPreferences?.clientCPF = ""
                        finish()
                    }
                } else {
                    pelvifenTracker?.trackEvent(CountdownEvent(applicationContext, CountdownEvent.StatusCountdownEvent.CANCELED))
                    initializeTimerInactive()
                }
            }
        }
    }

    private fun cancelTimerCancelOrders() {
        // Cancels the pending countdown and clears the field so it can be scheduled again.
        if (timerCancelOrders != null) {
            timerCancelOrders?.cancel()
            timerCancelOrders = null
        }

    }

    private fun cancelTimerWakeUp() {

        // Acts only while timer is set. A lock is created only when pm and wl are both unset, and
        // it is released only when held, with errors printed.
        if (timer != null) {

            if (pm == null && wl == null) {
                pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                wl = pm?.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, tag)
            }

            if (wl != null && wl?.isHeld == true) {
                try {
                    wl?.release()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

            }


            timer?.cancel()
            timer = null
        }

    }

    fun updateCountdownAfterEvent() {
        // Any user event restarts the kiosk countdown.
        prepareForOpenCountdownKiosk()
    }

    fun enableKioskCountdown() {
        enableKioskCountdown = true
        prepareForOpenCountdownKiosk()
    }

    fun disableKioskCountdown() {
        enableKioskCountdown = false
        removeCallbackCountdownKiosk()
    }

    fun prepareForOpenCountdownKiosk() {
        // Each call cancels the previous timer and starts a new one, so the dialog opens 45 s
        // after the last call. Example: touches at 0 s and 30 s give the dialog at 75 s.
        if(isKiosk() && this !is SplashActivity && enableKioskCountdown) {

            timerKioskCountdown?.cancel()
            timerKioskCountdown = Timer()
            timerKioskCountdown?.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        openCountdownKiosk()
                    }
                }
            }, timeoutProcessingKiosk)
        }
    }

    private fun removeCallbackCountdownKiosk() {
        // Cancelling leaves the field set; the next prepareForOpenCountdownKiosk replaces it.
        timerKioskCountdown?.cancel()
    }

    private fun openCountdownKiosk() {

        var countdownDialog = CountdownDialog(getString(R.string.kiosk_dialog_countdown_title),
                getString(R.string.kiosk_dialog_countdown_text), 0, getString(R.string.kiosk_dialog_countdown_button),
                tfStrong, tfLight)

        // Opened at most once at a time; on the pinpad screen it waits while the chargeback dialog
        // is visible.
        if(!dialogCountdownKioskOpened && !isFinishing) {
            if(activity is PaymentsCheckoutPinpadActivity) {
                if(!(activity as PaymentsCheckoutPinpadActivity).dialogChargebackVisible) {
                    countdownDialog.show(fragmentManager, "")
                    dialogCountdownKioskOpened = true
                }
            } else {
                countdownDialog.show(fragmentManager, "")
                dialogCountdownKioskOpened = true
            }
        }

        countdownDialog.setOnClickListener(object : CountdownDialog.OnClickListener {
            override fun onOK() {
                // OK clears the open flag and restarts the 45-second wait.
                dialogCountdownKioskOpened = false
                prepareForOpenCountdownKiosk()
            }
        })

        // What happens when the kiosk countdown runs out is handled by
        // CountdownKioskDismissAction.
        countdownDialog.dismissListener = CountdownKioskDismissAction(countdownDialog, this)
    }

    protected open fun receiveTimersBroadcast(intent: Intent) {

        val wich: Int

        // The Wich extra selects the popup; the default -1 matches no case and is ignored.
        wich = intent.getIntExtra("Wich", -1)

        when (wich) {

            0 ->
                // Abre o primeiro popup
                openPopupFirstWarning()

            1 ->
                // Abre o segundo popup
                openPopupSectorClosing()

            2 ->
                PelvifenToast.makeToast(this, "A Cozinha já fechou, mas você ainda pode solicitar bebidas", Toast.LENGTH_LONG).show()


        }
    }

    private fun finishTimerToGoToSplash() {
        timerToGoToSplash?.cancel()
    }

    private fun trackFinishConversion() {
        // One FINISH conversion event per cart item that has an origin, naming the item and where
        // it was ordered from.
        cartView!!.allOrders
            .forEach { cartOrder ->
                if(cartOrder.origin != null) {
                    val trackFinish = ProductConversionEvent(
                        applicationContext,
                        ProductConversionEvent.StatusProductConversionEvent.FINISH
                    )
                    trackFinish.origin = cartOrder.origin
                    trackFinish.productName = cartOrder.orderName
                    pelvifenTracker?.trackEvent(trackFinish)
                }
            }
    }

    private fun trackSuccessCRE() {
        // Success and error CRE events carry the cart's choices, combo flag, quantity and total;
        // the error event adds the message.
        val successEvent = CREEvent(applicationContext, CREEvent.CREEventStatus.SUCCESS)
        successEvent.setHasChoices(cartView?.hasChoice()!!)
        successEvent.setHasCombo(cartView?.hasCombo()!!)
        successEvent.setTotalQuantity(cartView?.totalQuantity!!)
        successEvent.setTotalValue(cartView?.totalPrice!!.toDouble())
        pelvifenTracker?.trackEvent(successEvent)
    }

    private fun trackErrorCRE(error: String) {
        val errorEvent = CREEvent(applicationContext, CREEvent.CREEventStatus.ERROR)
        errorEvent.setError(error)
        errorEvent.setHasChoices(cartView?.hasChoice()!!)
        errorEvent.setHasCombo(cartView?.hasCombo()!!)
        errorEvent.setTotalQuantity(cartView?.totalQuantity!!)
        errorEvent.setTotalValue(cartView?.totalPrice!!.toDouble())
        pelvifenTracker?.trackEvent(errorEvent)
    }

    fun sendOrderWithPayment(paymentInfo: PaymentInfo, showDialog: Boolean = true, fiscalPrint: Boolean = false) {
        // Payment sends go without a tab code.
        sendOrder(null, paymentInfo, showDialog, fiscalPrint)
    }

    fun sendOrder(tabCode: Int?, paymentInfo: PaymentInfo, showDialog: Boolean = true, fiscalPrint: Boolean = false) {
        // An empty cart is recorded for analytics but the send still runs.
        if(cartView!!.allOrders.isEmpty()) {
            pelvifenTracker?.run {
                val cartIsEmpty = CartEmptyEvent(this@BaseActivity)
                cartIsEmpty.totalPrice = cartView?.totalPrice!!
                cartIsEmpty.location = "sendOrder call in sendOrder from BaseActivity"
                trackEvent(cartIsEmpty)
            }
        }
        // The receipt printed after a paid order (BasePaymentConclusionViewModel) reads this cart's snapshot.
        saveOrders()
        // showDialog and fiscalPrint are passed through unchanged to the presenter with the
        // payment data.
        basePresenter!!.sendOrder(
            tabCode,
            databaseAccess,
            CartOrders(
                tabCode = tabCode,
                hasRotationOrder = cartView?.hasRotationOrder()!!,
                totalPrice = cartView?.totalPrice!!,
                orders = cartView?.allOrders!!.toList()
            ),
            paymentInfo,
            showDialog = showDialog,
            fiscalPrint = fiscalPrint
        )
    }

    /**
     * Salvamos as orderedMeals
     */
    private fun backupOrderedMeals(om: OrderedMeals) {
        // The meal is saved before its choices, which get a back-reference to it before they are
        // saved.
        databaseAccess.saveOrderedMeal(om)
        om.orderedMealChoices.forEach { omc -> omc.orderedMeal = om }
        databaseAccess.saveOrderedMealChoices(om.orderedMealChoices)
    }

    /**
     * Salvamos as orderedCombos
     */
    private fun backupOrderedCombo(oc: OrderedCombo) {
        // The combo is saved first, then each meal linked to it with its choices, then the combo's
        // own choices.
        databaseAccess.saveOrderedCombo(oc)
        oc.orderedMeals.forEach { om ->
            om.orderedCombo = oc
            backupOrderedMeals(om)
        }
        oc.orderedComboChoices.forEach { override_choice -> override_choice.orderedCombo = oc }
        databaseAccess.saveOrderedComboChoice(oc.orderedComboChoices)
    }

    private fun verifyNumberOfRotations() {
        // Nothing happens unless OrderStorage allows monitoring the tab.
        if (!OrderStorage.isCanMonitorSetTab()) return

        if (RotationsControl.isRotationsEnable(databaseAccess)) {
            val request = NumberOfRotationsRequest(databaseAccess, this, OrderStorage.getTab(databaseAccess))
            request.setNumberOfRotationsListener { numberOfRotations, activeRotationId, _, rotations ->
                RotationsControl.setRotationsList(rotations)
                // Menus are refreshed only when the number of rotations changed
                val rotationsChanged = RotationsControl.getNumberOfRotations() != numberOfRotations
                RotationsControl.setNumberOfRotations(numberOfRotations)
                RotationsControl.setActiveRotationId(activeRotationId)
                // With at least one rotation the local orders are reloaded; with none the tablet's
                // stored orders are cleared.
                if (numberOfRotations > 0) {
                    checkLocalOrders()
                } else {
                    OrderStorage.setTabletOrderedMeals(null)
                }
                // Other screens reload their menus through the RefreshMenus broadcast only when
                // the count changed.
                if (rotationsChanged) {
                    val intent = Intent()
                    intent.action = "RefreshMenus"
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                }
            }
            request.request()
        } else {
            // Without rotations, only the local orders are reloaded.
            checkLocalOrders()
        }
    }

    private fun checkLocalOrders() {
        if (user == null) {
            try {
                user = databaseAccess.user
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Fetches the tab's check for the cached user; when it arrives, local meals and combos are
        // reloaded into the cart. The !! throws if no user could be read.
        GetCheckTask(OrderStorage.getTab(databaseAccess).code, user!!, activity.applicationContext)
            .setOnCheckReceivedListener(object : OnCheckReceivedListener {
                override fun onCheckReceived(orders: List<OrderedMeals>) {
                    searchOrderedMeals()
                    searchOrderedCombos()
                }
            })
    }

    private fun editDish(cartOrder: CartOrder) {
        var menuMeal: MenuMeals? = null
        var orderedMeal: OrderedMeals? = null
        try {
            // A cart order that is not a meal fails the cast, is printed, and no dialog opens.
            orderedMeal = cartOrder.order as OrderedMeals
            menuMeal = databaseAccess.getMenuMeal(orderedMeal.meal.id)
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (menuMeal != null) {
            val hasRotation = ListHelper.verify(menuMeal.rotationMenuMeals)
            val maxQuantity = getMaxOrderQuantityForAMeal(menuMeal)

            // Returns while an edit dialog is already showing.
            if (dialogEditDish?.isShowing == true) return
            dialogEditDish = OrderDialog(this.activity, activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                tfLight, tfStrong, databaseAccess, menuMeal, hasRotation, orderedMeal, maxQuantity).apply {
                setRequestDishListener(object : DishDialogRequest.RequestDishListener {
                    override fun onOrderedMeals(ordered: OrderedMeals) {
                        this@BaseActivity.updateCountdownAfterEvent()
                        // The edited meal replaces the cart order's content, and its rotation flag
                        // is recomputed from the database.
                        cartOrder.setOrder(ordered)
                        cartOrder.isOrderFromRotation = CartOrderUtils.isOrderFromRotation(databaseAccess, cartOrder)
                        openDrawer()
                        cartView?.update()
                        configureCartQuantity()
                    }

                    override fun onOrderedCombo(ordered: OrderedCombo) {
                        this@BaseActivity.updateCountdownAfterEvent()
                    }
                })
            }
            dialogEditDish?.show()
        }
    }

    fun openAndUpdateCart() {
        // Opens the drawer, refreshes items and counter, then lets CartView recompute its quantity
        // and total.
        openDrawer()
        cartView?.update()
        configureCartQuantity()
        cartView?.setQuantityAndTotal(this)
    }

    private fun editCombo(cartOrder: CartOrder, pos: Int) {
        var combo: OrderedCombo? = null
        try {
            combo = cartOrder.order as OrderedCombo
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (combo != null) {
            // ComboActivity edits the combo through OrderStorage and returns under request code 4.
            OrderStorage.setOrderedComboTemp(combo)
            val comboActivity = Intent(activity, ComboActivity::class.java).apply {
                putExtra("menu_meal_id", combo.menuMeal.id)
                putExtra("order_pos", pos)
            }
            activity.startActivityForResult(comboActivity, ACTIVITY_RESULT_REQUEST_CODE_MENU_ITEM)
        }
    }

    /**
     * Calcula quantas unidades do produto ainda podem ser pedidas conforme as regras da rotação;
     * retorna 30 quando o produto não tem rotação ou a rotação não tem limite
     *
     * @param meal - Parâmetro com os dados do produto
     */
    fun getMaxOrderQuantityForAMeal(meal: MenuMeals): Int {
        // Starts at 1, which is returned when the rotation data lacks a limit or interval.
        var max = 1

        if (isMenuMealFromRotations(meal)) {
            var currentRotation = 1
            var rotationMenuMeal: RotationMenuMeals? = null
            try {
                rotationMenuMeal = meal.rotationMenuMeals[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Outside seller mode, currentRotation becomes the number of rotations in
            // RotationsControl whose id matches this meal's rotation, and it may be 0; seller mode
            // keeps 1.
            if(!UserMode.isSellerMode(this)) {
                val rotationId = rotationMenuMeal?.rotation?.id!!
                currentRotation = RotationsControl
                    .getRotationsList()
                    .filter { it.id == rotationId }
                    .size
            }
            if (rotationMenuMeal == null || rotationMenuMeal.limit == null || rotationMenuMeal.timeInterval == null) {
                return max
            }

            // An unlimited interval (-1) allows 30.
            if (rotationMenuMeal.timeInterval == RotationType.ROTATION_TYPE_UNLIMITED) {
                max = 30
            } else {
                val limit = rotationMenuMeal.limit
                // With tabs, a limit of 0 means limited in total and allows 30; other limits
                // subtract what is already in the cart. Example: limit 3 with 1 in the cart gives
                // 2.
                if (Configs.hasTabs(sessionPreferences!!)) {
                    if (limit != RotationType.ROTATION_TYPE_LIMITED_TOTAL) {
                        max = limit - cartView?.getOrderedQuantityOfAMeal(meal)!!
                    } else {
                        max = 30
                    }
                } else {
                    // Without tabs, limits scale by currentRotation. Example: limit 2, one
                    // matching rotation, 1 in the cart gives 1; with interval 0 and 1 more unit in
                    // the rotation item map whose barcode matches the meal's prices, the result is
                    // 0.
                    if (limit == RotationType.ROTATION_TYPE_LIMITED_TOTAL) {
                        max = 30 * currentRotation
                    } else {
                        max = limit * currentRotation - cartView?.getOrderedQuantityOfAMeal(meal)!!

                        if (rotationMenuMeal.timeInterval != null &&
                            rotationMenuMeal.timeInterval == 0
                        ) {
                            val prices =
                                meal.menuMealPrices.map { it.barcode }
                            val countProducts = OrderStorage.getRotationItemMapList().filter {prices.contains(it.barcode)
                            }.map { it.quantity.toInt() }.sum()
                            max -= countProducts
                        }
                    }
                }
            }
        } else {
            // Meals without rotation data allow 30 units.
            max = MAX_QUANTITY_NORMAL_PRODUCT
        }

        return max
    }

    /**
     * Verifica se o MenuMeal passado nos parâmetros possui rotações
     *
     * @param meal - Parâmetro que pode ter um objeto MenuMeal ou null
     * @return - retorna true se houver rotações vinculadas e false caso não tenha.
     */
    private fun isMenuMealFromRotations(meal: MenuMeals?): Boolean {
        // False for null or when the rotation list does not pass ListHelper.verify.
        return meal != null && ListHelper.verify(meal.rotationMenuMeals)
    }

    /**
     * Procura pelos pedidos da caixa de pedidos local e os coloca no carrinho
     */
    private fun searchOrderedMeals() {
        // A read failure leaves the list null, and nothing is added.
        var orderedMeals: List<OrderedMeals>? = null
        try {
            orderedMeals = databaseAccess.orderedMeals
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ListHelper.verify(orderedMeals)) {
            orderedMeals?.forEach { cartView?.putOrder(it) }
        }
    }

    /**
     * Procura por combos que estejam na caixa de pedidos offline e os coloca no carrinho
     */
    private fun searchOrderedCombos() {
        // A read failure leaves the list null, and nothing is added.
        var orderedCombos: List<OrderedCombo>? = null
        try {
            orderedCombos = databaseAccess.orderedCombo
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ListHelper.verify(orderedCombos)) {
            orderedCombos?.forEach { cartView?.putOrder(it) }
        }
    }

    private fun refreshTabletOrders() {
        // Without a readable user nothing is fetched; with one, the cart is refreshed when the
        // tab's check arrives.
        var user: Users? = null
        try {
            user = databaseAccess.user
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (user != null) {
            GetCheckTask(OrderStorage.getTab(databaseAccess).code, user, this)
                .setOnCheckReceivedListener(object : OnCheckReceivedListener {
                    override fun onCheckReceived(orders: List<OrderedMeals>) {
                        cartView?.update()
                    }
                })
        }
    }

    private fun goToVisualizeBill() {
        if (UserMode.isSellerMode(this)) {
            startActivity(Intent(this, VisualizeBillActivity::class.java))
        } else if (OrderStorage.getTab(databaseAccess) != null) {
            startActivity(Intent(this, VisualizeBillActivity::class.java))
        } else {
            PelvifenToast.makeToast(this, resources.getString(R.string.no_tablet_registered_call_waiter), Toast.LENGTH_SHORT).show()
        }
    }

    fun goToSplash(activity: Activity, message: String? = null) {
        // Clears the task and starts the splash as a new task, so back cannot return here; the
        // optional message goes in MESSAGE_SPLASH.
        with(Intent(activity, SplashActivity::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            message?.let { this.putExtra(SplashActivity.MESSAGE_SPLASH, it) }
            startActivity(this)
        }
    }

    fun goToComboActivity(menuMealId: Int) {
        // Fixed origin keys by screen; ComboActivity returns through onActivityResult under
        // request code 4.
        val origin = when(activity){
            is HomeActivity -> "ADVERTISEMENTS"
            is MenuActivity -> "MENU"
            is MuralActivity -> "MURAL"
            else -> null
        }

        val intent = Intent(this, ComboActivity::class.java).apply {
            putExtra("menu_meal_id", menuMealId)
            putExtra("comboOrigin", origin)
        }
        startActivityForResult(intent, ACTIVITY_RESULT_REQUEST_CODE_MENU_ITEM)
    }

    fun closeSearch() {
        // Used by the search flow after adding an item, so the previous screen comes back and
        // opens its cart.
        finish()
    }

    fun getBaseActivity(): BaseActivity {
        return this
    }

    override fun onCloudPaymentError() {
    }

    override fun onCloudPaymentSuccess() {
    }
    private fun turnGPSOn() {
        try {
            // Runs only when the turn_gps_on setting is enabled; a provider check that throws
            // counts as off.
            val turnGpsOn =
                databaseAccess.getSettingsByType("turn_gps_on")
            if (turnGpsOn != null && turnGpsOn.isEnabled) {
                val manager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                var gpsEnabled = false
                try {
                    gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (ignored: Exception) {
                }

                var networkEnabled = false
                try {
                    networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                } catch (ignored: Exception) {
                }

                // With both providers off, a dialog that cannot be cancelled asks the user to turn
                // location on.
                if (!gpsEnabled && !networkEnabled) {
                    AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.enable_location_message)
                        .setPositiveButton(R.string.enable_location_button) { _, _ ->
                            disableAppLock()
                            // The app lock is lifted first so the settings screen can open as a
                            // new task from the application context.
                            val i = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            applicationContext.startActivity(i)
                        }.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun isClientIdentificationEnable(): Boolean {
        // Any identification mode other than "none" counts as enabled.
        return !Configs.getIdentificationMode(databaseAccess).equals("none")
    }

    protected fun isTakeawayAskEnable(): Boolean {
        // True only when takeaway is enabled and its mode is ASK.
        return Configs.takeawayIsEnabled(databaseAccess) && Configs.getTakeawayMode(databaseAccess).equals(TakeawayActivity.TakeawayMode.ASK.value)
    }

    private fun containsFlag(flags: Int, flagToCheck: Int): Boolean {
        // Kotlin's infix and binds tighter than !=, so this tests (flags and flagToCheck) != 0.
        // Example: 0b0110 with 0b0010 gives true.
        return flags and flagToCheck != 0
    }

    private fun convertMinutesToMilliseconds(screenOffTimeoutInMinutes: Int): Int {
        // Example: 5 minutes times 60000 gives 300000 ms.
        return screenOffTimeoutInMinutes * ConversionFactorFromMinutesToMilliseconds.CONVERSION_FACTOR_FROM_MINUTES_TO_MILLISECONDS
    }

    companion object {
        private const val INACTIVE = "Inactivity"
        /**
         * updateCartView, periodicUpdating and shouldOpenCart are shared by every instance of this
         * class and its subclasses, which lets one screen leave work for the next.
         */
        private var updateCartView = false
        private const val MAX_QUANTITY_NORMAL_PRODUCT = 30
        private val downloadDone = false
        private var periodicUpdating: PeriodicUpdating? = null
        private var shouldOpenCart = false
        /**
         * Request code 4 is used for combo launches; results come back as 1 for an added combo and
         * 2 for an edited one.
         */
        const val ACTIVITY_RESULT_REQUEST_CODE_MENU_ITEM = 4
        private const val ACTIVITY_RESULT_RETURN_CODE_ADD = 1
        private const val ACTIVITY_RESULT_RETURN_CODE_EDIT = 2
        private const val ACTIVITY_RESULT_REQUEST_CODE_INPUT_METHOD_SETTINGS = 6
    }

    interface ConversionFactorFromMinutesToMilliseconds {

        companion object {

            /**
             * 60 seconds times 1000 ms gives 60000 ms per minute.
             */
            const val CONVERSION_FACTOR_FROM_MINUTES_TO_MILLISECONDS = 60 * 1000
        }
    }

    /**
     * Interface utilizada para restringir o comportamento das variaveis que identificam o tipo de
     * resultado do pedido enviado ao servidor
     */
    interface OrderSentListener {

        companion object {

            //Palavras identificadoras para resultado de envio do pedido
            const val ORDER_SENT = 1 //Pedido enviado
            const val TABLE_IN_PAYMENT = 2//Mesa em status de pagamento
            const val NO_TABLE_REGISTERED = 3//Nenhum registro de mesa encontrado
            const val TABLE_CLOSED = 4 //Mesa fechada
            const val DISINTEGRATED_PRODUCTS = 5 //Produtos discrepantes
            const val XML_NOT_CONSUMED = 6
            const val NO_CONNECTIVITY = 7
            const val LIMIT_AGE = 8
            const val NON_EXISTING_PRODUCT = 9
        }
    }

    interface RotationType {
        companion object {
            /**
             * getMaxOrderQuantityForAMeal compares the rotation limit with 0 and the time interval
             * with -1 to pick its branch.
             */
            const val ROTATION_TYPE_LIMITED_TOTAL = 0
            const val ROTATION_TYPE_UNLIMITED = -1
        }
    }
}
