package com.pelvifen.features.base.feature

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.database.SQLException
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.configs.ThemeManager
import com.pelvifen.core.connectionnewapi.newtasks.NewGetOrderTabIdCloseTask
import com.pelvifen.core.connectionnewapi.newtasks.NewGetOrderTableIdCloseTask
import com.pelvifen.core.custom.labels.CustomLabels
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.extension.visible
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.VisualIdentities
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.orders.ConfirmDialog
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.periodicupdating.PeriodicUpdating
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import com.pelvifen.features.zxing.QRCodeUtils
import java.text.ParseException

open class BaseActivity : FragmentActivity(), BaseContract.View {

    private lateinit var databaseAccess: DatabaseAccess
    private var sessionPreferences: SessionPreferences? = null

    private var receiver: BroadcastReceiver? = null

    private var hasWaiter = false
    private var ivWaiter: ImageView? = null
    private var cartView: CartView? = null
    private var actionBar: ActionBar? = null

    private var waiterOpen = false
    var dba: DatabaseAccess? = null

    private fun setWaiterOptionsPopup(viewPopup: View, color: Int) {
        val llWaiter = viewPopup.findViewById<ConstraintLayout>(R.id.waiterOptionsWaiter)
        val llBill = viewPopup.findViewById<ConstraintLayout>(R.id.waiterOptionsVisualizeBill)

        val waiterText = viewPopup.findViewById(R.id.waiterOptionsWaiterText) as TextView
        val waiterIcon = viewPopup.findViewById(R.id.waiterOptionsWaiterImage) as AppCompatImageView

        val billText = viewPopup.findViewById(R.id.waiterOptionsVisualizeBillText) as TextView
        val billIcon = viewPopup.findViewById(R.id.waiterOptionsVisualizeBillImage) as AppCompatImageView
        val separator = viewPopup.findViewById<View>(R.id.waiterOptionsSeparator2)

        llWaiter.setOnClickListener {
            callWaiterDialog("", "")
        }

        llBill.setOnClickListener {
            startActivity(Intent(this, VisualizeBillActivity::class.java))
        }

        // The layout's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        val bgWaiter = llWaiter.background as GradientDrawable
        bgWaiter.setColor(color)

        // On API 21 and below the tint goes through the AppCompat support property. Newer versions
        // use the platform backgroundTintList.
        if (Build.VERSION.SDK_INT <= 21) {
            waiterIcon.supportBackgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
        } else {
            waiterIcon.backgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
        }

        if (Configs.isActionBarMainFont(dba)) {
            waiterText.typeface = FontFactory.getInstance().getFont(this, Configs.getMainFont(dba))
        } else {
            waiterText.typeface = FontFactory.getInstance().getFont(this, Configs.getSecondFont(dba))
        }

        // Invoice menu type 1 shows only the bill row and 2 shows only the separator. Type 3 shows
        // both, with a flat bill background. Any other value shows neither.
        if (Configs.getInvoiceMenuType(databaseAccess) == 1 || Configs.getInvoiceMenuType(databaseAccess) == 3) {

            llBill.visible()

            // Falls back to the bundled string when no custom label exists.
            val texto = CustomLabels.getTextMenu("text_menu_bill", this.dba) ?: this.resources.getString(R.string.visualize_bill)
            billText.text = texto

            if (Configs.getInvoiceMenuType(databaseAccess) != 3) {
                val bgBill = llBill.background as GradientDrawable
                bgBill.setColor(color)
            } else {
                // Removes the shaped drawable so the plain color fills the row. After this the
                // background is no longer a GradientDrawable.
                llBill.setBackgroundResource(0)
                llBill.setBackgroundColor(color)
            }

            if (Build.VERSION.SDK_INT <= 21) {
                billIcon.supportBackgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
            } else {
                billIcon.backgroundTintList = ColorStateList.valueOf(ColorManager.getColor3(this))
            }
            if (Configs.isActionBarMainFont(dba)) {
                billText.typeface = FontFactory.getInstance().getFont(this, Configs.getMainFont(dba))
            } else {
                billText.typeface = FontFactory.getInstance().getFont(this, Configs.getSecondFont(dba))
            }
        }

        if (Configs.getInvoiceMenuType(databaseAccess) == 2 || Configs.getInvoiceMenuType(databaseAccess) == 3) {
            separator.visible()
        }
    }


