/*
 * Posts a NewOrderTO to a local server, addressed either to a tab or to a table, with the caller's
 * Authorization and X-Device-Token headers. The paths have no leading slash, so they resolve under
 * the base URL's own path.
 */
package com.pelvifen.features.base.network.service

import com.pelvifen.core.connectionnewapi.model.NewOrderTO
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The tab or table text is URL-encoded into the path, so tab 12 posts to v1/order/tab/12.
 */
interface NewLocalServerService {
    /* =======================================================
                               POST
        =======================================================
     */

    @Headers("Accept: application/json")
    @POST("v1/order/tab/{tab}")
    fun sendOrderTab(@Header("Authorization") authorization: String, @Header("X-Device-Token") xDeviceToken: String, @Path("tab") tab : String, @Body params: NewOrderTO) : Single<JSONObject>

    @Headers("Accept: application/json")
    @POST("v1/order/table/{table}")
    fun sendOrderTable(@Header("Authorization") authorization: String, @Header("X-Device-Token") xDeviceToken: String, @Path("table") table : String, @Body params: NewOrderTO) : Single<JSONObject>
}
