package com.pelvifen.features.base.feature

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Typeface
import android.location.LocationManager
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.listeners.OnCheckReceivedListener
import com.pelvifen.core.rotations.NumberOfRotationsRequest
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.core.tasks.GetCheckTask
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.RotationMenuMeals
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.cart.order.CartOrderUtils
import com.pelvifen.features.combo.ComboActivity
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.mural.MuralActivity
import com.pelvifen.features.orderdialog.OrderDialog
import com.pelvifen.features.orders.DishDialogRequest
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.features.takeaway.TakeawayActivity
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import java.text.ParseException

open class BaseActivity : FragmentActivity(), BaseContract.View {
    internal lateinit var dba: DatabaseAccess
    private var sessionPreferences: SessionPreferences? = null
    private var tfStrong: Typeface? = null
    private var tfLight: Typeface? = null
    private var cartView: CartView? = null
    private var user: Users? = null
    private var dialogEditDish: OrderDialog? = null
    private val databaseAccess: DatabaseAccess = DatabaseAccess()
    companion object

    private fun verifyNumberOfRotations() {
        // Rotation data is fetched only while the tab may be monitored; otherwise nothing here
        // runs, not even the local order check.
        if (!OrderStorage.isCanMonitorSetTab()) return

        if (RotationsControl.isRotationsEnable(dba)) {
            val request = NumberOfRotationsRequest(dba, this, OrderStorage.getTab(dba))
            request.setNumberOfRotationsListener { numberOfRotations, activeRotationId, _, rotations ->
                RotationsControl.setRotationsList(rotations)
                // Menus are refreshed only when the number of rotations changed
                val rotationsChanged = RotationsControl.getNumberOfRotations() != numberOfRotations
                // The change check above must read the stored count before this line overwrites
                // it, or the refresh broadcast would never fire.
                RotationsControl.setNumberOfRotations(numberOfRotations)
                RotationsControl.setActiveRotationId(activeRotationId)
                // With zero rotations the tablet's ordered meals are cleared instead of reloading
                // orders into the cart.
                if (numberOfRotations > 0) {
                    checkLocalOrders()
                } else {
                    OrderStorage.setTabletOrderedMeals(null)
                }
                if (rotationsChanged) {
                    val intent = Intent()
                    intent.action = "RefreshMenus"
                    // Sent through LocalBroadcastManager, so only receivers in this process
                    // registered for "RefreshMenus" get it.
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                }
            }
            request.request()
        } else {
            checkLocalOrders()
        }
    }

