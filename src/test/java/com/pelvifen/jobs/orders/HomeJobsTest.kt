/*
 * Checks Home features on table and tab tablets: calling the waiter, closing a bill by tab QR, the
 * about and mural screens, the web page a mural link opens, the kitchen-closing warning, and the
 * low-battery alert's receiver. Each test opens Home through the home helper and taps views by
 * text or id. It then opens the started activity by hand, or polls with Host.waitUntil until a
 * view, a dialog or the server's recorded calls appear. start gives each test a new server, and
 * stop resets the tablet afterwards.
 */
package com.pelvifen.jobs.orders

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.about.AboutActivity
import com.pelvifen.features.mural.MuralActivity
import com.pelvifen.features.web.WebActivity
import com.pelvifen.features.home.HomeActivity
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

/** Call the waiter, mural, about, web page, and the tab QR of request code 3 (closing the bill by tab). */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    /**
     * Sets the tablet up in the given mode and table, then opens Home. The table defaults to 5.
     */
    private fun home(mode: SetupMode, table: Int = 5): HomeActivity = Tablet.open(Tablet.setUp(mode, table))

    @Test
    fun callingTheWaiterFromTheActionBarReachesTheLocalServer() {
        val home = home(SetupMode.TABLE, 5)
        Tablet.tap(home, R.id.action_bar_waiter)
        // The waiter action opens a popup window, not a dialog, so its content is reached through
        // the application shadow's latest popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        Tablet.tap(popup.contentView, home.getString(R.string.home_call_waiter))
        // The quoted "table:5" must appear in what Host.stub returns for "calls", matching the
        // table passed to home.
        Host.waitUntil { Host.stub("calls").contains("\"table:5\"") }
        assertNotNull(Tablet.shownDialog(home.getString(R.string.waiter_called)))
    }

    @Test
    fun closingTheBillByTabQrClosesThatTabOnTheLocalServer() {
        Host.stub("setting?type=invoice_menu&value=close") // the side menu's "Conta" closes the bill
        val home = home(SetupMode.TAB, 5)
        Tablet.tap(home.window.decorView, home.getString(R.string.checkout))
        // Request code 3 is the tab-closing scan. The QR names tab 12, not table 5.
        OrderTablet.scan(home, 3, OrderTablet.tabQr(12))
        // The close is only sent once the confirm dialog is accepted.
        Tablet.tap(Tablet.shownDialog(home.getString(R.string.call_waiter_confirm))!!.window!!.decorView, home.getString(R.string.button_confirm))
        // The call must name tab 12 and carry "close".
        Host.waitUntil { Host.stub("calls").let { it.contains("\"tab:12\"") && it.contains("\"close\"") } }
    }

    @Test
    fun aboutFromTheSideMenuShowsTheEstablishmentDescription() {
        val home = home(SetupMode.TABLE)
        Tablet.tap(home.window.decorView, home.getString(R.string.title_activity_about))
        // The tap only starts the activity. OrderTablet.started returns its intent, which is
        // checked and then opened by hand.
        val intent = OrderTablet.started(home)!!
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val about = Tablet.open<AboutActivity>(intent)
        // The description appears only after loading, so the test polls for a TextView containing
        // it.
        Host.waitUntil(5000) { Tablet.find(about.window.decorView) { it is TextView && it.text.toString().contains("Cozinha brasileira desde 1990") } != null }
    }

    @Test
    fun aMuralAdLinkOpensItsPageInTheAppWebView() {
        val home = home(SetupMode.TABLE)
        Tablet.tap(home.window.decorView, home.getString(R.string.mural))
        val mural = Tablet.open<MuralActivity>(OrderTablet.started(home)!!)
        var link: View? = null
        // link is assigned inside the polling lambda, so the view found there is kept after the
        // wait.
        Host.waitUntil { link = Tablet.find(mural.window.decorView) { it.id == R.id.bt_view_mural }; link != null }
        assertNotNull(Tablet.text(mural.window.decorView, "SAMBA AO VIVO"))
        Tablet.tap(link!!)
        val web = OrderTablet.started(mural)!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The link's URL travels in the "URL" extra, and WebActivity loads that same URL into its
        // WebView.
        assertEquals("https://www.acme.example/agenda", web.getStringExtra("URL"))
        val page = Tablet.open<WebActivity>(web)
        val view = page.findViewById<WebView>(R.id.webview_fragment_webview)
        assertEquals("https://www.acme.example/agenda", shadowOf(view).lastLoadedUrl)
    }
    @Test
    fun aMuralAdWithoutATranslationStillShowsItsLink() {
        val home = home(SetupMode.TABLE)
        com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics.databaseAccess!!.databaseHelper.adTranslationsDao.deleteById(1)   // the ad's only translation
        Tablet.tap(home.window.decorView, home.getString(R.string.mural))
        val mural = Tablet.open<MuralActivity>(OrderTablet.started(home)!!)
        // Even without the translation, the link button must be shown and the text SAIBA MAIS must
        // appear.
        Host.waitUntil { Tablet.find(mural.window.decorView) { it.id == R.id.bt_view_mural && it.isShown } != null }
        assertNotNull(Tablet.text(mural.window.decorView, "SAIBA MAIS"))
    }

    @Test
    fun aKitchenClosingSoonWarnsOnTheOpenScreen() {
        val home = home(SetupMode.TABLE)
        // The default zone is saved here and restored in finally, so the shift does not reach
        // later tests.
        val zone = java.util.TimeZone.getDefault()
        try {
            // Local noon, so "now + 30 minutes" stays within today.
            val utc = ((System.currentTimeMillis() / 60000) % 1440).toInt()
            // This offset puts the local clock at noon. For example, at 09:00 UTC, utc = 540 and
            // off = 180, so the zone becomes GMT+03:00.
            val off = 720 - utc
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (off < 0) "-" else "+", Math.abs(off) / 60, Math.abs(off) % 60)))
            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
            fun hhmm(m: Int) = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MINUTE, m) }.let { String.format("%02d:%02d", it.get(11), it.get(12)) }
            val dba = com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics.databaseAccess!!
            // With the end time 90 minutes ahead and the sector closing 30 minutes ahead, Home
            // must show the first warning dialog.
            dba.databaseHelper.settingsDao.createOrUpdate(com.pelvifen.lanlelor.domain.Settings().apply { id = 9903; type = "end_time"; value = hhmm(90); setEnabled(true) })
            // Sunday-first abbreviations, indexed by DAY_OF_WEEK - 1, so from and to cover only
            // today.
            val today = listOf("Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab")[java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1]
            // SectorControl's state is cleared here and in finally, so no warning state from
            // another test carries over.
            com.pelvifen.core.entities.SectorControl.resetSectorControl()
            com.pelvifen.core.entities.SectorControl.getSectorStatus(home, dba, com.pelvifen.lanlelor.domain.OrderSector().apply { setEnable(false); from = today; to = today; open = "00:00"; close = hhmm(30) })
            assertNotNull(Tablet.shownDialog(home.getString(R.string.fist_warning), 5000))
        } finally { java.util.TimeZone.setDefault(zone); com.pelvifen.core.entities.SectorControl.resetSectorControl() }
    }

    @Test
    fun theLowBatteryAlertLetsGoOfTheBatteryWhenItHides() {
        val home = home(SetupMode.TABLE)
        val alert = home.findViewById<com.pelvifen.components.alertmessage.SystemAlert>(R.id.system_alert)
        // Counts the application's registered receivers whose type is BatteryReceiver.
        fun batteryReceivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver is com.pelvifen.core.battery.BatteryReceiver }
        val before = batteryReceivers()
        // Two show/hide rounds: if hiding left a receiver registered, the count would grow past
        // before.
        repeat(2) { alert.showBatteryAlert(); alert.hideBatteryAlert() }
        assertEquals(before, batteryReceivers())
    }
}
