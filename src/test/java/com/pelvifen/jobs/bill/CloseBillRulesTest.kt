/*
 * Tests the bill-close repository and the guard that holds back new orders while a closed bill is
 * still pending. Both use test data sources and a helper that always reports table 5. A cloud
 * close is written to the last-closed-bill store, and the view model's guard reads that store to
 * decide whether orders may go on. Teardown clears the record and stops Koin, so each test starts
 * with no bill closed. The cloud flag switches the helper between the cloud and local paths within
 * one test.
 */
package com.pelvifen.jobs.bill

import com.lanlelor.DatabaseAccess
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.feature.BaseViewModel
import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.ICloseBillHelper
import com.pelvifen.features.closebill.PullingAttempts
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.close.CloseBillRepository
import com.pelvifen.features.closebill.repository.close.ICloseBillDataSource
import com.pelvifen.features.closebill.repository.close.local.newserver.CloseBillNewLocalServerDataSource
import com.pelvifen.features.closebill.repository.close.local.newserver.CloseBillNewLocalServerService
import com.pelvifen.features.closebill.repository.close.local.newserver.NewLocalServerRequest
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository
import com.pelvifen.features.closebill.repository.newordersavailable.CloseBillNewOrdersAvailableRepository
import com.pelvifen.features.closebill.repository.newordersavailable.cloud.CloseBillNewOrdersAvailableDataSource
import com.pelvifen.features.closebill.repository.newordersavailable.cloud.CloseBillNewOrdersAvailableResponse
import com.pelvifen.features.closebill.repository.newordersavailable.cloud.CloseBillNewOrdersAvailableService
import com.pelvifen.host.Host
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The rules the bill closing and the new-orders guard rest on, with the app's Room record of the last
 * closed bill; the servers' answers are given by the test (table 5, table mode).
 */
@RunWith(RobolectricTestRunner::class)
class CloseBillRulesTest {
    /**
     * Resolved from the global context on every access instead of being stored, so no test keeps a
     * reference to a context that teardown has stopped.
     */
    private val koin get() = GlobalContext.get()
    private val lastClosed: ICloseBillLastClosedRepository get() = koin.get()
    private var cloud = true
    /**
     * Every call gets table 5 whatever QR code is passed. isRequestToCloud follows the mutable
     * cloud flag, which lets one test exercise both paths.
     */
    private val helper = object : ICloseBillHelper {
        override fun getOperationMode(dba: DatabaseAccess, sessionPreferences: SessionPreferences, qrCodeRead: String?) = CloseBillOperationMode.Table(5)
        override fun getOperationModeAsString(operationMode: CloseBillOperationMode) = if (operationMode is CloseBillOperationMode.Tab) "tab" else "table"
        override fun isRequestToCloud(dba: DatabaseAccess) = cloud
    }
    /**
     * Counts closeBill calls and returns the same fixed result each time, so a test can tell which
     * source the repository used and how often.
     */
    private class Server(val result: CloseBillResult) : ICloseBillDataSource {
        var calls = 0
        override suspend fun closeBill(operationMode: CloseBillOperationMode): CloseBillResult { calls++; return result }
    }

    @After fun stop() { runBlocking { lastClosed.updateLastClosedBill(null, null) }; stopKoin() }

    @Test
    fun aBillIsClosedOnceAndOnlyACloudCloseIsRemembered() = runBlocking {
        val local = Server(CloseBillResult.Success); val cloudServer = Server(CloseBillResult.Success)
        // The same Server is passed as both of the first two sources, so a call to either one adds
        // to local.calls.
        val repo = CloseBillRepository(local, local, cloudServer, PelvifenStatics.databaseAccess!!, koin.get(), helper, lastClosed)

        assertEquals(CloseBillResult.Success, repo.closeBill(null))
        // A successful cloud close leaves a record for table 5.
        assertEquals(5, lastClosed.getLastBillClosed(5)?.number)
        // Asked again: the waiter is already on the way, the cloud is not asked twice.
        assertEquals(CloseBillResult.AlreadyClosedBill, repo.closeBill(null))
        // The second call was answered from the stored record, so the cloud source was reached
        // only once.
        assertEquals(1, cloudServer.calls)

        // Clearing the record and turning cloud off sends the next close to the local source. It
        // succeeds but stores no record, as the final null check shows.
        lastClosed.updateLastClosedBill(null, null)
        cloud = false
        assertEquals(CloseBillResult.Success, repo.closeBill(null))
        assertEquals(1, local.calls)
        assertNull(lastClosed.getLastBillClosed(5))
    }

    @Test
    fun newOrdersWaitUntilTheClosedBillIsOpenAgain() {
        // Each pair is integrationStatus to status, and the pairs are taken in order, one per
        // poll. The final check requires all three to be used across the mayOrder calls.
        val replies = ArrayDeque(listOf("IN_PROCESS" to "closed", "PROCESSED" to "closed", "PROCESSED" to "open"))
        val service = object : CloseBillNewOrdersAvailableService {
            fun next() = replies.removeFirst().let { CloseBillNewOrdersAvailableResponse(integrationStatus = it.first, status = it.second) }
            override suspend fun startPullingCloseBillStatusTab(operation: String, tab: Int?) = next()
            override suspend fun startPullingCloseBillStatusTable(operation: String, table: Int?) = next()
        }
        val guard = CloseBillNewOrdersAvailableRepository(CloseBillNewOrdersAvailableDataSource(service, helper, PullingAttempts(), 0L),
            PelvifenStatics.databaseAccess!!, koin.get(), helper, lastClosed)
        val vm = BaseViewModel(guard, lastClosed, koin.get())
        // Clears the LiveData first so the wait ends only on the answer to this call.
        // getLastBillClosed then posts true or false after checking the record and, if there is
        // one, polling.
        fun mayOrder(): Boolean {
            vm.newOrdersAvailable.value = null
            vm.getLastBillClosed(5, false)
            Host.waitUntil { vm.newOrdersAvailable.value != null }
            return vm.newOrdersAvailable.value!!
        }
        assertTrue("no bill closed yet", mayOrder())
        // With a closed table-5 bill on record, the guard polls the server. While the replies
        // still show the bill closed, orders stay blocked and the record is kept.
        runBlocking { lastClosed.updateLastClosedBill(5, "table") }
        assertEquals("still closing after one wait", false, mayOrder())
        assertEquals(5, runBlocking { lastClosed.getLastBillClosed(5) }?.number)
        // Once a reply shows the bill open again, orders are allowed and the record is removed.
        assertTrue("the cashier settled it", mayOrder())
        assertNull(runBlocking { lastClosed.getLastBillClosed(5) })
        assertTrue(replies.isEmpty())
    }

    @Test
    fun aTabIsClosedOnTheNewLocalServerWithItsTablesNumber() = runBlocking {
        val sent = mutableListOf<Pair<String, String>>()
        val service = object : CloseBillNewLocalServerService {
            override suspend fun closeBillForTab(number: String, tableCode: String, request: NewLocalServerRequest) { sent += number to tableCode }
            override suspend fun closeBillForTable(number: String, request: NewLocalServerRequest) {}
        }
        // Tab 12 of table 5.
        assertEquals(CloseBillResult.Success, CloseBillNewLocalServerDataSource(service).closeBill(CloseBillOperationMode.Tab(12, 5)))
        // For Tab(12, 5) the tab number goes out as number and the table as tableCode, both
        // converted to strings.
        assertEquals(listOf("12" to "5"), sent)
    }
}
