package com.pelvifen.host

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What a real tablet has and Robolectric leaves unset: an (empty) managed-app restrictions bundle, where Robolectric
 * answers null, and a default input method.
 */
object TabletHost {
    fun prepare() {
        val app = RuntimeEnvironment.getApplication()
        val restrictions = app.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        shadowOf(restrictions).setApplicationRestrictions(Bundle())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME")
    }
}
