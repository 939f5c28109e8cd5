package com.pelvifen.core.fonts.googlefont

/**
 * A class with constants for Google Font API parameters.
 */
internal object Constants {
  /**
   * Each axis has minimum, default and maximum values; every default lies within its range.
   */
  const val WEIGHT_MIN = 0
  const val WEIGHT_DEFAULT = 400
  const val WEIGHT_MAX = 1000

  const val ITALIC_MIN = 0f
  const val ITALIC_DEFAULT = 0f
  const val ITALIC_MAX = 1f

  const val WIDTH_MIN = 0
  const val WIDTH_DEFAULT = 100
  const val WIDTH_MAX = 1000
}
