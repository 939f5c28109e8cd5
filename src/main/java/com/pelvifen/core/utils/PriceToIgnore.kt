/*
 * Returns 0.00 when Configs reports cloud requests and 0.01 otherwise.
 * PelvifenStatics.databaseAccess must be set first.
 */
package com.pelvifen.core.utils

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import kotlin.jvm.JvmStatic

object PriceToIgnore {
	@JvmStatic
	fun getCentsToIgnore(): Float {
		return if (Configs.isRequestToCloud(PelvifenStatics.databaseAccess!!)) {
			0.00F
		} else {
			0.01F
		}
	}
}
