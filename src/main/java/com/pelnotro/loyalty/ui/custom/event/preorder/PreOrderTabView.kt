/*
 * Builds a pre-order tab view: it inflates its layout, maps an integer XML attribute to a
 * PreOrderEventTab and shows that tab's icon and title, and loadImage can later replace the icon
 * with a remote image through Glide.
 */
package com.pelnotro.loyalty.ui.custom.event.preorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.PreOrderEventTab
import com.pelnotro.loyalty.databinding.ViewPreOrderTabBinding

class PreOrderTabView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    private val binding: ViewPreOrderTabBinding
    var selectedTab: PreOrderEventTab? = null
        private set

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_pre_order_tab, this, false)
        addView(rootView)
        binding = ViewPreOrderTabBinding.bind(rootView)

        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PreOrderTabView)
            // A missing attribute falls back to DEFAULT_TAB 0, which matches Home; a value such as
            // 7 matches nothing and leaves selectedTab null.
            selectedTab = when (styledAttrs.getInt(0, DEFAULT_TAB)) {
                PreOrderEventTab.Home.value -> PreOrderEventTab.Home
                PreOrderEventTab.Product.value -> PreOrderEventTab.Product
                PreOrderEventTab.Voucher.value -> PreOrderEventTab.Voucher
                PreOrderEventTab.Receipt.value -> PreOrderEventTab.Receipt
                else -> null
            }
            // Recycled once the value is read, since TypedArray instances are pooled and must be
            // returned.
            styledAttrs.recycle()
        }

        selectedTab?.let {
            binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, it.icon))
            binding.tvTitle.text = context.getString(it.title)
        }
    }

    fun loadImage(imageUrl: String?) {
        // Null or empty URLs are ignored, so the drawable set in init stays in place.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(this).load(imageUrl).into(binding.ivIcon)
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
