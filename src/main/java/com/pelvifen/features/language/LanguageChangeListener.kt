/*
 * Callback through which a language picker hands a new locale configuration onward.
 */
package com.pelvifen.features.language

import android.content.res.Configuration

interface LanguageChangeListener {
    fun OnLanguageSelected(config: Configuration)
}
