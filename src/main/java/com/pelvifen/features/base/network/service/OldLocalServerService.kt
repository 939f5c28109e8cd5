/*
 * Posts an Orders body to /orders on the older local server; with Response<Void>, only the HTTP
 * status is seen and no body is read.
 */
package com.pelvifen.features.base.network.service

import com.pelvifen.lanlelor.domain.Orders
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OldLocalServerService {

    /* =======================================================
                               POST
        =======================================================
     */

    @Headers("Accept: application/json")
    @POST("/orders")
    fun sendOrder(@Body params: Orders) : Single<Response<Void>>
}
