/*
 * Builds the order payload sent for a store, filling fields from session preferences, the
 * establishment in DatabaseAccess and the current tab in OrderStorage. Only @Expose fields are
 * written when Gson is configured to exclude unannotated fields. The setup mode decides which of
 * table, tab and terminal get set. Optional payment info can override the delivery way and adds
 * the single payment.
 */
package com.pelvifen.features.base.network.models

import com.lanlelor.DatabaseAccess
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelvifen.core.extension.round
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.takeaway.TakeawayActivity

/**
 * dba must be non-null and hold an establishment, because storeId is read with !! and throws
 * NullPointerException otherwise.
 */
class Order(
    sessionPreferences: SessionPreferences?, tabCode: Int?,
    totalPrice: Float?,
    dba: DatabaseAccess?, paymentInfo: PaymentInfo? = null, requisitionId: String) {

    /**
     * Nothing in this class sets it; it stays false unless a caller changes it after construction.
     */
    @Expose
    @SerializedName("fiscalPrint")
    var fiscalPrint: Boolean = false

    /**
     * Starts as the on-site takeaway value and is replaced only by a non-null delivery way from
     * paymentInfo.
     */
    @Expose
    @SerializedName("deliveryWay")
    private var deliveryWay: String? = null

    @Expose
    @SerializedName("products")
    var products: MutableList<Product> = ArrayList()

    /**
     * Holds zero or one entry after construction.
     */
    @Expose
    @SerializedName("payments")
    private val payments: MutableList<Payment> = ArrayList()

    @Expose
    @SerializedName("storeId")
    var storeId: Int? = null

    @Expose
    @SerializedName("device")
    var device: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("table")
    var table: Int? = null

    @Expose
    @SerializedName("tab")
    var tab: Int? = null

    @Expose
    @SerializedName("terminal")
    var terminal: Int? = null

    /**
     * Has no initializer; the init block assigns it from the constructor parameter.
     */
    @Expose
    @SerializedName("requisitionId")
    var requisitionId: String?

    @Expose
    @SerializedName("subtotal")
    var subtotal: Float? = null

    @Expose
    @SerializedName("waiter")
    var waiter: WaiterOrder? = null

    /**
     * Both customer fields are null when no session preferences are passed.
     */
    @Expose
    @SerializedName("customerCpf")
    private val customerCpf: String?

    @Expose
    @SerializedName("customerName")
    private val customerName: String?

    init {

        deliveryWay = TakeawayActivity.TakeawayMode.ON_SITE.value
        storeId = dba?.establishment?.id!!
        device = CD
        // Lowercased so it can match the lowercase constants below; null when preferences or the
        // mode string are missing.
        type = sessionPreferences?.setupModeAsString()?.lowercase()
        type?.let {
            when {
                // Table and terminal both take the stored table number; tab stays null unless
                // tabCode is given.
                it == TAA ->{
                    table = OrderStorage.getTab(dba).table
                    terminal = OrderStorage.getTab(dba).table
                    tabCode?.let {
                        this.tab = tabCode
                    }
                }
                // Only table is set; tab and terminal stay null.
                it == TABLE ->
                    table = OrderStorage.getTab(dba).table
                // Tab falls back to the table number, e.g. tabCode null with stored table 7 gives
                // table 7 and tab 7, terminal null.
                it == TAB ->{
                    table = OrderStorage.getTab(dba).table
                    this.tab = tabCode ?: OrderStorage.getTab(dba).table
                }
                it == TERMINAL ->{
                    table = OrderStorage.getTab(dba).table
                    terminal = OrderStorage.getTab(dba).table
                    // Tab is taken as given and may be null.
                    this.tab = tabCode
                }
                else -> {
                    // Unrecognised modes fill all three fields, with tab falling back to the table
                    // number.
                    table = OrderStorage.getTab(dba).table
                    this.tab = tabCode ?: OrderStorage.getTab(dba).table
                    terminal = OrderStorage.getTab(dba).table
                }
            }
        } ?: kotlin.run {
            // Same filling as unrecognised modes, used when type is null.
            table = OrderStorage.getTab(dba).table
            this.tab = tabCode ?: OrderStorage.getTab(dba).table
            terminal = OrderStorage.getTab(dba).table
        }



        this.requisitionId = requisitionId
        // Null totalPrice yields a subtotal of 0.
        this.subtotal = totalPrice?.round() ?: 0f
        this.waiter = WaiterOrder(OrderStorage.getTab(dba).waiter)

        customerCpf = sessionPreferences?.clientCPF
        customerName = sessionPreferences?.clientName
        paymentInfo?.deliveryWay?.let {
            deliveryWay = paymentInfo.deliveryWay
        }
        // A payment is added only when paymentInfo is supplied.
        paymentInfo?.let {
            payments.add(Payment(it))
        }
    }

    companion object {
        /**
         * CD is always the device value; the other constants are compared against the lowercased
         * setup mode.
         */
        const val CD = "cd"
        const val TAB = "tab"
        const val TAA = "taa"
        const val TABLE = "table"
        const val TERMINAL = "terminal"
    }
}
