/*
 * Single Retrofit POST to /callwaiter that sends an Orders body and expects no response body.
 */
package com.pelvifen.features.closebill.repository.close.local.oldserver

import com.pelvifen.lanlelor.domain.Orders
import retrofit2.http.Body
import retrofit2.http.POST

interface CloseBillOldLocalServerService {

    @POST("/callwaiter")
    suspend fun closeBill(@Body request: Orders)

}
