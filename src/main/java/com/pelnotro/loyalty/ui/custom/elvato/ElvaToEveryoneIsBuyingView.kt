/*
 * Inflates the product layout into this ConstraintLayout once at construction, and exposes its
 * nested product list through productView, which reads it from the binding on each access.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.databinding.ElvaToProductBinding

class ElvaToEveryoneIsBuyingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?
) : ConstraintLayout(
    context, attrs, 0) {

    val binding: ElvaToProductBinding

    init {
        binding = ElvaToProductBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val productView: ElvaToProductListView
        get() = binding.viewProductList
}
