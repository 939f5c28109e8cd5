/*
 * Sends a call-waiter request to the local server as a one-item order and reports the outcome to
 * an OrderSentListener. makeRequest first runs a WifiRequest against a LocalServer built from the
 * user's email, password and the device MAC. A response of 1 leads to sendOrder; any other
 * response reports NO_CONNECTIVITY. sendOrder runs SendOrderTask on the thread pool. That task
 * loads the tab, builds an Orders carrying the waiter code as a barcode, and calls
 * LocalServer.callWaiter. The background step stores in the shared error field whether a tab and a
 * waiter code existed, and onPostExecute combines that field with the returned status to pick the
 * listener code.
 */
package com.pelvifen.core.tasks

import android.content.Context
import android.os.AsyncTask
import br.com.pelvifen.web.api.LocalServer
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.lanlelor.domain.Establishments
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Orders
import com.pelvifen.lanlelor.domain.TabletsOrders
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.orders.OrderStorage
import org.apache.http.HttpStatus
import java.sql.SQLException
import java.text.ParseException
import java.util.Date

class CallWaiterRequest(
        private val context: Context,
        private val user: Users,
        private val dba: DatabaseAccess,
        private val qrcode: String
) {

    /**
     * Assigned only by makeRequest and read by SendOrderTask, so sendOrder depends on makeRequest
     * having run first.
     */
    private var local: LocalServer? = null
    private var observation: String? = null

    /**
     * Written in doInBackground and read in onPostExecute: 0 means the call was attempted, 1 means
     * no waiter code was configured, and 2 means no tab was found.
     */
    private var error = 0

    /**
     * The obs text becomes the observations of the single ordered item.
     */
    constructor(context: Context, user: Users, dba: DatabaseAccess, qrcode: String,
                obs: String?) : this(context, user, dba, qrcode) {
        this.observation = obs
    }

    // region public methods

    fun makeRequest() {
        val macAddress = Configs.getMac()

        this.local = LocalServer(user.email, user.password, macAddress)

        val request = WifiRequest(context)
        request.setOnRequestSuccessListener(object: WifiRequestListener {
            override fun onRequestResponse(response: Int) {
                if (response == 1) {
                    sendOrder()
                } else {
                    if (onOrderSentListener != null)
                        onOrderSentListener!!.onResponse(OrderSentListener.NO_CONNECTIVITY)
                }
            }
        })

        // When requests go to the cloud, nothing is sent and the listener is never called.
        if (!Configs.isRequestToCloud(dba))
            request.makeRequest(false, local)
    }

    /**
     * onResponse receives one of these codes. A server status that has no mapping is passed on
     * unchanged, so values such as -1 or 600 can also arrive.
     */
    interface OrderSentListener {
        fun onResponse(response: Int?)

        companion object {

            const val ORDER_SENT = 1
            const val TABLE_IN_PAYMENT = 2
            const val NO_TABLE_REGISTERED = 3
            const val TABLE_CLOSED = 4
            const val DISINTEGRATED_PRODUCTS = 5
            const val XML_NOT_CONSUMED = 6
            const val NO_CONNECTIVITY = 7
        }
    }

    private var onOrderSentListener: OrderSentListener? = null

    fun setOnOrderSentListener(onOrderSentListener: OrderSentListener?) {
        this.onOrderSentListener = onOrderSentListener
    }

    // endregion

    fun sendOrder() {
        SendOrderTask(qrcode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    // region classes

    inner class SendOrderTask(var qrCode: String?) : AsyncTask<Void, Void, Int>() {

        override fun doInBackground(vararg params: Void): Int? {
            // The default of 503 is returned when there is no tab or no waiter code; onPostExecute
            // ignores it in those cases because error is not 0.
            var callWaiter = 503

            val tab = OrderStorage.getTab(dba)

            // A QR code that is not numeric makes parseInt throw; the exception is logged and the
            // tab keeps its existing code.
            if (qrCode != null && qrcode.isNotEmpty()) {
                try {
                    tab!!.code = Integer.parseInt(qrCode!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            try {
                val waiterDAO = dba.databaseHelper.waiterDao
                waiterDAO.refresh(tab!!.waiter)

                // Atualiza o estabelecimento:
                if (tab.establishment == null || (tab.establishment != null && tab.establishment.id == null)) {
                    var establishment: Establishments? = null
                    try {
                        establishment = dba.establishment
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (establishment != null)
                        tab.establishment = establishment
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (tab != null) {
                if (Configs.getWaiterCode(dba) != null) {
                    val menuMealPrice = MenuMealPrices()

                    if (Configs.getWaiterCode(dba) != null) {
                        // An empty waiter code is sent as barcode "0"; for example, "42" stays
                        // "42" and "" becomes "0".
                        if (Configs.getWaiterCode(dba)!!.isNotEmpty())
                            menuMealPrice.barcode = Configs.getWaiterCode(dba)
                        else
                            menuMealPrice.barcode = "0"
                    } else
                        menuMealPrice.barcode = "0"

                    // The call is sent as a single ordered item: an empty Meals, the price
                    // carrying the barcode, and the arguments 1f and 0f.
                    val orderedMealList = OrderedMeals(Meals(), menuMealPrice, 1f, 0f)
                    if (observation != null)
                        orderedMealList.observations = observation!!

                    val orders = Orders(tab, "OK", null, null,
                            null, null, Date(), listOf(orderedMealList))

                    val tabletsOrders = TabletsOrders()
                    // The tablet code is always fixed at 1 for these requests.
                    tabletsOrders.code = 1
                    orders.tablets = tabletsOrders

                    // If callWaiter throws, the error is logged and -1 reaches the listener, which
                    // shows it as a request error. Network failures do not throw: they come back as
                    // status 600.
                    callWaiter = -1
                    try {
                        callWaiter = local!!.callWaiter(orders)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // Set to 0 even when callWaiter threw, so -1 then reaches the listener through
                    // the else branch.
                    error = 0
                } else {
                    error = 1
                }
            } else {
                error = 2
            }
            return callWaiter
        }

        /**
         * Runs on the main thread after doInBackground, so listener callbacks happen there.
         */
        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)
            if (error == 0) {
                if (onOrderSentListener != null) {
                    // The status is translated into a listener code. For example, 200 gives
                    // ORDER_SENT, 611 gives TABLE_CLOSED, 613 gives TABLE_IN_PAYMENT, 621 gives
                    // DISINTEGRATED_PRODUCTS and 622 gives XML_NOT_CONSUMED. Any other value, such
                    // as 600, is passed on as it is.
                    when (result) {
                        HttpStatus.SC_OK -> onOrderSentListener!!.onResponse(OrderSentListener.ORDER_SENT)
                        600 + 11 -> onOrderSentListener!!.onResponse(OrderSentListener.TABLE_CLOSED)
                        600 + 13 -> onOrderSentListener!!.onResponse(OrderSentListener.TABLE_IN_PAYMENT)
                        600 + 21 -> onOrderSentListener!!.onResponse(OrderSentListener.DISINTEGRATED_PRODUCTS)
                        600 + 22 -> onOrderSentListener!!.onResponse(OrderSentListener.XML_NOT_CONSUMED)
                        else -> onOrderSentListener!!.onResponse(result)
                    }
                }
            } else if (error == 1) {
                // A missing waiter code is reported to the listener as TABLE_IN_PAYMENT.
                onOrderSentListener?.onResponse(OrderSentListener.TABLE_IN_PAYMENT)
            } else if (error == 2) {
                onOrderSentListener?.onResponse(OrderSentListener.NO_TABLE_REGISTERED)
            }
        }
    }

    // endregion
}
