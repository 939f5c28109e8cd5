/*
 * Builds Retrofit services on an OkHttpClient with a Gson converter, header logging, optional
 * Authorization interceptors, TLS 1.2 on old Android levels and timeouts in seconds.
 * createRetrofitService calls getRetrofit, which calls getOkHttpClient. That function adds the
 * interceptors in a fixed order and then applies the SSL and timeout settings. The two URL helpers
 * choose between a local server address read from the database and the cloud URL.
 */
package com.pelvifen.core.services.di

import android.os.Build
import com.lanlelor.DatabaseAccess
import com.google.gson.Gson
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.services.authentication.AuthenticationRepository
import com.pelvifen.features.payments.mercadopago.network.service.factory.Tls12SocketFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each timeout defaults to 15 seconds. The parameter order here is read, write, connection, while
 * configTimeouts takes read, connection, write.
 */
fun getRetrofit(
    baseUrl: String,
    authenticationRepository: AuthenticationRepository?,
    includeAuthentication: Boolean,
    readTimeout: Long = 15,
    writeTimeout: Long = 15,
    connectionTimeout: Long = 15
): Retrofit {

    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(getOkHttpClient(authenticationRepository, includeAuthentication, readTimeout, writeTimeout, connectionTimeout))
        .build()
}

private fun getOkHttpClient(
    authenticationRepository: AuthenticationRepository?,
    includeAuthentication: Boolean,
    readTimeout: Long,
    writeTimeout: Long,
    connectionTimeout: Long
): OkHttpClient {

    val okHttpClientBuilder = OkHttpClient.Builder()

    // HEADERS logs headers without bodies, and the Authorization value is masked.
    HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        redactHeader("Authorization")
    }.let {

        // Added first, so as an application interceptor it sees each request before the
        // interceptors added below attach Authorization.
        okHttpClientBuilder.addInterceptor(it)
    }

    // With no repository, neither auth interceptor is added. With a repository, renewal is added
    // even when includeAuthentication is false, and it runs after the header interceptor, so it
    // sees the request that already carries the token.
    authenticationRepository?.let {

        if (includeAuthentication) {
            addAuthorizationInterceptor(okHttpClientBuilder, it)
        }

        addRenewAuthorizationInterceptor(okHttpClientBuilder, it)

    }

    configSSLCertificates(okHttpClientBuilder)

    configTimeouts(okHttpClientBuilder, readTimeout, connectionTimeout, writeTimeout)

    return okHttpClientBuilder.build()
}

// Forces TLS 1.2 through Tls12SocketFactory on API levels 16 to 21.
private fun configSSLCertificates(okHttpClientBuilder: OkHttpClient.Builder) {
    if (Build.VERSION.SDK_INT in 16..21) {
        val sslContext: SSLContext = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName)

        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

        sslContext.init(null, trustManagers, SecureRandom())
        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
        val sslSocketFactoryTls12: SSLSocketFactory = Tls12SocketFactory(sslSocketFactory)
        // The first trust manager is used as the X509TrustManager that OkHttp requires alongside a
        // custom socket factory.
        okHttpClientBuilder.sslSocketFactory(sslSocketFactoryTls12, trustManagers[0] as X509TrustManager)

    }
}

private fun configTimeouts(
    okHttpClientBuilder: OkHttpClient.Builder,
    readTimeout: Long,
    connectionTimeout: Long,
    writeTimeout: Long
) {
    okHttpClientBuilder
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
}

// On a 401 response the token is renewed and the request is sent again with the new Authorization header.
private fun addRenewAuthorizationInterceptor(
    okHttpClientBuilder: OkHttpClient.Builder,
    authenticationRepository: AuthenticationRepository
) = okHttpClientBuilder
    .addInterceptor { chain ->

        val firstRequest = chain.request().newBuilder().build()

        var response = chain.proceed(firstRequest)

        if (response.code == 401) {

            // OkHttp refuses a second proceed on the chain while the earlier response is still
            // open, so the response is closed first.
            response.close()

            // runBlocking holds the OkHttp worker thread until the suspend renewal finishes.
            runBlocking {

                authenticationRepository.renewToken()

            }

            // The header is removed and then added again so the resent request carries exactly one
            // Authorization value. This second response is returned whatever its code, so each
            // request is sent at most twice here.
            response = chain.proceed(
                chain.request().newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", authenticationRepository.getTokenWithoutRenew())
                    .build()
            )

        }

        return@addInterceptor response
    }

/**
 * Adds the current token without renewing it and without removing any Authorization header already
 * present.
 */
private fun addAuthorizationInterceptor(
    okHttpClientBuilder: OkHttpClient.Builder,
    authenticationRepository: AuthenticationRepository
) {
    okHttpClientBuilder
        .addInterceptor { chain ->

            return@addInterceptor chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Authorization", authenticationRepository.getTokenWithoutRenew())
                    .build()
            )
        }
}

fun getCustomerLocalServerBaseUrl(dba: DatabaseAccess): String {

    val IpLocal = Configs.getIpLocal(dba)
    if (IpLocal != null && IpLocal.length > 0) {
        return "http://" + IpLocal + ":" + Configs.getLocalServerPort(dba) + "/"
    }

    return getDevicesSyncBaseUrl(dba)

}

fun getDevicesSyncBaseUrl(dba: DatabaseAccess): String = UrlBuilder.buildCloudUrl(dba)

/**
 * Each call builds a new Retrofit and OkHttpClient with the default 15-second timeouts.
 */
fun <T> createRetrofitService(
    baseUrl: String,
    authenticationRepository: AuthenticationRepository?,
    includeAuthentication: Boolean,
    service: Class<T>
): T = getRetrofit(baseUrl, authenticationRepository, includeAuthentication).create(service)
