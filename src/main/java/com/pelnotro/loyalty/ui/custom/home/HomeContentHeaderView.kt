/*
 * A header that shows the homeContentHeaderTitle attribute at construction; setTitle can replace
 * the text later.
 */
package com.pelnotro.loyalty.ui.custom.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.databinding.ViewHomeContentHeaderBinding
import com.pelnotro.loyalty.R

class HomeContentHeaderView (context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    val binding: ViewHomeContentHeaderBinding

    /**
     * Must stay above init, which reads it. It is "" without attrs, and getString can give null
     * when the attribute is missing.
     */
    private val title: String? = if (attrs != null) {
        context.obtainStyledAttributes(attrs, R.styleable.HomeContentHeaderView).run {
            getString(R.styleable.HomeContentHeaderView_homeContentHeaderTitle).also {
                recycle()
            }
        }
    } else {
        ""
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_content_header, this, false)
        addView(view)
        binding = ViewHomeContentHeaderBinding.bind(view)
        setTitle(title)
    }

    fun setTitle(title: String?) {
        binding.tvHeader.text = title
    }
}
