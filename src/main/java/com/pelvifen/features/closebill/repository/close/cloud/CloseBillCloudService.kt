/*
 * Retrofit call that starts closing a bill; its progress is read by polling instead.
 */
package com.pelvifen.features.closebill.repository.close.cloud

import retrofit2.http.Body
import retrofit2.http.POST

internal interface CloseBillCloudService {
    @POST("v1/bills/start-closing")
    suspend fun closeBill(@Body request: CloseBillRequest)
}
