/*
 * Gives the view a rounded-rectangle outline over its full width and height, with every corner
 * using the RoundedImageView's topLeftRadius, read at each getOutline call.
 */
package app.ui.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.pelnotro.loyalty.ui.custom.RoundedImageView

class RoundedOutlineProvider(private val roundedImage: RoundedImageView) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height,
            roundedImage.topLeftRadius,
        )
    }
}
