package com.pelnotro.loyalty.helper

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view for the festive background images (BaseFragment.observeScaledImage loads them into
 * it with Glide). Callers use only the ImageView API.
 */
class ScaledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
