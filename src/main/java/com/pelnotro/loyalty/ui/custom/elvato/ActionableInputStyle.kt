package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.ui.helpers.intDpToPx

/** The look of an [ActionableInputView], read from its XML attributes. */
data class ActionableInputStyle(
    val hint: String?,
    val hintColor: ColorStateList?,
    @ColorInt val textColor: Int,
    /** In pixels; -1 when not set. */
    val textSize: Float,
    val enabled: Boolean,
    val iconEnabled: Boolean,
    val iconDrawable: Drawable?,
    val iconColorTint: ColorStateList?,
    /** The border colour. */
    @ColorInt val backgroundColor: Int,
    val paddingLeft: Int,
    val paddingTop: Int,
    val iconMarginRight: Int,
    val singleLine: Boolean,
)

/** Density conversion for [ActionableInputView]'s background. */
object ContextNavigator {
    fun dpToPx(dp: Int, context: Context): Float = intDpToPx(context, dp)
}
