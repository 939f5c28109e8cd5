/*
 * Checks how HourManager and HourManagerService decide whether a menu's opening window started or
 * ended since the last check, and what follows when it did. A stored window and a saved lastUpdate
 * time define the interval under check, and verifyAlarm says whether an opening or a closing falls
 * inside it. The service then sends four local broadcasts, books the next alarm and moves
 * lastUpdate forward. Windows are built relative to the current time, so the tests run the same at
 * any hour.
 */
package com.pelvifen.jobs.devices

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.commons.InitialSetup
import com.pelvifen.core.hourmanager.HourManager
import com.pelvifen.core.hourmanager.HourManagerService
import com.pelvifen.host.Host
import com.pelvifen.host.TabletHost
import com.pelvifen.lanlelor.domain.Hours
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

/** The opening-hours refresh: at an opening or closing time the screens are told to reload. */
@RunWith(RobolectricTestRunner::class)
class OpeningHoursJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dba get() = PelvifenStatics.databaseAccess!!
    /**
     * A thread-safe list, because receivers add to it while waitUntil reads its size.
     */
    private val heard = CopyOnWriteArrayList<String>()

    @Before fun prepare() {
        TabletHost.prepare()
        // Registered before each test for all four refresh actions, so the order in which they
        // arrive can be compared.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { heard.add(i.action!!) }
        }, IntentFilter().apply { listOf("RefreshPagerView", "RefreshSidebarMenu", "reInitMuralActivity", "RefreshMenus").forEach(::addAction) })
    }
    @After fun stopApp() { stopKoin() }

    /**
     * Indexed by DAY_OF_WEEK minus one because Calendar numbers Sunday as 1; a Monday (2) gives
     * index 1, "Seg".
     */
    private val days = arrayOf("Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab")
    private fun Calendar.day() = days[get(Calendar.DAY_OF_WEEK) - 1]
    private fun Calendar.time() = "%02d:%02d".format(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))
    /**
     * A negative m gives a future time: minutesAgo(-120) is two hours ahead.
     */
    private fun minutesAgo(m: Int) = Calendar.getInstance().apply { add(Calendar.MINUTE, -m) }

    /** A menu's opening window as the menu download stores it. */
    private fun menuHours(id: Int, open: Calendar, close: Calendar) = dba.saveHoursEMTM(listOf(Hours().apply {
        // from and to take the weekdays of the open and close times, so a window that crosses
        // midnight gets two different days.
        this.id = id; ownerId = 1; from = open.day(); to = close.day(); this.open = open.time(); this.close = close.time(); status = "Active"
    }))

    @Test
    fun menuOpeningSinceTheLastCheckRefreshesTheScreensAndTheNextCheckIsBooked() {
        // The window opened ten minutes ago and the last check was twenty minutes ago, so the
        // opening falls inside the checked interval.
        menuHours(1, minutesAgo(10), minutesAgo(-120))
        HourManager().saveLastUpdate(dba, minutesAgo(20))

        InitialSetup(app, dba).init()   // as Splash and Home start it
        // Walks the started services in order until the HourManagerService intent appears; first
        // throws if the sequence runs out without it.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == HourManagerService::class.java.name }
        Robolectric.buildService(HourManagerService::class.java, started).create().startCommand(0, 1)

        Host.waitUntil { heard.size == 4 }
        assertEquals(listOf("RefreshPagerView", "RefreshSidebarMenu", "reInitMuralActivity", "RefreshMenus"), heard)
        // Exactly one alarm must be booked. It must fire on a minute divisible by 30 within the
        // next 30 minutes; at 10:07, for example, it must be 10:30.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        val next = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertTrue(next.get(Calendar.MINUTE) % 30 == 0 && next.timeInMillis - System.currentTimeMillis() in 1..30 * 60_000L)
        // The next check starts where this one ended.
        Host.waitUntil { dba.getSettingsByType("lastUpdate")!!.value!!.toLong() > System.currentTimeMillis() - 60_000 }
    }

    @Test
    fun onlyOpeningAndTheMinuteAfterClosingCount() {
        val hm = HourManager()
        // Open two hours ago, closing in two hours: nothing happened since the last check.
        menuHours(1, minutesAgo(120), minutesAgo(-120))
        // init is called again after each change to the stored hours, and lastUpdate is saved
        // again before each check, because the answer depends on the interval from lastUpdate to
        // now.
        HourManager.init(dba)
        hm.saveLastUpdate(dba, minutesAgo(30))
        assertFalse(hm.verifyAlarm(app))
        // Closed five minutes ago: the minute after closing counts; the check does not repeat.
        menuHours(1, minutesAgo(180), minutesAgo(5))
        HourManager.init(dba)
        hm.saveLastUpdate(dba, minutesAgo(30))
        assertTrue(hm.verifyAlarm(app))
        assertFalse(hm.verifyAlarm(app))
        // A night window (from 23:59 to a time on the next morning) closes on the next day.
        dba.saveHoursEMTM(listOf(Hours().apply { id = 1; status = "deleted" }))
        val yesterday = minutesAgo(24 * 60)
        val closesAt = minutesAgo(3)
        // Opens yesterday at 23:59 and closes three minutes ago, with from and to both set to
        // yesterday's weekday.
        dba.saveHoursEMTM(listOf(Hours().apply {
            id = 2; ownerId = 1; from = yesterday.day(); to = yesterday.day(); open = "23:59"; close = closesAt.time(); status = "Active"
        }))
        HourManager.init(dba)
        hm.saveLastUpdate(dba, minutesAgo(10))
        assertTrue(hm.verifyAlarm(app))
    }
}
