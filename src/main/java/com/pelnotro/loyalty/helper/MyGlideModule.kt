package com.pelnotro.loyalty.helper

import android.content.Context
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.c_2
import com.bumptech.glide.l_2
import com.pelnotro.loyalty.App
import garratec.ETagInterceptor
import vk.y_2
import wk.b_2
import java.io.File

@GlideModule
class MyGlideModule : k3.a_2() {

    override fun a(
        context: Context,
        glide: c_2,
        glideRegistry: l_2
    ) {
        val factoryBuilder: y_2.a_2 = y_2.a_2()
        // This folder is under the app cache directory, so the system may delete it when storage
        // runs low.
        val cacheDirectory = File(App.instance.cacheDir, "glide_http_cache")
        factoryBuilder.k = vk.c_2(cacheDirectory)
        // timeouts in seconds
        factoryBuilder.s = b_2.b()
        factoryBuilder.t = b_2.b()
        factoryBuilder.u = b_2.b()

        val loggingInterceptor = il.a_2()
        loggingInterceptor.b = il.a_2.a_3.BODY
        factoryBuilder.c.add(loggingInterceptor)
        // Both interceptors go into the same list, with logging added before the ETag one.
        factoryBuilder.c.add(ETagInterceptor())

        val okHttpClient: y_2 = y_2(factoryBuilder)
        glideRegistry.l(com.bumptech.glide.integration.okhttp3.b_2.a_2(okHttpClient))
    }
}
