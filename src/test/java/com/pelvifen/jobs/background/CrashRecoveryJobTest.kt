package com.pelvifen.jobs.background

import android.app.AlarmManager
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.lanlelor.domain.OrderedMeals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** An uncaught exception keeps the cart (BaseActivity.handleCrash) and Home comes back about 1 s later with it. */
@RunWith(RobolectricTestRunner::class)
class CrashRecoveryJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer(); Jobs.ExitGuard.install() }
    @After fun stop() { server.stop(); Tablet.reset(); Jobs.ExitGuard.remove() }

    @Test
    fun aCrashKeepsTheCartAndRestartsHomeWithIt() {
        val home = Jobs.home().get()
        Tablet.putInCart(home, "1001", 2f) // Feijoada, from the downloaded menu

        val crashedAt = System.currentTimeMillis()
        // handleCrash exits; the guard turns that exit into an exception, so the handler's own exit (there for a
        // handleCrash that fails) is asked for too, and refused out of the handler.
        assertThrows(SecurityException::class.java) {
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        }
        assertEquals(2, Jobs.ExitGuard.exits)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).scheduledAlarms
        val restart = alarms.single { shadowOf(it.operation).savedIntent.component?.className == HomeActivity::class.java.name }
        assertTrue(restart.triggerAtTime - crashedAt in 900..1500)

        home.cartView!!.allOrders.clear() // the new process starts with an empty cart in memory
        val again = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(restart.operation).savedIntent).setup().get()
        val kept = again.cartView!!.allOrders.map { it.order as OrderedMeals }
        assertEquals(listOf("Feijoada" to 2f), kept.map { it.meal.name to it.quantity })
    }
}
