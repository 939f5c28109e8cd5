/*
 * Gives callers the order password types from Configs.orderPasswordTypes, passing along the
 * injected database access and remote configs repository.
 */
package com.pelvifen.core.configs

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.remote.RemoteConfigsRepository

class ConfigsRepository(
    private val dba: DatabaseAccess,
    private val remoteConfigsRepository: RemoteConfigsRepository
) {
    fun printPasswordTypes(): OrderReceiptTypes {
        return Configs.orderPasswordTypes(
            remoteConfigsRepository = remoteConfigsRepository,
            dba = dba
        )
    }
}
