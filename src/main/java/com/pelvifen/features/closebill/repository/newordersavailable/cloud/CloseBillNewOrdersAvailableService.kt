/*
 * Retrofit interface with two GET calls on the same bills status path, differing only in sending
 * the number as a tab or a table query parameter.
 */
package com.pelvifen.features.closebill.repository.newordersavailable.cloud

import retrofit2.http.GET
import retrofit2.http.Query

internal interface CloseBillNewOrdersAvailableService {

    @GET("v1/bills/status")
    suspend fun startPullingCloseBillStatusTab(
        @Query("operation") operation: String,
        @Query("tab") tab: Int?
    ): CloseBillNewOrdersAvailableResponse

    @GET("v1/bills/status")
    suspend fun startPullingCloseBillStatusTable(
        @Query("operation") operation: String,
        @Query("table") table: Int?
    ): CloseBillNewOrdersAvailableResponse
}
