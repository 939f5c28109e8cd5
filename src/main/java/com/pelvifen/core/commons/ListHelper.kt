package com.pelvifen.core.commons

object ListHelper {
	/**
	 * Verify if the list contains elements
	 *
	 * @return boolean
	 */
	fun verify(objList: List<*>?): Boolean {
		// Null and empty lists both give false; only a non-empty list gives true.
		return objList?.isNotEmpty() == true
	}
}
