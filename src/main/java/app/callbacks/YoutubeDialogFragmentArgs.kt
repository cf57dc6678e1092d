/*
 * Typed holder for a video dialog's single videoId argument, read from and written to a navigation
 * Bundle. fromBundle requires the key to exist but accepts a null value. toBundle always writes
 * the key, so a round trip keeps a null and yields an equal instance.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

class YoutubeDialogFragmentArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YoutubeDialogFragmentArgs {
            bundle.setClassLoader(YoutubeDialogFragmentArgs::class.java.classLoader)
            val __videoId : String? = if (bundle.containsKey("videoId")) bundle.getString("videoId") else throw IllegalArgumentException("Required argument \"videoId\" is missing and does not have an android:defaultValue")

            return YoutubeDialogFragmentArgs (
                videoId = __videoId
            )
        }
    }

    public val videoId: String?

    public constructor(videoId: String?) {

        this.videoId = videoId

    }

    public fun toBundle(): Bundle {
        var __result = Bundle()
        run {
            __result.putString("videoId", this.videoId)
        }

        return __result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is YoutubeDialogFragmentArgs) return false
        if (videoId != other.videoId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // A null videoId hashes to 0, so two holders with null ids are equal and share a hash.
        result = 31 * result + (videoId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "YoutubeDialogFragmentArgs(videoId=${videoId})"
    }

}
