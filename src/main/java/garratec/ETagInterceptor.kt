/*
 * Records each response's ETag in GarraTecStore's shared preferences, under a key built from the
 * request URL, and passes the response on unchanged.
 */
package garratec

import okhttp3.Interceptor
import okhttp3.Response

class ETagInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val etag = response.header("ETag") ?: response.header("Etag") ?: response.header("etag")
        if (etag != null) {
            // The full request URL becomes the key, matching the lookup in
            // GarraTecStore.resolveEtag.
            val url = request.url.toString()
            val editor = GarraTecStore.sharedPref.edit()
            editor.putString("glide_image_etag_$url", etag)
            // apply writes to disk in the background, so the network call is not held up by the
            // save.
            editor.apply()
        }
        return response
    }
}
