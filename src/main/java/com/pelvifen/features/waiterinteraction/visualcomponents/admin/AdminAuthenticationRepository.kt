/*
 * Reads the user record once at construction, failing if database access is null, and exposes that
 * record's password for comparison.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.admin

import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Users

class AdminAuthenticationRepository(databaseAccess: DatabaseAccess?) {
    private val users: Users

    init {
        users = databaseAccess!!.user
    }

    val correctPassword: String
        get() = users.password
}