    fun oldCloseOrderDialog(qrcode: String?) {
        ConfirmDialog(this, resources.getString(R.string.call_waiter_confirm)).apply {
            // Guards against calling show() on a dialog that is already visible.
            if (!this.isShowing) show()
            setDialogConfirmListener {
                // Newer local servers close the bill through a task, by table when qrcode is null
                // and otherwise by tab plus the current tab's table number. Older servers fall
                // back to asking the waiter for the bill.
                if (OrderStorage.isNewLocalServerVersion()) {
                    showDialogSendingOrder(resources.getString(R.string.bill_being_closed))
                    if (qrcode == null) {
                        NewGetOrderTableIdCloseTask(this@BaseActivity, OldCloseOrderDialogTableCallback(this@BaseActivity)).execute()
                    } else {
                        NewGetOrderTabIdCloseTask(this@BaseActivity, qrcode, OrderStorage.getTab(dba).table.toString(), OldCloseOrderDialogTabCallback(this@BaseActivity)).execute()
                    }
                } else {
                    callWaiterDialog(resources.getString(R.string.request_bill_waiter), qrcode)
                }
            }
        }
    }

    private fun setColorStatusBar() {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                var newSystemUiVisibilityFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // The existing decor flags are kept, light status bar is added, and low profile,
                // hidden navigation and immersive sticky are ORed on top.
                newSystemUiVisibilityFlags = addFlag(window.decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or newSystemUiVisibilityFlags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.decorView.systemUiVisibility = newSystemUiVisibilityFlags
                window.statusBarColor = Color.BLACK
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns flags with flagToAdd set and all other bits kept. For example, 0b0001 with 0b0100
     * gives 0b0101. If containsFlag reports the flag present, flags come back unchanged.
     */
    private fun addFlag(flags: Int, flagToAdd: Int): Int {
        var flags = flags
        if (!containsFlag(flags, flagToAdd)) {
            flags = flags or flagToAdd
        }
        return flags
    }

    private fun hideSystemUI() {
        // Adds lock-screen flags only: the window shows when locked and a non-secure keyguard is
        // dismissed. No system UI visibility flags change.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    fun inflateFragment(fragment: Fragment) {
        replaceFragment(fragment, false, R.id.general_fragment_holder)
    }

    private fun replaceFragment(fragment: Fragment, backStack: Boolean, idLayout: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(idLayout, fragment)
        if (backStack) {
            fragmentTransaction.addToBackStack(null)
        } else {
            // Passing false clears the whole back stack, so the new fragment becomes the root and
            // Back will not return to any earlier fragment. inflateFragment always takes this
            // path.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        fragmentTransaction.commit()
    }

    fun addToContentLayout(idLayout: Int) {
        // With a null parent the root's layout_* attributes are dropped. The holder must be a
        // LinearLayout, or the cast throws.
        val view = layoutInflater.inflate(idLayout, null)
        val mainLayout = findViewById<View>(R.id.general_fragment_holder) as LinearLayout
        mainLayout.addView(view)
    }

    fun addToContentLayout(view: View) {
        val mainLayout = findViewById<View>(R.id.general_fragment_holder) as LinearLayout
        mainLayout.addView(view)
    }

    private fun hideWaiterButton() {
        waiterOpen = false
        // Scales from 1.2 down to 1 around the bottom-right corner, bouncing for 600 ms.
        val animScale = ScaleAnimation(1.2f, 1f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f)
        animScale.duration = 600
        animScale.interpolator = BounceInterpolator()
        ivWaiter!!.startAnimation(animScale)

        val btnWaiter = findViewById<View>(R.id.btn_general_activity_call_waiter) as Button
        btnWaiter.visibility = View.GONE
        // Moves 40 px right and down while fading out. The same set is reused for the bill button.
        val animTransl = TranslateAnimation(0f, 40f, 0f, 40f)
        animTransl.duration = 600
        val animationAlpha: Animation = AlphaAnimation(1.0f, 0.0f)
        animationAlpha.duration = 600

        val animSet = AnimationSet(true)
        animSet.addAnimation(animTransl)
        animSet.addAnimation(animationAlpha)
        animSet.interpolator = BounceInterpolator()

        btnWaiter.startAnimation(animSet)

        // The bill button is hidden only for invoice menu types 1, 2 and 3.
        if (Configs.getInvoiceMenuType(databaseAccess) == 2 || Configs.getInvoiceMenuType(databaseAccess) == 3 || Configs.getInvoiceMenuType(databaseAccess) == 1) {
            val btnBill = findViewById<View>(R.id.btn_general_activity_close_bill) as Button
            btnBill.visibility = View.GONE
            btnBill.startAnimation(animSet)
        }

        val bgWaiter = findViewById<View>(R.id.lt_general_activity_bg_waiter) as LinearLayout
        bgWaiter.visibility = View.GONE
    }

    private fun initCustomization(dba: DatabaseAccess?) {
        var visualIdentities: VisualIdentities? = null

        // Any failure reading the identity is logged and treated as having none, so the defaults
        // below apply.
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

        // Falls back to theme 9 when there is no identity or its theme is null.
        if (theme != null)
            ThemeManager.setTheme(databaseAccess, theme)
        else
            ThemeManager.setTheme(databaseAccess, 9.toByte())
    }

    fun fullScreenCall() {
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT < 19) {
            decorView.systemUiVisibility = 8
        } else {
            decorView.systemUiVisibility = addFlag(decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    fun setHasWaiterConfig() {
        // Throws if hasCallWaiter returns null.
        hasWaiter = Configs.hasCallWaiter(databaseAccess)!!
        enableCartButton()
    }

    private fun listInput(): List<InputMethodInfo> {
        val imeManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imeManager.enabledInputMethodList
    }

    fun startUpdateService() {
        if (periodicUpdating == null) {
            periodicUpdating = PeriodicUpdating(this)
            periodicUpdating!!.startAlarmService()
        }
        periodicUpdating!!.startPeriodicUpdatingTimerTask()
        // receiver must be assigned before this call, or the !! throws. Each call registers it
        // again for "RefreshMainScreen".
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver!!,
                        IntentFilter("RefreshMainScreen"))
    }

    /**
     * Solicita as permissões que ainda faltam.
     */
    fun requestAllPermissions() {
        val missingPermissions = missingPermissions
        if (missingPermissions.isNotEmpty()) {
            // Uses request code 0 and asks only when at least one permission is missing.
            ActivityCompat.requestPermissions(this, missingPermissions, 0)
        }
    }

    fun configureCartQuantity() {
        val ordersSizeValue = cartView!!.ordersSize.toFloat()
        // In tab mode with grouping on and at least one order, the badge counts orders and the
        // alert shows that count. For example, 2 tabs holding 5 items show 2. Otherwise the badge
        // shows total items and the alert is cleared to 0.
        if (OrderGroupingConfigManager.isOrderGroupingEnabled() && isTab() && ordersSizeValue > 0) {
            actionBar!!.setTheQuantityOfTabsInTheCart(ordersSizeValue)
            actionBar!!.setCartAlert(ordersSizeValue)
        } else {
            actionBar!!.setTheQuantityOfItemsInTheCart(cartView?.totalQuantity ?: 0.0F)
            actionBar!!.setCartAlert(0F)
        }
    }

    /**
     * Holds the activity's lock so send actions run one at a time. Does nothing while
     * sessionPreferences is null.
     */
    private fun sendButtonAction() = synchronized(this) {
        sessionPreferences?.let {
            if (!Configs.hasTabs(it)) {
                val requestToCloud = Configs.isRequestToCloud(dba)
                startOrderSendingFlowFromTheTable(OrderStorage.getTab(databaseAccess).table, requestToCloud)
            } else {
                // Throws if cartView is null.
                val isEmptyTab = cartView?.currentTabIsEmpty()!!
                startOrderSendingFlowFromTheTab(isEmptyTab)
            }
        }
    }

    private fun startOrderSendingFlowFromTheTable(tableNumber: Int, isOnlineMode: Boolean) {
        // Online mode skips the last-bill check and triggers the update directly.
        if (isOnlineMode) {
            onNewOrdersAvailableUpdate(true)
        } else {
            validateNewOrderAvailable(tableNumber)
        }
    }

    private fun startOrderSendingFlowFromTheTab(isEmptyTab: Boolean) {
        // An empty current tab is sent as a group at once. Otherwise the QR scanner opens with
        // request code 0, and a failure to launch it is only logged.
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
        // The sending dialog is skipped for seller and kiosk modes, but the last-bill request is
        // always issued.
        if (!UserMode.isSellerMode(this) && !isKiosk()) {
            showDialogSendingOrder()
        }
        viewModel.getLastBillClosed(number, UserMode.isSellerMode(this))
    }

    companion object {
        /**
         * Shared by every BaseActivity instance in the process. The alarm service starts only the
         * first time, but each startUpdateService call starts the timer task again.
         */
        private var periodicUpdating: PeriodicUpdating? = null
    }
}
