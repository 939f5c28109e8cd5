/*
 * Looks up the tab for one table on the local server in the background and reports the outcome to
 * a TabsReceivedListener as one of its result codes. The constructor does the setup: it builds the
 * LocalServer client from the user's email, password and the MAC from Configs. Unless Configs
 * reports cloud mode, it then asks WifiRequest to check the connection. Only a response of 1
 * starts the task; any other response reports WIFI_PROBLEM with a null tab. doInBackground stores
 * the fetched Tab in a field and returns the server status, which onPostExecute maps to a listener
 * code.
 */
package com.pelvifen.core.tasks

import android.content.Context
import android.os.AsyncTask

import br.com.pelvifen.web.api.LocalServer

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.lanlelor.domain.Establishments
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.lanlelor.domain.Waiters

/**
 * Callers only construct it, because execute() is called from the Wi-Fi callback, and AsyncTask
 * throws if the same instance is executed twice.
 */
class GetTabsTask(dba: DatabaseAccess?, table: Int, user: Users, waiter: Waiters,
                  estabId: Int, context: Context, listener: TabsReceivedListener?) : AsyncTask<Void, Void, Int>() {

    private val local: LocalServer
    private val mesa: Int
    private val waiter: Waiters
    /**
     * Written by doInBackground and read by onPostExecute; it stays null if the server call throws
     * before assigning it.
     */
    private var tab: Tab? = null
    private var tabListener: TabsReceivedListener? = null
    private val estabId: Int

    private fun setTabListener(tabListener: TabsReceivedListener?) {
        this.tabListener = tabListener
    }

    init {
        this.waiter = waiter
        this.estabId = estabId

        setTabListener(listener)
        this.mesa = table

        val mac = Configs.getMac()
        local = LocalServer(user.email, user.password, mac)

        val request = WifiRequest(context)
        request.setOnRequestSuccessListener(object : WifiRequestListener {
            override fun onRequestResponse(response: Int) {
                if (response == 1)
                {
                    execute()
                }
                else
                {
                    tabListener?.onTabsReceived(null, TabsReceivedListener.WIFI_PROBLEM)
                }
            }
        })

        // When this returns true no request is made, so the task never executes and the listener
        // gets no callback. dba must be non-null here or !! throws.
        if (!Configs.isRequestToCloud(dba!!))
        {
            request.makeRequest(false, local)
        }
    }

    protected override fun doInBackground(vararg voids: Void): Int? {
        var responseCode = 0
        val tab = Tab()
        tab.waiter = waiter

        val establishments = Establishments()
        establishments.id = estabId
        tab.establishment = establishments
        tab.table = mesa
        // The table number is sent both as the table and as the code.
        tab.code = mesa

        try {
            this.tab = local.tab(tab)
            responseCode = local.getStatus()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            // 6 matches none of 631, 632 or 200, so onPostExecute reaches its else branch and
            // reports EXECUTION_ERROR.
            responseCode = TabsReceivedListener.EXECUTION_ERROR
        }

        return responseCode
    }

    override fun onPostExecute(result: Int) {
        super.onPostExecute(result)
        if (tabListener != null)
        {
            when (result)
            {
                631/*UnAuthorized*/ -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.UNAUTHORIZED_OPERATION)
                632/*Unauthorized: password wrong*/ -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.WAITER_WRONG_PASSWORD)
                200 ->
                {
                    // A 200 reply with no status is reported as an execution error.
                    if (tab!!.status == null) {
                        tabListener!!.onTabsReceived(tab, TabsReceivedListener.EXECUTION_ERROR)
                    } else {
                        // Strings are compared case-sensitively, and any status other than these
                        // three produces no callback.
                        when (tab!!.status)
                        {
                            "Open" ->
                            {
                                // A mesa aberta fica associada ao garçom atual
                                tab!!.waiter = waiter
                                tabListener!!.onTabsReceived(tab, TabsReceivedListener.SUCCESS_REGISTRATION_TABLE)
                            }
                            "Payment" -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.TABLE_IN_PAYMENT)
                            "Closed" -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.TABLE_CLOSED)
                        }
                    }
                }
                else -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.EXECUTION_ERROR)
            }
        }
    }

    interface TabsReceivedListener {
        fun onTabsReceived(tab: Tab?, result: Int)

        companion object {
            const val EXECUTION_ERROR = 6
            const val TABLE_CLOSED = 5
            const val TABLE_IN_PAYMENT = 4
            const val UNAUTHORIZED_OPERATION = 3
            const val WAITER_WRONG_PASSWORD = 2
            const val SUCCESS_REGISTRATION_TABLE = 1
            const val WIFI_PROBLEM = 7
        }
    }


}
