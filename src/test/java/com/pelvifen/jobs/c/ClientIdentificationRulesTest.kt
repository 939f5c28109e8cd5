package com.pelvifen.jobs.c

import android.widget.EditText
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.configs.VisualizeBillConfigs
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.host.Host
import com.pelvifen.lanlelor.domain.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** C5: on a terminal set to identify the client by name, Finish needs at least two letters; the name is kept for the order. */
@RunWith(RobolectricTestRunner::class)
class ClientIdentificationRulesTest {
    private lateinit var server: StandInServer
    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); resetIdentificationCache(); com.pelvifen.host.Tablet.reset() }

    private fun resetIdentificationCache() =
        Configs::class.java.getDeclaredField("visualizeBillConfigs").apply { isAccessible = true }.set(Configs, VisualizeBillConfigs())

    @Test
    fun finishNeedsTwoLettersAndTheNameIsKept() {
        com.pelvifen.host.Tablet.setUp(SetupMode.TERMINAL, 3)
        PelvifenStatics.databaseAccess!!.saveSettings(listOf(Settings().apply { id = 900; type = "cd_identification_mode"; value = "name"; enabled = true }))
        resetIdentificationCache()

        val screen = Robolectric.buildActivity(ClientIdentificationActivity::class.java).setup().get()
        val name = screen.findViewById<EditText>(R.id.client_identification_name_name)
        val finish = screen.findViewById<android.view.View>(R.id.client_identification_button)
        name.setText("A"); Host.waitUntil { true }
        assertFalse(finish.isEnabled)
        name.setText("Ana"); Host.waitUntil { true }
        assertTrue(finish.isEnabled)
        assertEquals("Ana", SessionPreferences(screen).clientName)
    }
}
