package app.adapter

import android.widget.ImageView
import app.ui.helpers.loadImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads the image with corners rounded by [imageRadius] pixels, centre-cropped unless told not to. */
internal fun ImageView.loadImage(url: String?, isCenterCrop: Boolean = true, imageRadius: Int) =
    loadImage(url, isCenterCrop, listOf(RoundedCorners(imageRadius)))
