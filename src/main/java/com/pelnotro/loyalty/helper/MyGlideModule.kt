/*
 * Registers an app-wide Glide module that sends every GlideUrl load through a custom OkHttp client
 * in place of Glide's default HTTP stack. The client caches responses on disk under the app cache
 * directory, takes its timeouts from BuildConfig, logs full request and response bodies and
 * applies ETagInterceptor.
 */
package com.pelnotro.loyalty.helper

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.pelnotro.loyalty.App
import com.pelnotro.loyalty.BuildConfig
import garratec.ETagInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

@GlideModule
class MyGlideModule : AppGlideModule() {

    override fun registerComponents(
        context: Context,
        glide: Glide,
        glideRegistry: Registry
    ) {
        val factoryBuilder = OkHttpClient.Builder()
        val cacheDirectory = File(App.instance.cacheDir, "glide_http_cache")
        // HTTP responses are cached up to HTTP_CACHE_SIZE, which is 50 × 1024 × 1024 = 52,428,800
        // bytes, in a directory separate from Glide's own decoded-image cache.
        factoryBuilder.cache(Cache(cacheDirectory, HTTP_CACHE_SIZE))
        // timeouts in seconds
        factoryBuilder.connectTimeout(BuildConfig.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        factoryBuilder.readTimeout(BuildConfig.READ_TIMEOUT, TimeUnit.SECONDS)
        factoryBuilder.writeTimeout(BuildConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        factoryBuilder.addInterceptor(loggingInterceptor)
        factoryBuilder.addInterceptor(ETagInterceptor())

        val okHttpClient: OkHttpClient = factoryBuilder.build()
        // replace, unlike append, drops Glide's built-in loaders for the GlideUrl to InputStream
        // pair, so this OkHttp client is the only one that serves those loads.
        glideRegistry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }

    private companion object {
        /** Size limit of the HTTP cache the ETag revalidation works against. */
        const val HTTP_CACHE_SIZE = 50L * 1024 * 1024
    }
}
