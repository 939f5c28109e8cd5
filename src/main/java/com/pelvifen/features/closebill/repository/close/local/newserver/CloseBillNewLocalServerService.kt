/*
 * Declares Retrofit POST endpoints that close a table's bill or a tab's bill, and the tab endpoint
 * also sends tableCode as a query parameter. Neither endpoint returns a body, so only a thrown
 * exception reports failure.
 */
package com.pelvifen.features.closebill.repository.close.local.newserver

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CloseBillNewLocalServerService {

    @POST("/v1/order/tab/{number}/close")
    suspend fun closeBillForTab(
        @Path("number") number: String,
        @Query("tableCode") tableCode: String,
        @Body request: NewLocalServerRequest
    )

    @POST("/v1/order/table/{number}/close")
    suspend fun closeBillForTable(
        @Path("number") number: String,
        @Body request: NewLocalServerRequest
    )
}
