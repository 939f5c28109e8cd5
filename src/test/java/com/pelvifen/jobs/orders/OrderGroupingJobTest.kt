package com.pelvifen.jobs.orders

import android.view.View
import androidx.fragment.app.DialogFragment
import com.pelvifen.R
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Multi-tab grouping on a tab tablet (its own JVM: the grouping switch is process-wide). */
@RunWith(RobolectricTestRunner::class)
class OrderGroupingJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer(); Host.stub("setting?type=cd_online_mode&enabled=false") }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun ordersOfSeveralTabsAreGroupedAndSentOneAfterTheOther() {
        Host.stub("setting?type=local_server_version&value=3.0")
        Host.stub("setting?type=cd_order_grouping&value=1")
        val started = Tablet.setUp(SetupMode.TAB, 5)
        // The grouping switch is read once per process (at LoginActivity, before the download, so off): as after the
        // set-up tablet restarts, the app reads it again from its settings.
        OrderGroupingConfigManager::class.java.run {
            listOf("currentOrderGroupingConfig" to null, "currentOrderGroupingConfigWasInitialized" to false, "pendingOrderGroupingConfigChange" to null)
                .forEach { (f, v) -> getDeclaredField(f).apply { isAccessible = true }.set(null, v) }
        }
        val home = Tablet.open<HomeActivity>(started)
        OrderTablet.orderAndSend(home, "1001")
        OrderTablet.scan(home, 0, OrderTablet.tabQr(12))
        tap(home, "OrderGroupingConfirmationDialog", R.id.btnNo)
        tap(home, "OrderGroupingDialog", R.id.btnYes)              // another tab joins the group
        OrderTablet.orderAndSend(home, "1002")
        OrderTablet.scan(home, 0, OrderTablet.tabQr(13))
        assertTrue(server.orders().isEmpty())
        tap(home, "OrderGroupingConfirmationDialog", R.id.btnYes)  // send the group
        Host.waitUntil { server.orders().size == 2 }
        assertEquals(listOf("tab:12", "tab:13"), server.orders().map { it["key"] })
        Host.waitUntil { home.cartView!!.cartIsEmpty() } // emptied once the last tab's reply is handled
    }

    private fun tap(a: HomeActivity, tag: String, id: Int) {
        var v: View? = null
        Host.waitUntil { v = (a.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.findViewById(id); v != null }
        Tablet.tap(v!!)
    }

    @Test
    fun aRotationClosesTheGroupingQuestionAndKeepsTheOrder() {
        Host.stub("setting?type=cd_order_grouping&value=1")
        val screen = Robolectric.buildActivity(HomeActivity::class.java, Tablet.setUp(SetupMode.TABLE, 5)).setup()
        OrderTablet.orderAndSend(screen.get(), "1001")
        tap(screen.get(), "OrderGroupingConfirmationDialog", R.id.btnYes)   // on a table tablet, yes asks how to group
        Host.waitUntil { screen.get().supportFragmentManager.findFragmentByTag("OrderGroupingDialog")?.view != null }
        // The rebuilt question would have lost what its buttons do and cannot be cancelled: it goes, the order stays.
        val rotated = screen.recreate().get()
        Host.waitUntil { true }
        assertNull(rotated.supportFragmentManager.findFragmentByTag("OrderGroupingDialog"))
        assertEquals(1, rotated.cartView!!.allOrders.size)
    }
}
