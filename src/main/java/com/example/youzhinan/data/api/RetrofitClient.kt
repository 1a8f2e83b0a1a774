/*
 * Holds the login token and builds the single ApiService. init must run first for the token to
 * persist: before it, prefs is null, and saveToken and clearToken change only the in-memory copy.
 * One OkHttpClient is shared by every ApiService built here, and its interceptor reads the token
 * on each request, so a save or clear applies to the next call without a rebuild.
 */
package com.example.youzhinan.data.api

import android.content.Context
import android.content.SharedPreferences
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private var prefs: SharedPreferences? = null
    /**
     * Volatile because the interceptor reads it on OkHttp's threads while the UI writes it.
     */
    @Volatile private var token: String? = null
    private var service: ApiService? = null
    private var serviceUrl: String? = null

    /** Binds the token store to the app's SharedPreferences ("auth") and loads a saved token. */
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("auth", Context.MODE_PRIVATE)
        token = prefs?.getString("token", null)
    }

    fun saveToken(token: String) {
        this.token = token
        prefs?.edit()?.putString("token", token)?.apply()
    }

    fun getToken(): String? = token

    fun clearToken() {
        token = null
        prefs?.edit()?.remove("token")?.apply()
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val current = token
            chain.proceed(
                if (current.isNullOrBlank()) request
                else request.newBuilder().header("Authorization", "Bearer $current").build()
            )
        }.build()
    }

    /** Built for the current ApiConfig.BASE_URL, and again when it changes. */
    val apiService: ApiService
        @Synchronized get() {
            val url = ApiConfig.BASE_URL
            // Rebuilds only when the URL read now differs from the one the cached service was made
            // with.
            if (service == null || serviceUrl != url) {
                service = Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(ApiService::class.java)
                serviceUrl = url
            }
            return service!!
        }
}