    private fun checkLocalOrders() {
        // The user is looked up once and kept; if the lookup fails it stays null, and the user!!
        // below throws.
        if (user == null) {
            try {
                user = dba.user
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        GetCheckTask(OrderStorage.getTab(dba).code, user!!, getActivity().applicationContext)
            .setOnCheckReceivedListener(object : OnCheckReceivedListener {
                // Meals and combos go into the cart only after the check has been received.
                override fun onCheckReceived() {
                    searchOrderedMeals()
                    searchOrderedCombos()
                }
            })
    }

    private fun editDish(cartOrder: CartOrder) {
        var menuMeal: MenuMeals? = null
        var orderedMeal: OrderedMeals? = null
        try {
            // A combo entry fails this cast and is caught, leaving menuMeal null so no dialog
            // opens.
            orderedMeal = cartOrder.order as OrderedMeals
            menuMeal = dba.getMenuMeal(orderedMeal.meal.id)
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

            // Only one edit dialog at a time; a call while one is showing does nothing.
            if (dialogEditDish?.isShowing == true) return
            dialogEditDish = OrderDialog(this.getActivity(), getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                tfLight, tfStrong, dba, menuMeal, hasRotation, orderedMeal, maxQuantity).apply {
                setRequestDishListener(object : DishDialogRequest.RequestDishListener {
                    override fun onOrderedMeals(ordered: OrderedMeals) {
                        this@BaseActivity.updateCountdownAfterEvent()
                        // The cart entry is updated in place and its rotation flag is recomputed
                        // before the cart is redrawn.
                        cartOrder.order = ordered
                        cartOrder.isOrderFromRotation = CartOrderUtils.isOrderFromRotation(dba, cartOrder)
                        openDrawer()
                        getCartView()?.update()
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
            // The combo reaches ComboActivity through OrderStorage; the intent carries only the
            // menu meal id and cart position.
            OrderStorage.setOrderedComboTemp(combo)
            val comboActivity = Intent(getActivity(), ComboActivity::class.java).apply {
                putExtra("menu_meal_id", combo.menuMeal.id)
                putExtra("order_pos", pos)
            }
            // Request code 4 is shared with goToComboActivity.
            getActivity().startActivityForResult(comboActivity, 4)
        }
    }

    /**
     * Calcula quantas unidades do produto ainda podem ser pedidas conforme as regras da rotação;
     * retorna 30 quando o produto não tem rotação ou a rotação não tem limite
     *
     * @param meal - Parâmetro com os dados do produto
     */
    fun getMaxOrderQuantityForAMeal(meal: MenuMeals): Int {
        // Stays 1 when the meal has rotations but its first rotation entry lacks a limit or time
        // interval.
        var max = 1

        if (isMenuMealFromRotations(meal)) {
            var currentRotation = 1
            var rotationMenuMeal: RotationMenuMeals? = null
            try {
                rotationMenuMeal = meal.rotationMenuMeals[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if(!UserMode.isSellerMode(this)) {
                // currentRotation counts the entries in the rotations list with this rotation id;
                // in seller mode it stays 1.
                val rotationId = rotationMenuMeal?.rotation?.id!!
                currentRotation = RotationsControl
                    .getRotationsList()
                    .filter { it.id == rotationId }
                    .size
            }
            if (rotationMenuMeal == null || rotationMenuMeal.limit == null || rotationMenuMeal.timeInterval == null) {
                return max
            }

            // UNLIMITED (-1) is matched against the time interval, while LIMITED_TOTAL (0) is
            // matched against the limit below.
            if (rotationMenuMeal.timeInterval == RotationType.ROTATION_TYPE_UNLIMITED) {
                max = 30
            } else {
                val limit = rotationMenuMeal.limit
                if (Configs.hasTabs(sessionPreferences!!)) {
                    if (limit != RotationType.ROTATION_TYPE_LIMITED_TOTAL) {
                        // With tabs the limit is not multiplied by rotations: limit 5 with 2
                        // already in the cart gives 3.
                        max = limit - cartView?.getOrderedQuantityOfAMeal(meal)!!
                    } else {
                        max = 30
                    }
                } else {
                    if (limit == RotationType.ROTATION_TYPE_LIMITED_TOTAL) {
                        // Without tabs a total limit allows 30 per matching rotation, e.g. 2
                        // rotations give 60.
                        max = 30 * currentRotation
                    } else {
                        // Limit 3, 2 rotations and 1 in the cart give 5. The result may be zero or
                        // negative and is returned as is.
                        max = limit * currentRotation - cartView?.getOrderedQuantityOfAMeal(meal)!!

                        // A time interval of 0 also subtracts the quantities already in the
                        // rotation item map for any of this meal's price barcodes.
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
            max = 30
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
        return meal != null && ListHelper.verify(meal.rotationMenuMeals)
    }

    /**
     * Procura pelos pedidos da caixa de pedidos local e os coloca no carrinho
     */
    private fun searchOrderedMeals() {
        var orderedMeals: List<OrderedMeals>? = null
        try {
            orderedMeals = dba.orderedMeals
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Nothing is added when the query fails or returns no rows.
        if (ListHelper.verify(orderedMeals)) {
            orderedMeals?.forEach { cartView?.putOrder(it) }
        }
    }

    /**
     * Procura por combos que estejam na caixa de pedidos offline e os coloca no carrinho
     */
    private fun searchOrderedCombos() {
        var orderedCombos: List<OrderedCombo>? = null
        try {
            orderedCombos = dba.orderedCombo
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ListHelper.verify(orderedCombos)) {
            orderedCombos?.forEach { cartView?.putOrder(it) }
        }
    }

    private fun refreshTabletOrders() {
        var user: Users? = null
        try {
            user = dba.user
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // No check is requested when the user lookup fails.
        if (user != null) {
            GetCheckTask(OrderStorage.getTab(dba).code, user, this)
                .setOnCheckReceivedListener(object : OnCheckReceivedListener {
                    override fun onCheckReceived() {
                        cartView?.update()
                    }
                })
        }
    }

    fun getCartViewControl(): CartView? {
        return this.cartView
    }

    private fun goToVisualizeBill() {
        // Seller mode opens the bill without needing a registered tab.
        if (UserMode.isSellerMode(this)) {
            startActivity(Intent(this, VisualizeBillActivity::class.java))
        } else if (OrderStorage.getTab(dba) != null) {
            startActivity(Intent(this, VisualizeBillActivity::class.java))
        } else {
            PelvifenToast.makeToast(this, resources.getString(R.string.no_tablet_registered_call_waiter), Toast.LENGTH_SHORT).show()
        }
    }

    fun goToSplash(activity: Activity, message: String? = null) {
        // CLEAR_TASK with NEW_TASK empties the current task, so Splash becomes its only activity.
        with(Intent(activity, SplashActivity::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            message?.let { this.putExtra(SplashActivity.MESSAGE_SPLASH, it) }
            startActivity(this)
        }
    }

    fun goToComboActivity(menuMealId: Int) {
        // Any other activity gives a null origin, which is still put as the extra.
        val origin = when(getActivity()){
            is HomeActivity -> "ADVERTISEMENTS"
            is MenuActivity -> "MENU"
            is MuralActivity -> "MURAL"
            else -> null
        }

        val intent = Intent(this, ComboActivity::class.java).apply {
            putExtra("menu_meal_id", menuMealId)
            putExtra("comboOrigin", origin)
        }
        startActivityForResult(intent, 4)
    }

    fun closeSearch() {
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
            val turnGpsOn =
                databaseAccess.getSettingsByType("turn_gps_on")
            if (turnGpsOn != null && turnGpsOn.isEnabled) {
                val manager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                var gpsEnabled = false
                // A provider that throws on this check is treated as disabled.
                try {
                    gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (ignored: Exception) {
                }

                var networkEnabled = false
                try {
                    networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                } catch (ignored: Exception) {
                }

                // The prompt appears only when both GPS and network location are off. It cannot be
                // dismissed, so the user must go to settings.
                if (!gpsEnabled && !networkEnabled) {
                    AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.enable_location_message)
                        .setPositiveButton(R.string.enable_location_button) { _, _ ->
                            disableAppLock()
                            // The intent is started from the application context, which requires
                            // FLAG_ACTIVITY_NEW_TASK.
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
        return !Configs.getIdentificationMode(databaseAccess).equals("none")
    }

    protected fun isTakeawayAskEnable(): Boolean {
        return Configs.takeawayIsEnabled(databaseAccess) && Configs.getTakeawayMode(databaseAccess).equals(TakeawayActivity.TakeawayMode.ASK.value)
    }

    private fun containsFlag(flags: Int, flagToCheck: Int): Boolean {
        // Infix "and" binds tighter than "!=", so this is true when any bit of flagToCheck is set
        // in flags.
        return flags and flagToCheck != 0
    }

    private fun convertMinutesToMilliseconds(screenOffTimeoutInMinutes: Int): Int {
        // 5 minutes gives 300000. Int overflows above 35791 minutes.
        return screenOffTimeoutInMinutes * ConversionFactorFromMinutesToMilliseconds.CONVERSION_FACTOR_FROM_MINUTES_TO_MILLISECONDS
    }

    interface ConversionFactorFromMinutesToMilliseconds {

        companion object {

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
            const val ROTATION_TYPE_LIMITED_TOTAL = 0
            const val ROTATION_TYPE_UNLIMITED = -1
        }
    }
}
