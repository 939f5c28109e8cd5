package com.pelvifen.jobs.background

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.services.NewFeedbackService
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.wifisetup.WifiService
import com.pelvifen.features.crm.CRMFragment
import com.pelvifen.features.crm.screens.components.NewAspect
import com.pelvifen.features.crm.screens.components.NoteNPS
import com.pelvifen.features.crm.screens.components.OptionView
import com.pelvifen.features.feedback.FeedbackActivity
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** The survey on screen (Home "Feedback" → FeedbackActivity → CRMFragment) and its upload (NewFeedbackService). */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobTest {
    private lateinit var server: StandInServer
    /**
     * Set by openSurvey; calling next before it throws on the lateinit property.
     */
    private lateinit var survey: View

    @Before fun start() { server = Host.startServer(); Jobs.ExitGuard.install() }
    @After fun stop() { server.stop(); Tablet.reset(); Jobs.ExitGuard.remove() }

    /** Home side menu "Feedback" → the survey's pages (q1 aspects, q2 choices, q3 NPS + text, q4 e-mail). */
    private fun openSurvey(): List<View> {
        // Table 5 here is what the upload reports as table_number=5.
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TABLE, 5))
        Tablet.tap(home.window.decorView, home.getString(R.string.title_activity_feedback))
        val screen = Tablet.open<FeedbackActivity>(Tablet.nextStarted(home, FeedbackActivity::class.java))
        val crm = screen.supportFragmentManager.fragments.filterIsInstance<CRMFragment>().single()
        survey = crm.requireView()
        val content = survey.findViewById<LinearLayout>(R.id.ll_content)
        // The pages are filled in later, so their count is awaited rather than read at once.
        Host.waitUntil { content.childCount == 4 }
        return (0 until 4).map { content.getChildAt(it) }
    }

    private fun next() {
        Tablet.tap(survey.findViewById<View>(R.id.cv_next))
        // Idling 600 ms outlasts the lock, so the next tap in the same test is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the 500 ms tap lock
    }

    private inline fun <reified T : View> View.all(): List<T> = Jobs.views(this).filterIsInstance<T>()

    private fun answer(pages: List<View>, email: String = "") {
        // This tap is what gives rating_id=r1, rate=5 in the upload.
        Tablet.tap(pages[0].all<NewAspect>()[4]) // 5 stars
        next()
        Tablet.tap(pages[1].all<OptionView>()[0].findViewById<View>(R.id.ll_option_view)) // "Comida"
        next()
        // Index 9 gives rate=9 in the upload, so the NPS views count from zero.
        Tablet.tap(pages[2].all<NoteNPS>()[9])
        // The spaces are there because the upload is expected to contain content=Muito bom,
        // trimmed.
        pages[2].findViewById<EditText>(R.id.cet_text).setText("  Muito bom  ")
        next()
        // The default empty address is what the offline test submits, so q4 accepts no e-mail.
        pages[3].findViewById<EditText>(R.id.ed_simple_box).setText(email)
        next()
    }

    @Test
    fun aSurveyAnsweredOnTheFeedbackScreenReachesTheCrm() {
        val pages = openSurvey()
        answer(pages, "ana@acme.example")
        Host.waitUntil(30000) { server.feedback().isNotEmpty() }
        val body = server.feedback().single().toString()
        // These are substring checks on the body's toString, so field order and nesting are not
        // checked.
        listOf("survey_id=s1", "table_number=5", "waiter_name=Ana", "rating_id=r1, rate=5", "options=[o1]",
            "content=Muito bom, rate=9", "content=ana@acme.example").forEach { assertTrue("$it in $body", body.contains(it)) }
        Host.waitUntil { PelvifenStatics.databaseAccess!!.feedback.isEmpty() } // sent, so no longer kept
    }

    @Test
    fun aSurveyGivenWhileTheCrmIsUnreachableIsUploadedByTheSync() {
        val pages = openSurvey()
        // With the server stopped before the answers, the screen's upload cannot succeed.
        server.stop()
        answer(pages)
        assertEquals(1, PelvifenStatics.databaseAccess!!.feedback.size) // kept on the tablet
        // A start of WifiService is the sign that the screen stopped retrying.
        Host.waitUntil(30000) { Jobs.startedNow(WifiService::class.java) } // the screen's own tries gave up
        // The new server replaces the field, so stop shuts down this one.
        server = Host.startServer()
        // The service is started by hand in place of the periodic sync.
        Robolectric.buildService(NewFeedbackService::class.java).create().startCommand(0, 1)
        Host.waitUntil(30000) { server.feedback().isNotEmpty() && PelvifenStatics.databaseAccess!!.feedback.isEmpty() }
        assertTrue(server.feedback().single().toString().contains("rate=9"))
    }

    @Test
    fun aRequiredAnswerMissingOrAMistypedEmailKeepsTheSurveyOnItsPage() {
        val pages = openSurvey()
        // Nothing has been tapped on q1 yet.
        next() // no stars given to the required q1
        assertEquals(pages[0].context.getString(R.string.error_rate_aspect_not_informed), Tablet.lastToast())
        Tablet.tap(pages[0].all<NewAspect>()[2])
        next()
        // q2 allows two choices: a third is refused with a toast
        pages[1].all<OptionView>().take(3).forEach { Tablet.tap(it.findViewById<View>(R.id.ll_option_view)) }
        // The toast names the limit of 2.
        assertTrue(Tablet.lastToast()!!.contains("2"))
        assertEquals(2, pages[1].all<OptionView>().count { it.isChecked })
        next()
        // The first next leaves q2; the second is refused on q3 because no NPS was chosen.
        next() // the required NPS is missing
        assertEquals(pages[2].context.getString(R.string.error_rate_not_informed), Tablet.lastToast())
        Tablet.tap(pages[2].all<NoteNPS>()[3])
        next()
        // "ana@" has no domain, so the address is refused.
        pages[3].findViewById<EditText>(R.id.ed_simple_box).setText("ana@")
        next()
        assertEquals(pages[3].context.getString(R.string.error_email_invalid), Tablet.lastToast())
        // Since every try was refused, nothing reached the database.
        assertTrue(PelvifenStatics.databaseAccess!!.feedback.isEmpty()) // nothing saved or sent
    }

    @Test
    fun theWaiterDialogsManualUpdateBringsTheSurveyBack() {
        val splash = Tablet.logIn()
        val dba = PelvifenStatics.databaseAccess!!
        Host.waitUntil { dba.survey.isNotEmpty() } // stored by the first download
        // With the stored survey cleared, only the manual update can bring it back.
        dba.cleanSurvey()
        val view = com.pelvifen.jobs.admin.Admin.header(splash, R.id.update)
        // update_finish becomes visible when the manual update ends; the wait is limited to 30000.
        Host.waitUntil(30000) { view.findViewById<View>(R.id.update_finish).visibility == View.VISIBLE }
        assertEquals("s1", dba.survey.single().id)
    }
}
