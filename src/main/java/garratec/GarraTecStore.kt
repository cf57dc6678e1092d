package garratec

import android.content.SharedPreferences

object GarraTecStore {
    /**
     * Built once, on first access. Keys use the glide_image_etag_ prefix, which must match what
     * ETagInterceptor writes.
     */
    val sharedPref: SharedPreferences by lazy(SharedPrefsFactory())

    // Returns the ETag stored for the url, or the url itself when none was saved.
    fun resolveEtag(url: String): String {
        return sharedPref.getString("glide_image_etag_$url", url) ?: url
    }

    /** Glide signature key of an image url: the same as [resolveEtag]. */
    fun keyFor(url: String): String = resolveEtag(url)
}
