/*
 * Checks two pieces of order-grouping logic. The first is OrderGroupingUtils' decision to offer
 * the tab-grouping flow, which depends on an enabled flag, a mode match and a 40-minute gap stored
 * in SharedPreferences. The second is OrderGroupingConfigManager's queue of grouping changes,
 * where a queued change waits for processPendingConfigChange and an immediate one replaces it. The
 * preferences repository wraps the Robolectric application, and Koin is stopped after each test.
 */
package com.pelvifen.jobs.orders

import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager
import com.pelvifen.core.ordergrouping.OrderGroupingUtils
import com.pelvifen.core.session.SetupMode
import com.pelvifen.utils.PelvifenSharedPreferencesRepository
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** When the tab-grouping flow is offered, and how a settings change waits for an empty cart. */
@RunWith(RobolectricTestRunner::class)
class OrderGroupingRulesTest {
    /**
     * The LAST_TIME_SHOWN_ORDER_GROUPING key starts unset in each test, so the first enabled check
     * in the right mode is not held back by the 40-minute gap.
     */
    private val prefs = PelvifenSharedPreferencesRepository(RuntimeEnvironment.getApplication())

    /**
     * Stops the Koin context after each test so that the next test's application can start its
     * own.
     */
    @After fun stop() { org.koin.core.context.stopKoin() }

    @Test
    fun groupingIsOfferedOnlyEnabledInItsModeAndOncePer40Minutes() {
        // The fourth argument is compared against the mode given third. Passing SetupMode.TAB with
        // TABLE's value gives false even when grouping is enabled.
        val tab = SetupMode.TAB.value
        // The enabled flag comes first: with false, the mode match and the time gap do not matter.
        assertFalse(OrderGroupingUtils.shouldShowOrderGroupingFlow(false, prefs, SetupMode.TAB, tab))
        assertTrue(OrderGroupingUtils.shouldShowOrderGroupingFlow(true, prefs, SetupMode.TAB, tab))
        assertFalse(OrderGroupingUtils.shouldShowOrderGroupingFlow(true, prefs, SetupMode.TAB, SetupMode.TABLE.value))

        OrderGroupingUtils.updateLastTimeShowedOrderGroupingFlow(prefs)
        // Just after a show is recorded, the flow is held back even though it is enabled and the
        // mode matches.
        assertFalse(OrderGroupingUtils.shouldShowOrderGroupingFlow(true, prefs, SetupMode.TAB, tab))
        // Backdates the last show by 41 × 60 × 1000 = 2,460,000 ms, one minute past the 40-minute
        // gap, so the flow is offered again.
        prefs.putData("LAST_TIME_SHOWN_ORDER_GROUPING", System.currentTimeMillis() - 41 * 60 * 1000L)
        assertTrue(OrderGroupingUtils.shouldShowOrderGroupingFlow(true, prefs, SetupMode.TAB, tab))

        OrderGroupingUtils.updateLastTimeShowedOrderGroupingFlow(prefs)
        OrderGroupingUtils.restartTime(prefs)
        // Records a show, then calls restartTime; after this the flow reports as active.
        assertTrue(OrderGroupingUtils.orderGroupingFlowIsActive(prefs))
    }

    @Test
    fun aQueuedGroupingChangeWaitsUntilProcessedAndAnImmediateOneDropsIt() {
        // Applying a value immediately first gives the process-wide manager a known state
        // (disabled), whatever an earlier test left in it.
        OrderGroupingConfigManager.updateOrderGroupingConfig(enabled = false, applyImmediately = true)
        // A change that is not immediate is only queued. The enabled state stays false until
        // processPendingConfigChange applies the queued change and clears it.
        OrderGroupingConfigManager.updateOrderGroupingConfig(enabled = true, applyImmediately = false)
        assertTrue(OrderGroupingConfigManager.isPendingConfigChange())
        assertFalse(OrderGroupingConfigManager.isOrderGroupingEnabled())
        OrderGroupingConfigManager.processPendingConfigChange()
        assertTrue(OrderGroupingConfigManager.isOrderGroupingEnabled())
        assertFalse(OrderGroupingConfigManager.isPendingConfigChange())

        OrderGroupingConfigManager.updateOrderGroupingConfig(enabled = false, applyImmediately = false)
        // An immediate change made while another change is queued drops the queued disable.
        // Processing afterwards therefore leaves grouping enabled.
        OrderGroupingConfigManager.updateOrderGroupingConfig(enabled = true, applyImmediately = true)
        OrderGroupingConfigManager.processPendingConfigChange()
        assertTrue(OrderGroupingConfigManager.isOrderGroupingEnabled())
    }
}
