/*
 * Supplies branding data for the establishment: a logo URL built from its id, and the main and
 * secondary fonts named in configuration, loaded through the shared font factory with the held
 * context.
 */
package com.pelvifen.core.visualidentity.repository

import android.content.Context
import android.graphics.Typeface
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.fonts.FontFactory

class VisualIdentityRepository(
    val context: Context,
    val databaseAccess: DatabaseAccess
) {

    fun fetchLogoUrl(): String = UrlBuilder.buildUrl(databaseAccess, "Establishment", databaseAccess.establishmentId)

    fun getTfStrong(): Typeface = FontFactory.getInstance().getFont(context, Configs.getMainFont(databaseAccess))
    fun getTfLight(): Typeface = FontFactory.getInstance().getFont(context, Configs.getSecondFont(databaseAccess))
}
