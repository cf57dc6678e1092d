/*
 * A titled section whose content can be collapsed and expanded, with an optional link. It starts
 * expanded; toggleExpanded flips that flag, animates the arrow and shows or hides the content. The
 * title and the arrow each get their own click listener.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewShopEasyTextExpandableBinding
import app.ui.helpers.animateArrow
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.elvato.listeners.ElvaToTextCollapseClickListener
import app.elvato.listeners.ElvaToTextExpandClickListener
import app.luckydraw.ClickRouter

class ElvaToTextExpandableView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding = ViewShopEasyTextExpandableBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Starts true, so the first toggle sets the content to GONE.
     */
    private var expanded = true

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ElvaToTextExpandableView, 0, 0
        ).apply {
            try {
                // The title comes from attribute index 0; if that attribute is not set, getString
                // returns null and the title is empty.
                binding.tvTitle.text =
                    getString(0)
            } finally {
                recycle()
            }
        }
        binding.tvTitle.setOnClickListener(
            ElvaToTextExpandClickListener(this)
        )
        binding.ivArrow.setOnClickListener(
            ElvaToTextCollapseClickListener(this)
        )
    }

    fun toggleExpanded() {
        expanded = !expanded
        binding.ivArrow.animateArrow(expanded, null, null)
        with(binding.tvContent) {
            visibility = if (expanded) View.VISIBLE else View.GONE
        }
    }

    fun setLinkUrl(url: String?) {
        with(binding.tvLink) {
            // A null or empty url hides the link; otherwise the link is shown and its click is
            // routed with the url.
            if (url.isNullOrEmpty()) {
                setGone()
            } else {
                showIfNotVisible()
                setOnClickListener(ClickRouter(2, url))
            }
        }
    }
}
