package com.pelnotro.loyalty.ui.custom.stamp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.pelnotro.loyalty.databinding.ViewStampBinding

class StampView(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs, 0) {
    private val stamps = mutableListOf<Any>()
    private val binding: ViewStampBinding
    private var lifecycleScope: LifecycleCoroutineScope? = null

    /**
     * Passing true attaches the inflated layout as this view's children.
     */
    init {
        binding = ViewStampBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The scope is only held here; this class launches nothing on it.
     */
    fun setLifecycleScope(scope: LifecycleCoroutineScope) {
        this.lifecycleScope = scope
    }
}
