@file:JvmName("StringUtilsKt")

package com.pelvifen.core.utils

import java.text.Normalizer
import kotlin.text.Regex

// Decomposes accented characters and strips the combining marks
fun CharSequence.removeAccents(): String {
	val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
	// For example, "ação" becomes "acao". Characters with no decomposition, like "ø", stay
	// unchanged.
	return Regex("\\p{M}").replace(normalized, "")
}
