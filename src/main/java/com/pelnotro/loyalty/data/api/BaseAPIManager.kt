/*
 * Builds Retrofit services that share one OkHttp setup, and supplies the default request headers.
 * createService sets the given base URL and a Gson converter, and takes its client from
 * provideOKHttpClient. That client applies timeouts from the build config in seconds, body logging
 * in debug builds only, the call-counting interceptor, and the pinner each subclass must supply.
 * Every createService call builds a new client, but all of them share one apiCallCountInterceptor,
 * so getRunningApiCount covers every service this manager built.
 */
package com.pelnotro.loyalty.data.api

import com.pelnotro.loyalty.BuildConfig
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.google.gson.Gson
import common.ApiCallCountInterceptor
import app.download.LanguageStore
import app.download.MemberSession
import app.download.SessionState
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/**
 * Base API Manager
 */
abstract class BaseAPIManager {
    private val apiCallCountInterceptor: ApiCallCountInterceptor = ApiCallCountInterceptor()

    /**
     * The reified type lets create() take the service interface from the call site, e.g.
     * createService<CouponAPIService>(domain).
     */
    inline fun <reified T> createService(domain: String): T {
        return Retrofit.Builder().apply {
            baseUrl(domain)
            client(provideOKHttpClient())
            addConverterFactory(GsonConverterFactory.create(Gson()))
        }.build().create()
    }

    /**
     * OKHttp Client Provider
     * @return OkHttpClient
     */
    fun provideOKHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectTimeout(BuildConfig.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(BuildConfig.READ_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(BuildConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
            // Body logging includes the token headers, so it is limited to debug builds
            if(BuildConfig.DEBUG){
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BODY
                addInterceptor(logging)
            }

            addInterceptor(apiCallCountInterceptor)

            val certificatePinner =  provideCertificatePinner()
            certificatePinner(certificatePinner)
        }.build()
    }

    /**
     * Certificate pinner for the HTTP client
     *
     * @return Certificate Pinner
     */
    abstract fun provideCertificatePinner(): CertificatePinner

    /**
     * Base Header Map
     *
     * @return Default Header Map
     */
    fun provideBaseHeaderMap(): Map<String, String> {
        // Falls back to "hk" when no language is stored.
        val language = LanguageStore.getLanguage()?.code ?: "hk"
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        headers["Accept-Language"] = language
        headers["DeviceType"] = "ANDROID"
        headers["dev_token"] = "YOUR_DEV_TOKEN"
        // A missing phone token is sent as an empty value, not left out.
        headers["phone_token"] = MemberSession.getPhoneToken() ?: ""
        // Any language other than EN, including no stored language, gives "2".
        headers["lang"] = if (LanguageStore.getLanguage() == Language.EN) "3" else "2"
        headers["version"] = "3.4.38"
        if(SessionState.isLoggedIn()){
            val memberTokenModel = MemberSession.getMemberToken()
            // Member headers are added only when logged in and a token model exists; a null
            // tokenValue is sent as an empty string.
            memberTokenModel?.let {
                headers["member_token"] = it.tokenValue ?: ""
                headers["member_id"] = "${it.uid}"
            }
        }

        // A new map is built on each call, so a caller can add entries without changing what other
        // callers get.
        return headers
    }

    fun getRunningApiCount(): Int {
        return apiCallCountInterceptor.getRunningApiCount()
    }
}
