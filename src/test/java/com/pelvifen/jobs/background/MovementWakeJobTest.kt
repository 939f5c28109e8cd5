package com.pelvifen.jobs.background

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.PowerManager
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.sensor.TabletMovementMonitorService
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowSensor
import standin.StandInServer

/** With the screen off, moving the tablet wakes the screen (TabletMovementMonitorService, setting smart_screen). */
@RunWith(RobolectricTestRunner::class)
class MovementWakeJobTest {
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val sensors get() = shadowOf(app.getSystemService(SensorManager::class.java))
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    @Before fun start() {
        server = Host.startServer(); Jobs.ExitGuard.install()
        sensors.addSensor(accelerometer)
    }
    @After fun stop() { server.stop(); Tablet.reset(); Jobs.ExitGuard.remove() }

    /** The establishment's thresholds "maximum||minimum||sum" (set on the server before the tablet downloads them). */
    private fun smartScreen(value: String) = Host.stub("setting?type=smart_screen&value=" + value.replace("|", "%7C"))

    private fun move(x: Float) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, 0f, 9.8f)).build())

    @Test
    fun movingTheTabletWhileTheScreenIsOffTurnsItOn() {
        smartScreen("250||10||200")
        Jobs.home() // its first resume starts the monitor
        val monitor = Jobs.runStarted(TabletMovementMonitorService::class.java)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        Host.waitUntil(20000) { sensors.hasListener(monitor) } // after the internet check
        move(0f)
        move(3f) // a jolt: 300 > 250
        assertFalse(sensors.hasListener(monitor))
        Host.waitUntil { ShadowPowerManager.getLatestWakeLock() != null }
        assertEquals("SensorActivity", shadowOf(ShadowPowerManager.getLatestWakeLock()).tag)
    }

    @Test
    fun smallMovesAddUpUntilTheTabletRestsAndAMalformedSettingKeepsTheMonitorOff() {
        smartScreen("250||10||200")
        Tablet.logIn()
        val monitor = Robolectric.buildService(TabletMovementMonitorService::class.java).create().get()
        monitor.startReceiverAccelerometer()
        // each move changes the size of the movement by 0.8 (a delta of 80, over the minimum 10): they add up
        listOf(0f, 0.8f, 2.4f).forEach { move(it) } // 80 + 80
        move(4.0f) // the same movement as before (delta 0): the sum is cleared
        move(6.4f); move(9.6f) // 80 + 80 (320 without the rest)
        assertTrue(sensors.hasListener(monitor))
        move(13.6f) // + 80 > 200
        assertFalse(sensors.hasListener(monitor))

        // a setting without its separators (as saved by a sync) leaves the monitor off
        val db = PelvifenStatics.databaseAccess!!
        db.saveSettings(listOf(db.getSettingByType("smart_screen").apply { value = "250" }))
        monitor.startReceiverAccelerometer()
        assertFalse(sensors.hasListener(monitor))
    }
}
