/*
 * Returns the app restrictions Bundle held by Android's RestrictionsManager, obtained as a system
 * service from the given context.
 */
package com.pelvifen.core.restrictions

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle

object Restrictions {
    @JvmStatic
    fun getAppRestrictions(context: Context): Bundle{
        val restrictionsManager = context.getSystemService(Context.RESTRICTIONS_SERVICE)
                as RestrictionsManager
        return restrictionsManager.applicationRestrictions
    }
}
