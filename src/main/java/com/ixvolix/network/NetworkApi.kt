/*
 * Supplies one shared ApiService built by Retrofit over a single OkHttp client. The base URL is
 * re-read on each access to api, and the service is rebuilt only when that URL differs from the
 * one it was built with. The client's interceptor reads the login token anew for every request.
 */
package com.ixvolix.network

import com.ixvolix.utils.CacheUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the ApiService. The base URL is the setting "app.baseUrl" (read on each use, so a test can point
 *  it at its own server) or this machine's default port. */
object NetworkApi {
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8360/"
    val baseUrl: String
        get() = System.getProperty("app.baseUrl")?.takeIf { it.isNotBlank() }
            ?.let { if (it.endsWith("/")) it else "$it/" } ?: DEFAULT_BASE_URL
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = if (CacheUtil.isLogin()) CacheUtil.getToken() else null
                val request = chain.request().newBuilder()
                if (!token.isNullOrEmpty()) request.header("token", token)
                chain.proceed(request.build())
            }
            .build()
    }
    private var service: ApiService? = null
    private var serviceUrl = ""
    val api: ApiService
        /**
         * Synchronized so that two threads never build services at once. A change of the property
         * between calls makes the next access rebuild the service on the same shared client.
         */
        @Synchronized get() {
            val url = baseUrl
            if (service == null || url != serviceUrl) {
                service = Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiService::class.java)
                serviceUrl = url
            }
            return service!!
        }
}
