package app.ui.actions

import android.content.res.Resources

/** Dimensions from dp for views without a context at hand, using the system display metrics. */
object Dimens {
    @JvmStatic
    fun verticalDp(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
