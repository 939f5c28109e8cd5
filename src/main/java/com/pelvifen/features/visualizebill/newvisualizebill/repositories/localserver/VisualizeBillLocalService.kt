/*
 * Retrofit endpoint the repository calls to get the ordered meals of one table by its number.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver

import com.pelvifen.lanlelor.domain.OrderedMeals
import retrofit2.http.GET
import retrofit2.http.Path

interface VisualizeBillLocalService {

    @GET("tab/orders/{tableNumber}")
    suspend fun fetchData(@Path("tableNumber") tableNumber: Int): List<OrderedMeals>
}
