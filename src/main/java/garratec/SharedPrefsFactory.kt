package garratec

import android.content.Context
import android.content.SharedPreferences
import com.pelnotro.loyalty.App

/**
 * Opens the private preferences file that keeps the image ETags, from the application context.
 */
class SharedPrefsFactory : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        App.instance.getSharedPreferences("glide_image_etag", Context.MODE_PRIVATE)
}
