package com.pelvifen.core.fonts.googlefont

import androidx.annotation.IntDef

/**
 * Result of an attempt to load an array of [FontInfo].
 *
 * @property statusCode the retrieved `statusCode` upon loading an array of fonts
 * @property fonts the array of [FontInfo] retrieved from a font family
 *
 */
class FontFamilyResult(
	@FontResultStatus val statusCode: Int,
	val fonts: Array<FontInfo>
) {

  /**
   * Status codes are distinct integers, and only STATUS_OK means the fonts array came from a
   * successful load.
   */
  companion object {
	/**
	 * [statusCode] when fonts were loaded successfully
	 */
	const val STATUS_OK = 0

	/**
	 * [statusCode] when loading fonts failed because of wrong certificates.
	 */
	const val STATUS_WRONG_CERTIFICATES = 1

	/**
	 * [statusCode] when loading fonts failed because unexpected data was provided.
	 */
	const val STATUS_UNEXPECTED_DATA_PROVIDED = 2
  }

  /**
   * An enum-like typed annotation for font result statuses.
   */
  @IntDef(
	flag = true,
	value = [
	  STATUS_OK,
	  STATUS_WRONG_CERTIFICATES,
	  STATUS_UNEXPECTED_DATA_PROVIDED
	]
  )
  /**
   * SOURCE retention keeps this annotation for lint checks only; it is absent at runtime.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class FontResultStatus
}
