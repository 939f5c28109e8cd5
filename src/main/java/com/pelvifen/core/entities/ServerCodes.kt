/*
 * Numeric server status codes for login and device checks.
 */
package com.pelvifen.core.entities

object ServerCodes {
	const val LOGIN_SUCCESSFUL = 200
	const val DEVICE_UNREGISTERED = 601
	const val USER_MISMATCH = 605
	const val DEVICE_NOT_ACTIVE = 606
	const val LOGIN_INCORRECT = 604
}
