/*
 * Retrofit suspend endpoints for bills: startQuery posts a StartQueryBody, pulling fetches the
 * bill by operation, table and tab, and both return a CloudResponse.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VisualizeBillCloudService {

    @POST("/v1/bills/start-query")
    suspend fun startQuery(@Body startQueryBody: StartQueryBody): CloudResponse

    /**
     * Retrofit leaves a null table or tab out of the query string.
     */
    @GET("/v1/bills")
    suspend fun pulling(
        @Query("operation") operation: String,
        @Query("table") table: Int?,
        @Query("tab") tab: Int?
    ): CloudResponse
}
