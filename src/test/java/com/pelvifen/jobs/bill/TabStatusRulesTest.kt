/*
 * Runs GetTabStatusTask against a locally started server and returns what its listener receives,
 * once for a table the server knows and once for one it does not. statusOf blocks until the
 * callback fires, so each call covers one full request and answer.
 */
package com.pelvifen.jobs.bill

import android.os.AsyncTask
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.tasks.GetTabStatusTask
import com.pelvifen.host.Host
import com.pelvifen.lanlelor.domain.Establishments
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.lanlelor.domain.Waiters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** What the table monitor makes of the old local server's answer about a table (POST /tab). */
@RunWith(RobolectricTestRunner::class)
class TabStatusRulesTest {
    private lateinit var server: StandInServer
    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); stopKoin() }

    /**
     * The task reports only through its listener. got is set in the callback and read after the
     * wait, and it pairs the tab handed back with the result code.
     */
    private fun statusOf(table: Int): Pair<Tab?, Int> {
        val user = Users().apply { email = "gerente@acme.example"; password = "senha123" }
        val tab = Tab().apply { this.table = table; waiter = Waiters(1); establishment = Establishments().apply { id = 1 } }
        var got: Pair<Tab?, Int>? = null
        GetTabStatusTask(user, tab, object : GetTabStatusTask.TabsReceivedListener {
            override fun onTabsReceived(tab: Tab, result: Int) { got = tab to result }
        }, PelvifenStatics.databaseAccess!!).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        Host.waitUntil { got != null }
        return got!!
    }

    @Test
    fun anOpenTableReadsOpenAndATableTheServerDoesNotKnowIsAnError() {
        // Table 5 comes back registered with status Open. Table 31, unknown to the server, yields
        // EXECUTION_ERROR instead of a success code.
        val (open, code) = statusOf(5)
        assertEquals(GetTabStatusTask.TabsReceivedListener.SUCCESS_REGISTRATION_TABLE, code)
        assertEquals("Open", open!!.status)
        assertEquals(GetTabStatusTask.TabsReceivedListener.EXECUTION_ERROR, statusOf(31).second)
    }
}
