package com.pelvifen.features.payments.mercadopago.network.service

import com.google.gson.Gson
import com.pelvifen.core.services.di.getRetrofit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Retrofit clients for the cloud (devices-sync), the restaurant's local server, the payment-sync
 * events service and Mercado Pago. Each uses the OkHttp setup of core/services/di/Retrofit.kt
 * (logging, 15 s timeouts, TLS 1.2 on old devices) without the token interceptors: these services
 * pass their headers themselves. Bodies go through plain Gson (the names the models declare), and
 * services may return RxJava 2 types, suspend, or an org.json JSONObject.
 */
class RetrofitClient {

    /**
     * Client for CloudService. The URL comes from UrlBuilder.buildCloudUrl; null gives null.
     */
    fun cloudClient(url: String?): Retrofit? = url?.let { createClient(it) }

    /**
     * Client for the old and new local server services, e.g. "http://192.168.0.10:8081/api/".
     */
    fun localServerClient(url: String?): Retrofit? = url?.let { createClient(it) }

    /**
     * Client for the payment-sync events service; the URL is the mp_socket_url setting.
     */
    fun pixClient(url: String): Retrofit = createClient(url)

    /**
     * Client for the Mercado Pago QR code API.
     */
    fun pixMercadoPago(): Retrofit = createClient(MERCADO_PAGO_URL)

    private fun createClient(url: String): Retrofit {
        // The base URL must end with a slash; paths of these services are absolute or relative to it.
        val baseUrl = if (url.endsWith("/")) url else "$url/"
        val okHttpClient = getRetrofit(baseUrl, null, false).callFactory() as OkHttpClient

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            // Before Gson, which would otherwise claim JSONObject too.
            .addConverterFactory(JsonObjectConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Reads a response body into an org.json JSONObject (NewLocalServerService). An empty body
     * gives an empty object.
     */
    private class JsonObjectConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            if (type != JSONObject::class.java) return null
            return Converter<ResponseBody, JSONObject> { body ->
                body.use {
                    val text = it.string()
                    if (text.isBlank()) JSONObject() else JSONObject(text)
                }
            }
        }
    }

    companion object {
        const val MERCADO_PAGO_URL = "https://api.mercadopago.example/"
    }
}
