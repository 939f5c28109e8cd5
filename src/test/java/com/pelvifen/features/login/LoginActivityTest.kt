/*
 * Checks that the manifest's application is Pelvifen and that the launcher activity, on a prepared
 * tablet, shows the e-mail and password fields with their hints and a visible login button.
 */
package com.pelvifen.features.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.Pelvifen
import com.pelvifen.host.TabletHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun theAppStartsOnTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is Pelvifen)
        // prepare runs before setup() so the activity is created with permissions, the
        // restrictions bundle and the battery level already set.
        TabletHost.prepare()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        val email = activity.findViewById<EditText>(R.id.et_login_login)
        val password = activity.findViewById<EditText>(R.id.et_login_password)
        val login = activity.findViewById<TextView>(R.id.tv_login_login)
        assertEquals(View.VISIBLE, email.visibility)
        assertEquals("E-mail", email.hint.toString())
        assertEquals("Senha", password.hint.toString())
        assertEquals("Entrar", login.text.toString())
        // isShown also requires every ancestor to be visible, which the visibility check on the
        // e-mail field alone does not cover.
        assertTrue(login.isShown)
    }
}
