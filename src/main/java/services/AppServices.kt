package services

import android.content.Context
import app.download.MemberSession

/**
 * What App.onCreate sets up from the application context.
 */
object AppServices {
    @JvmStatic
    fun init(context: Context) {
        MemberSession.init(context)
    }
}
