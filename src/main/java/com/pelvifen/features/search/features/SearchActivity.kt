package com.pelvifen.features.search.features

/**
 * Top-level constant, so other search files can read it without the activity.
 */
const val MINIMUM_DIGITS = 3
