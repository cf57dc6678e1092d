/*
 * Builds a tab view for e-gifting screens: it inflates its own layout, reads an integer tab
 * attribute from XML, maps it to an EGiftingEventTab, and shows that tab's icon and title. The tab
 * is chosen once at construction, and outside code can only read selectedTab.
 */
package com.pelnotro.loyalty.ui.custom.event.egifting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.egifting.EGiftingEventTab
import com.pelnotro.loyalty.databinding.ViewEgiftingTabBinding

class EGiftingTabView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    private val binding: ViewEgiftingTabBinding
    var selectedTab: EGiftingEventTab? = null
        private set

    init {
        // Inflated with attachToRoot false and then added by hand, so rootView is the inflated
        // root itself and can be passed to bind.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_egifting_tab, this, false)
        addView(rootView)
        binding = ViewEgiftingTabBinding.bind(rootView)

        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.EGiftingTabView)
            // A number that matches no tab's value leaves selectedTab null and the icon and title
            // unset.
            selectedTab = when (styledAttrs.getInt(0, DEFAULT_TAB)) {
                EGiftingEventTab.Home.value -> EGiftingEventTab.Home
                EGiftingEventTab.Brand.value -> EGiftingEventTab.Brand
                EGiftingEventTab.Voucher.value -> EGiftingEventTab.Voucher
                EGiftingEventTab.Receipt.value -> EGiftingEventTab.Receipt
                else -> null
            }
            styledAttrs.recycle()
        }

        selectedTab?.let {
            binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, it.icon))
            binding.tvTitle.text = context.getString(it.title)
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
