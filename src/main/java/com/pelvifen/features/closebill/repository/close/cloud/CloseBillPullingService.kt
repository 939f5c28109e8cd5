/*
 * Both methods poll one status endpoint; the table variant omits the tab query, and Retrofit drops
 * any query given as null, so null values are not sent.
 */
package com.pelvifen.features.closebill.repository.close.cloud

import retrofit2.http.GET
import retrofit2.http.Query

internal interface CloseBillPullingService {
    @GET("v1/bills/closing-started")
    suspend fun startPullingCloseBillTab(
        @Query("operation") operation: String?,
        @Query("table") table: Int?,
        @Query("tab") tab: Int?
    ): CloseBillStatusResponse

    @GET("v1/bills/closing-started")
    suspend fun startPullingCloseBillTable(
        @Query("operation") operation: String?,
        @Query("table") table: Int?
    ): CloseBillStatusResponse
}
