/*
 * Parses a JSON response into a Capsule using Gson set up for snake_case field names,
 * integer-encoded booleans and a Date adapter.
 */
package com.pelvifen.features.base.network.dataprovider

import br.com.pelvifen.DateTypeAdapter
import br.com.pelvifen.web.api.Capsule

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelvifen.features.payments.mercadopago.network.service.adapter.IntBooleanDeserializer

import java.util.Date

object UpdateDataProvider {
    /**
     * Returns null after printing the stack trace when the JSON cannot be parsed.
     */
    fun establishments(response: String): Capsule? {
        val gson = getGson()
        return try {
            gson.fromJson(response, Capsule::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getGson(): Gson {
        // Both boxed and primitive Boolean are registered so that either kind of field goes
        // through IntBooleanDeserializer. A new Gson is built on every call.
        return GsonBuilder().registerTypeAdapter(Boolean::class.javaObjectType, IntBooleanDeserializer())
            .registerTypeAdapter(Boolean::class.java, IntBooleanDeserializer())
            .registerTypeAdapter(Date::class.java, DateTypeAdapter(true))
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    }
}
