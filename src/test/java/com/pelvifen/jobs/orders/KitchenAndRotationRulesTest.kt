/*
 * Exercises SectorControl's kitchen status and RotationUpdateManager's rotation counting against
 * the app's own database, with no server. start moves the default zone so the local clock reads
 * noon. It also registers one receiver for the SectorWarnings and RefreshMenus local broadcasts
 * and clears SectorControl's state. stop restores the zone, clears that state again and stops
 * Koin. Sector times are built relative to now with hhmm. Broadcasts are read only after idling
 * the main looper, because LocalBroadcastManager delivers them there.
 */
package com.pelvifen.jobs.orders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.entities.SectorControl
import com.pelvifen.core.rotations.RotationItemFromVisualizeBillMap
import com.pelvifen.core.rotations.RotationUpdateManager
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.lanlelor.domain.CodesRotations
import com.pelvifen.lanlelor.domain.HoursRotations
import com.pelvifen.lanlelor.domain.OrderSector
import com.pelvifen.lanlelor.domain.Rotations
import com.pelvifen.lanlelor.domain.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

/** The kitchen-closing status and its warnings from the DB end time, and the rotation count refresh, on the app's own DB. */
@RunWith(RobolectricTestRunner::class)
class KitchenAndRotationRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads PelvifenStatics.databaseAccess at that moment. The !! throws if
     * it is null.
     */
    private val dba get() = PelvifenStatics.databaseAccess!!
    /**
     * Every intent the receiver gets, in arrival order, for both actions. Readers filter by
     * action.
     */
    private val received = ArrayList<Intent>()
    private val receiver = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { received.add(i) } }
    /**
     * The zone as it was before any shift, restored in stop.
     */
    private val zone = TimeZone.getDefault()

    /** Moves the default time zone so that the local clock reads about `minutes` after midnight. */
    private fun localTime(minutes: Int) {
        // Minutes since midnight UTC, from 0 to 1439.
        val utcMinutes = ((System.currentTimeMillis() / 60000) % (24 * 60)).toInt()
        var offset = minutes - utcMinutes
        // Wraps the offset into the usable GMT range. For example, minutes 60 at 23:00 UTC gives
        // 60 - 1380 = -1320. That is below -720, so adding 1440 makes it 120, and the zone becomes
        // GMT+02:00.
        if (offset > 14 * 60) offset -= 24 * 60
        if (offset < -12 * 60) offset += 24 * 60
        // A negative offset keeps its sign in the prefix. For example, -90 becomes GMT-01:30.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)))
    }

    @Before fun start() {
        // Local noon, whatever the clock says, so "now ± 30 minutes" stays within today.
        localTime(12 * 60)
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("SectorWarnings"))
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("RefreshMenus"))
        // Cleared so a warning already given in another test cannot suppress this test's warning.
        SectorControl.resetSectorControl()
    }
    @After fun stop() { TimeZone.setDefault(zone); SectorControl.resetSectorControl(); org.koin.core.context.stopKoin() }

    private fun hhmm(minutesFromNow: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.MINUTE, minutesFromNow) }
        // At the noon start, offsets of up to ±90 minutes stay within today.
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
    }
    /**
     * Writes the end_time setting endInMinutes ahead. The fixed id 9901 makes each call overwrite
     * the last. It then returns a sector with setEnable(false) that opens today at 00:00 and
     * closes minutes from now.
     */
    private fun sectorClosingIn(minutes: Int, endInMinutes: Int): OrderSector {
        dba.databaseHelper.settingsDao.createOrUpdate(Settings().apply { id = 9901; type = "end_time"; value = hhmm(endInMinutes); setEnabled(true) })
        val today = listOf("Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab")[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
        return OrderSector().apply { setEnable(false); from = today; to = today; open = "00:00"; close = hhmm(minutes) }
    }
    /**
     * Idles the main looper so pending local broadcasts arrive. It then returns the "Wich" extra
     * of each SectorWarnings intent, or -1 where the extra is missing.
     */
    private fun warnings(): List<Int> { shadowOf(Looper.getMainLooper()).idle(); return received.filter { it.action == "SectorWarnings" }.map { it.getIntExtra("Wich", -1) } }

    @Test
    fun kitchenClosingSoonWarnsOnceWithTheMinutesLeft() {
        val sector = sectorClosingIn(30, 90)
        assertEquals(SectorControl.CLOSING, SectorControl.getSectorStatus(app, dba, sector))
        // A second call on the same closing sector still reports CLOSING, yet only one
        // CLOSING_WARNING is broadcast.
        assertEquals(SectorControl.CLOSING, SectorControl.getSectorStatus(app, dba, sector))
        assertEquals(listOf(SectorControl.CLOSING_WARNING), warnings())
        // The close is 30 minutes ahead. The remaining time can read 29 if a minute boundary
        // passes between hhmm and this check.
        assertTrue(SectorControl.getClosureRemainingTime() in 29..30)
    }

    @Test
    fun kitchenClosedBeforeTheEndTimeToastsOnceThenReopensAfterIt() {
        // The sector closed 30 minutes ago and the end time is 30 minutes ahead, so the kitchen is
        // CLOSED. The two calls give one toast.
        assertEquals(SectorControl.CLOSED, SectorControl.getSectorStatus(app, dba, sectorClosingIn(-30, 30)))
        assertEquals(SectorControl.CLOSED, SectorControl.getSectorStatus(app, dba, sectorClosingIn(-30, 30)))
        assertEquals(listOf(SectorControl.CLOSED_WARNING_TOAST), warnings())

        SectorControl.resetSectorControl()
        // Once the end time has passed as well, the status is OPENED. An enabled sector is OPENED
        // too, and neither adds a warning.
        assertEquals(SectorControl.OPENED, SectorControl.getSectorStatus(app, dba, sectorClosingIn(-60, -30)))
        assertEquals(SectorControl.OPENED, SectorControl.getSectorStatus(app, dba, OrderSector().apply { setEnable(true) }))
        assertEquals(listOf(SectorControl.CLOSED_WARNING_TOAST), warnings())
    }

    @Test
    fun rotationsBoughtOnTheBillRefreshTheMenusOnlyWhenTheCountChanges() {
        val rotation = Rotations().apply { id = 7; setAvailable(true); order = 1; status = "Active" }
        dba.databaseHelper.rotationDao.createOrUpdate(rotation)
        // The barcode R-7 ties this code to rotation 7, which is how bill items are matched.
        dba.databaseHelper.codesRotationsDao.createOrUpdate(CodesRotations().apply { id = 71; this.rotation = rotation; barcode = "R-7"; status = "Active" })
        val manager = RotationUpdateManager(app, dba)
        fun refreshes(): Int { shadowOf(Looper.getMainLooper()).idle(); return received.count { it.action == "RefreshMenus" } }

        // The bill holds 2 of R-7 and 1 of 1001. Only R-7 matches a rotation code, giving a count
        // of 2, active rotation 7, two list entries and one menu refresh.
        manager.dealWith(listOf(RotationItemFromVisualizeBillMap(2f, "R-7"), RotationItemFromVisualizeBillMap(1f, "1001")))
        assertEquals(2, RotationsControl.getNumberOfRotations())
        assertEquals(7, RotationsControl.getActiveRotationId())
        assertEquals(2, RotationsControl.getRotationsList().size)
        assertEquals(1, refreshes())

        // The same count again, so no new refresh is broadcast.
        manager.dealWith(listOf(RotationItemFromVisualizeBillMap(2f, "R-7")))
        assertEquals(1, refreshes())

        // The reset drops the count to 0 and sends a second refresh.
        manager.resetInformations()
        assertEquals(0, RotationsControl.getNumberOfRotations())
        assertNull(RotationsControl.getActiveRotationId()) // no rotation active: the rotation menu shows them all
        assertEquals(2, refreshes())
    }

    @Test
    fun aRotationOpenFromTheEveningPastMidnightIsClosedInTheEarlyHoursOfItsOwnDay() {
        localTime(60) // 01:00
        val days = listOf("Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab")
        // An index into days, with Sunday as 0.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        val rotation = Rotations().apply { id = 8; setAvailable(true); order = 1; status = "Active" }
        dba.databaseHelper.rotationDao.createOrUpdate(rotation)
        // The window runs from 18:00 to 02:00 the next morning. Its from and to days are set on
        // each check.
        val hours = HoursRotations().apply { id = 81; this.rotation = rotation; open = "18:00"; close = "02:00"; status = "Active" }
        fun availableWithTheWindowOn(day: Int): Boolean {
            // The same row, id 81, is rewritten on each call, so only one day's window exists at a
            // time.
            dba.databaseHelper.hoursRotDao.createOrUpdate(hours.apply { from = days[day]; to = days[day] })
            return dba.getRotation(8).single().isAvailable
        }
        assertFalse(availableWithTheWindowOn(today)) // tonight's window has not opened yet
        // (today + 6) % 7 is yesterday. On Sunday, index 0, it gives 6, which is Saturday.
        assertTrue(availableWithTheWindowOn((today + 6) % 7)) // yesterday's window runs until 02:00
    }
}
