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
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Changing the language (PT/EN/ES) on Splash and Home, as the DB's language settings allow. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    private lateinit var server: StandInServer
    /**
     * Each test zips this list with its expected texts, so the order fixes the sequence of taps,
     * and ending on Portuguese leaves the language where it began.
     */
    private val flags = listOf(R.id.language_en, R.id.language_es, R.id.language_pt)

    @Before fun start() {
        server = Host.startServer()
        // Both extra languages are enabled so that every flag exists; Portuguese needs no setting.
        Host.stub("setting?type=language_en&value=1&enabled=true")
        Host.stub("setting?type=language_es&value=1&enabled=true")
        // The parts are split on "||". The Home test expects the first part in Portuguese, the
        // second in English and the third in Spanish.
        Host.stub("setting?type=home_screen_message&value=" +
            java.net.URLEncoder.encode("Bem-vindo à Acme||Welcome to Acme||Bienvenido a Acme", "UTF-8"))
    }
    /**
     * Without this reset, a test that ends in another language, or the assignment in the fallback
     * test, would change what the next test starts with.
     */
    @After fun stop() { server.stop(); Tablet.reset(); Language.lang = Language.PT }

    private fun message(home: HomeActivity) = home.findViewById<TextView>(R.id.tv_home_screen_message).text.toString()
    private fun welcome(splash: SplashActivity) = splash.findViewById<TextView>(R.id.splash_welcome_message).text.toString()

    @Test
    fun splashFlagsShowSplashInEnglishSpanishThenPortuguese() {
        var splash = Tablet.logIn()
        assertEquals("Bem-vindo!", welcome(splash)) // Language.lang's Portuguese, whatever the device's locale
        for ((flag, text) in flags.zip(listOf("Welcome!", "¡Bienvenido!", "Bem-vindo!"))) {
            // The container is read from the current splash on every pass, because the previous
            // Splash was replaced when the language changed.
            val shown = splash.findViewById<ViewGroup>(R.id.splash_languages)
            Host.waitUntil { shown.findViewById<View>(flag)?.isShown == true }
            Tablet.tap(shown.findViewById(flag))
            // A tap restarts Splash, and the newly started SplashActivity becomes the one the next
            // pass taps on.
            splash = Tablet.open(Tablet.nextStarted(splash, SplashActivity::class.java))
            assertEquals(text, welcome(splash))
        }
        // The last tap was Portuguese, the final entry of flags.
        assertEquals(Language.PT, Language.lang)
    }

    @Test
    fun homeFlagsShowHomeInEnglishSpanishThenPortuguese() {
        var home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TABLE, 6))
        val texts = listOf("Empty cart" to "Welcome to Acme", "Carrito vacío" to "Bienvenido a Acme", "Carrinho vazio" to "Bem-vindo à Acme")
        for ((flag, text) in flags.zip(texts)) {
            Host.waitUntil { home.findViewById<View>(R.id.language).isShown }
            Tablet.tap(home, R.id.language)
            // The language picker is a popup window, so the flag is looked up in Robolectric's
            // latest popup rather than in Home's view tree.
            Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(flag))
            home = Tablet.open(Tablet.nextStarted(home, HomeActivity::class.java))
            // This waits instead of asserting at once, because the message is filled in after Home
            // opens.
            Host.waitUntil { message(home) == text.second }
            // first is the empty-cart label in the chosen language; it doubles as the failure
            // message.
            assertNotNull(text.first, Tablet.text(home.window.decorView, text.first))
        }
    }

    @Test
    fun aHomeMessageInTwoLanguagesShowsItsSecondPartInEnglish() {
        // With only two parts, English still takes the second one.
        Host.stub("setting?type=home_screen_message&value=" + java.net.URLEncoder.encode("Bem-vindo à Acme||Welcome to Acme", "UTF-8"))
        var home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TABLE, 6))
        Host.waitUntil { home.findViewById<View>(R.id.language).isShown }
        Tablet.tap(home, R.id.language)
        Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.language_en))
        home = Tablet.open(Tablet.nextStarted(home, HomeActivity::class.java))
        Host.waitUntil { message(home) == "Welcome to Acme" }
    }

    @Test
    fun languageTurnedOffOnTheDashboardFallsBackToPortuguese() {
        Host.stub("setting?type=language_en&enabled=false")
        Host.stub("setting?type=language_es&enabled=false")
        Language.lang = Language.EN // chosen before the dashboard turned English off
        val splash = Tablet.logIn()
        val flags = splash.findViewById<ViewGroup>(R.id.splash_languages)
        Host.waitUntil { Language.lang == Language.PT && flags.childCount > 0 }
        Tablet.nextStarted(splash, SplashActivity::class.java) // Splash restarts in Portuguese
        assertEquals(View.GONE, flags.getChildAt(0).visibility) // Portuguese alone: no flags shown
    }
}
