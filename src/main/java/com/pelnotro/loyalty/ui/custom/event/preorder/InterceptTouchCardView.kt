package com.pelnotro.loyalty.ui.custom.event.preorder

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.material.card.MaterialCardView

/**
 * The card handles every gesture itself, even one over a button or other clickable child inside
 * it.
 */
class InterceptTouchCardView(
    context: Context, attrs: AttributeSet?
) : MaterialCardView(context, attrs) {
    // Consumes every touch here so child views never receive it.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
