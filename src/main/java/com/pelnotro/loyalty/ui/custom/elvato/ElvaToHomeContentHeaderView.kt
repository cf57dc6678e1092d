/*
 * A section header that inflates its own layout and shows a title. The title is read from a
 * styleable attribute when the view is inflated from XML, and can be replaced later with setTitle.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewShopEasyHomeContentHeaderBinding as LabelBinding

class ElvaToHomeContentHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

  private val binding: LabelBinding

  private var title: String?

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_shop_easy_home_content_header, this, false)
    addView(view)

    binding = LabelBinding.bind(view)

    // This stays empty for code-built views. With attrs present but the attribute unset, it
    // becomes null and the header shows no text.
    title = ""

    attrs?.let {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ElvaToHomeCategoryHeaderView)
      // This reads index 0 of the ElvaToHomeCategoryHeaderView styleable, and gives null when
      // the attribute is absent.
      title = typedArray.getString(0)
      // The TypedArray must be recycled once it has been read.
      typedArray.recycle()
    }

    setTitle(title)
  }

  fun setTitle(title: String?) {
    binding.tvHeader.text = title
  }

}
