/*
 * Hands out strings, dimensions, colours, drawables and typefaces through the wrapped Context. As
 * a data class, equality and hashing depend on the context alone.
 */
package com.pelvifen.core.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.fonts.FontFactory

data class ResourceManager(
	val context: Context
) {

	fun getString(@StringRes id: Int): String {
		return context.resources.getString(id)
	}

	/**
	 * Resources.getDimension returns the value already scaled to pixels for the current display
	 * metrics.
	 */
	fun getDimen(@DimenRes id: Int): Float {
		return context.resources.getDimension(id)
	}

	/**
	 * Parses the string resource's text as HTML in legacy mode, so tags in it become spans.
	 */
	fun getSpannedString(@StringRes id: Int): Spanned {
		return HtmlCompat.fromHtml(
			context.resources.getString(id),
			HtmlCompat.FROM_HTML_MODE_LEGACY
		)
	}

	fun getCustomerColor2(): Int {
		return ColorManager.getColor2(context)
	}

	fun getColor(@ColorRes id: Int): Int {
		return ContextCompat.getColor(context, id)
	}

	fun getDrawable(@DrawableRes id: Int): Drawable? {
		// Passing the context's theme lets theme attributes inside the drawable resolve.
		return ResourcesCompat.getDrawable(context.resources, id, context.theme)
	}

	/**
	 * Reads the main font name from dba through Configs, then asks FontFactory to load that font.
	 */
	fun getTypeFace(dba: DatabaseAccess): Typeface? {
		return FontFactory.getInstance()
			.getFont(context, Configs.getMainFont(dba))
	}

}
