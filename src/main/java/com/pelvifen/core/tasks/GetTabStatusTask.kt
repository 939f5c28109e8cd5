package com.pelvifen.core.tasks

import android.os.AsyncTask
import br.com.pelvifen.web.api.LocalServer
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Users

/**
 * Tarefa assíncrona que gerencia a requisição para obter o estado da mesa.
 */
class GetTabStatusTask(user: Users, tab: Tab, listener: TabsReceivedListener?, private val dba: DatabaseAccess): AsyncTask<Void, Void, Int>() {
    /**
     * The listener receives these codes, not the raw server status.
     */
    interface TabsReceivedListener {

        companion object {

            /**
             * Identificador de status referente a mesa estar na tela de pagamento.
             */
            const val TABLE_IN_PAYMENT = 4

            /**
             * Identificador de status referente a mesa estar fechada.
             */
            const val TABLE_CLOSED = 5

            /**
             * Identificador de status referente a operação web ter sido executada com sucesso
             * e a resposta não ser referente a uma conta aberta.
             */
            const val SUCCESS_REGISTRATION_TABLE = 1

            /**
             * Identificador de status referente a resposta da operação web ser 'Conta aberta' e resultado ser aceitável.
             */
            const val UNAUTHORIZED_OPERATION = 3

            /**
             * Identificador de status referente a resposta de requisição de 'Conta aberta' ser obtida,
             * senha incorreta.
             */
            const val WAITER_WRONG_PASSWORD = 2

            /**
             * Identificador de status referente a problemas durante a execução da operação web.
             */
            const val EXECUTION_ERROR = 6
        }

        fun onTabsReceived(tab: Tab, result: Int)
    }

    private var tab: Tab
    private var tabListener: TabsReceivedListener? = null
    private val local: LocalServer

    init {

        // Set before the task starts, since onPostExecute reads it only once.
        setTabListener(listener)
        this.tab = tab
        local = LocalServer(user.email, user.password, Configs.getMac())
    }

    override fun doInBackground(vararg params: Void): Int {

        // Stays 0 only if local.status is never read. 0 maps to EXECUTION_ERROR.
        var result = 0

        try {
            // The tab is replaced by the server's copy. On exception the original tab is kept with
            // its old status.
            tab = local.tab(tab)
            result = local.status
        } catch (e: RuntimeException) {
            e.printStackTrace()

            //Atualizando o status, para indicar que ocorreu algum problema durante a operação.
            result = TabsReceivedListener.EXECUTION_ERROR

        }

        return result
    }

    override fun onPostExecute(result: Int) {
        super.onPostExecute(result)

        try {
            if (tabListener != null) {
                // Checked before the result code, so 631 and 632 are reported only when the tab
                // has a status.
                if (tab.status == null) {
                    tabListener!!.onTabsReceived(tab, TabsReceivedListener.EXECUTION_ERROR)
                    return
                }

                if (result == 200) {
                    if (tab.status != null) {
                        // Any status other than these three strings produces no callback at all.
                        when (tab.status) {
                            "Open" -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.SUCCESS_REGISTRATION_TABLE)
                            "Payment" -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.TABLE_IN_PAYMENT)
                            "Closed" -> tabListener!!.onTabsReceived(tab, TabsReceivedListener.TABLE_CLOSED)
                        }
                    } else
                        tabListener!!.onTabsReceived(tab, TabsReceivedListener.EXECUTION_ERROR)
                } else if (result == 631) {
                    // 631 is reported as UNAUTHORIZED_OPERATION and 632 as WAITER_WRONG_PASSWORD.
                    tabListener!!.onTabsReceived(tab, TabsReceivedListener.UNAUTHORIZED_OPERATION)
                } else if (result == 632) {
                    tabListener!!.onTabsReceived(tab, TabsReceivedListener.WAITER_WRONG_PASSWORD)
                } else {
                    // Any other code, including the EXECUTION_ERROR set in doInBackground, ends
                    // here.
                    tabListener!!.onTabsReceived(tab, TabsReceivedListener.EXECUTION_ERROR)
                }
            } else
                tabListener?.onTabsReceived(tab, TabsReceivedListener.EXECUTION_ERROR)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            tabListener?.onTabsReceived(tab, TabsReceivedListener.EXECUTION_ERROR)
        }

    }

    private fun setTabListener(tabListener: TabsReceivedListener?) {
        this.tabListener = tabListener
    }
}
