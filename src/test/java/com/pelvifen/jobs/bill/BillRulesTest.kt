/*
 * Checks the bill rules away from the screens: how VisualizeBillStateCreator totals a local-server
 * bill, how the local-server repository maps an ordered meal with no price entry, and how many
 * polls the cloud repository makes per fetch. Dependencies come from Koin's GlobalContext, and
 * Koin is stopped after each test so the next test's application can start it again.
 */
package com.pelvifen.jobs.bill

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import android.os.Looper
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.VisualizeBillCloudServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.Bill
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.CloudResponse
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.StartQueryBody
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.VisualizeBillCloudService
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver.VisualizeBillLocalServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver.VisualizeBillLocalService
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillLocalMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillRepositoryMapper
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillStateCreator
import com.pelvifen.lanlelor.domain.OrderedMeals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A bill from the local server is totalled on the tablet: service fee per item, split per person. */
@RunWith(RobolectricTestRunner::class)
class BillRulesTest {
    @After fun stop() { stopKoin() }

    @Test
    fun serviceFeeSkipsServiceFreeItemsAndTheTotalSplitsPerPerson() {
        val creator = VisualizeBillStateCreator(GlobalContext.get().get())
        val items = listOf(VisualizeBillItemMap(null, "Feijoada", 2f, 42.5f, "1001"), VisualizeBillItemMap(null, "Suco de laranja", 1f, 9.9f, "2001"))
        // Item "2001" is listed as free of service, so the 10 percent fee applies to the Feijoadas
        // only.
        val bill = VisualizeBillLocalMap(items = items.map { it to emptyList() }, itemsWithoutTax = listOf("2001"), taxServicePercent = 10f)

        val state = creator.createResponseState(bill)
        // Subtotal: 2 × 42.50 + 9.90 = 94.90.
        assertEquals("R$ 94,90", state.viewState.subTotalStr)
        // Fee: 10 percent of 85.00 = 8.50; the juice adds nothing.
        assertEquals("R$ 8,50", state.viewState.taxOfServiceStr)
        assertEquals("R$ 103,40", state.viewState.totalStr)
        // Total 94.90 + 8.50 = 103.40, split among 4 = 25.85.
        assertEquals("R$ 25,85", creator.createSplitBillState(4f, state.totalValue).pelvifenSplitBillValue)

        // No service rate set: nothing is charged and the screen says so.
        val noRate = creator.createResponseState(bill.copy(taxServicePercent = null)).viewState
        // With taxServicePercent null the fee line shows text instead of an amount, and the total
        // equals the subtotal.
        assertEquals("Sem cobrança", noRate.taxOfServiceStr)
        assertEquals("R$ 94,90", noRate.totalStr)
    }

    @Test
    fun anOrderedMealWithoutAPriceEntryStillLoadsTheBill() {
        val dba = PelvifenStatics.databaseAccess!!
        val orders = listOf(OrderedMeals(null, null, 1f, 9.9f))
        // The service always returns the same single meal, built with its first two arguments
        // null.
        val repository = VisualizeBillLocalServerRepository(VisualizeBillRepositoryMapper(dba), dba, object : VisualizeBillLocalService {
            override suspend fun fetchData(tableNumber: Int) = orders
        })

        val bill = runBlocking { repository.fetchDataFromLocalServer(5) }
        assertEquals(1, bill.items.size)
        // The missing barcode becomes an empty string, and the meal keeps its own unit price.
        assertEquals("", bill.items[0].first.barcode)
        assertEquals(9.9f, bill.items[0].first.unityPrice)
    }

    @Test
    fun eachCloudBillFetchMayPollTenTimes() {
        val dba = PelvifenStatics.databaseAccess!!
        val bill = Bill("CONSUMING", emptyList(), 10f, 10f, 0f, 0f)
        // The first bill is ready after ten polls, the second after one.
        val replies = ArrayDeque(List(10) { "IN_PROCESS" } + "PROCESSED" + "IN_PROCESS" + "PROCESSED")
        val repository = VisualizeBillCloudServerRepository(VisualizeBillRepositoryMapper(dba), dba, GlobalContext.get().get(), object : VisualizeBillCloudService {
            override suspend fun startQuery(startQueryBody: StartQueryBody) = CloudResponse("IN_PROCESS", bill)
            override suspend fun pulling(operation: String, table: Int?, tab: Int?) = CloudResponse(replies.removeFirst(), bill)
        }, GlobalContext.get().get())
        // Each poll waits 3 s on the main looper, whose clock the test moves on.
        fun fetch() = CoroutineScope(Dispatchers.Main).async { repository.fetchDataFromCloudServer(5, false) }
            .also { while (!it.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }
            .let { runBlocking { it.await() } }

        fetch()
        // The second fetch needs only the last two replies, so each fetch polls again from the
        // start.
        fetch()
        // An empty queue shows the two fetches used every reply.
        assertTrue(replies.isEmpty())
    }
}
