package com.pelvifen.jobs.admin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.core.controls.Language
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A16: changing the language (PT/EN/ES) on Home and Splash, as the DB's language settings allow. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    private lateinit var server: StandInServer

    @Before fun start() {
        server = Host.startServer()
        Host.stub("setting?type=language_en&value=1&enabled=true")
        Host.stub("setting?type=home_screen_message&value=" +
            java.net.URLEncoder.encode("Bem-vindo à Acme||Welcome to Acme||Bienvenido a Acme", "UTF-8"))
    }
    @After fun stop() { server.stop(); Tablet.reset(); Language.lang = Language.PT }

    private fun message(home: HomeActivity) = home.findViewById<TextView>(R.id.tv_home_screen_message).text.toString()

    @Test
    fun homeFlagSwitchesToEnglishAndTheHomeMessageFollows() {
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TABLE, 6))
        Host.waitUntil { home.findViewById<View>(R.id.language).visibility == View.VISIBLE }
        assertEquals("Bem-vindo à Acme", message(home))
        home.findViewById<View>(R.id.language).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(R.id.language_en).performClick()
        val again = Tablet.open<HomeActivity>(Tablet.nextStarted(home, HomeActivity::class.java))
        assertEquals(Language.EN, Language.lang)
        Host.waitUntil { message(again) == "Welcome to Acme" }
        assertEquals("en", again.resources.configuration.locale.language)
    }

    @Test
    fun splashShowsOnlyTheEnabledFlagsAndRestartsInTheChosenOne() {
        val splash = Tablet.logIn()
        val flags = splash.findViewById<ViewGroup>(R.id.splash_languages)
        Host.waitUntil { flags.findViewById<View>(R.id.language_en) != null }
        assertEquals(View.VISIBLE, flags.findViewById<View>(R.id.language_pt).visibility)
        assertEquals(View.GONE, flags.findViewById<View>(R.id.language_es).visibility) // language_es is not enabled
        flags.findViewById<View>(R.id.language_en).performClick()
        Host.waitUntil { splash.isFinishing }
        Tablet.nextStarted(splash, SplashActivity::class.java)
        assertEquals(Language.EN, Language.lang)
        assertEquals("en", splash.resources.configuration.locale.language)
    }

    @Test
    fun languageTurnedOffOnTheDashboardFallsBackToPortuguese() {
        Host.stub("setting?type=language_en&enabled=false")
        Language.lang = Language.EN // chosen before the dashboard turned English off
        val splash = Tablet.logIn()
        val flags = splash.findViewById<ViewGroup>(R.id.splash_languages)
        Host.waitUntil { Language.lang == Language.PT && flags.childCount > 0 }
        Tablet.nextStarted(splash, SplashActivity::class.java) // Splash restarts in Portuguese
        assertEquals(View.GONE, flags.getChildAt(0).visibility) // Portuguese alone: no flags shown
    }
}
