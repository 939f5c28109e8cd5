package com.pelvifen.features.payments.mercadopago.network.service.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads booleans that the cloud menu may send as 0/1 numbers, as true/false, or as strings of
 * either ("1", "0", "true", "false").
 */
class IntBooleanDeserializer : JsonDeserializer<Boolean> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Boolean {
        if (!json.isJsonPrimitive) throw JsonParseException("Not a boolean: $json")
        val primitive = json.asJsonPrimitive
        return when {
            primitive.isBoolean -> primitive.asBoolean
            primitive.isNumber -> primitive.asInt != 0
            else -> primitive.asString.trim().let { it == "1" || it.equals("true", ignoreCase = true) }
        }
    }
}
