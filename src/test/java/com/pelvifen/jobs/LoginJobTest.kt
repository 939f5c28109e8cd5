package com.pelvifen.jobs

import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.host.Host
import com.pelvifen.host.TabletHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer(); TabletHost.prepare() }
    @After fun stop() = server.stop()

    @Test
    fun typedLoginDownloadsTheMenu() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_login_login).setText("gerente@acme.example")
        activity.findViewById<EditText>(R.id.et_login_password).setText("senha123")
        activity.findViewById<TextView>(R.id.tv_login_login).performClick()
        var next: android.content.Intent? = null
        Host.waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        println("started " + next)
        val update = Robolectric.buildActivity(com.pelvifen.features.update.UpdateActivity::class.java, next).setup().get()
        var after: android.content.Intent? = null
        Host.waitUntil(60000) { shadowOf(update).nextStartedActivity?.also { after = it } != null }
        println("after update " + after)
        val dba = PelvifenStatics.databaseAccess!!
        println("establishment " + dba.establishment?.name + " menus " + dba.menus?.size)
    }
}
