/*
 * A product tile view that inflates its layout and carries the product group, the list type (Grid
 * by default) and the listener set by its owner. isSingleProductMode derives a three-way answer
 * from the group.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.ElvaToProductListType
import com.pelnotro.loyalty.databinding.ViewShopEasyProductBinding
import app.luckydraw.MultiTask
import app.productlist.ProductListListener

/** The lazily measured line height (MultiTask gives it as Any) as an Int. */
private fun Any.toInt(): Int = (this as Number).toInt()

class ElvaToProductView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {

    val binding = ViewShopEasyProductBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // Computed once, on the first read of nameSingleLineHeight, by the initializer passed to lazy;
    // the getter casts the result to Number.
    private val nameSingleLineHeightLazy = lazy(MultiTask(3, this))

    private val nameSingleLineHeight: Int get() = nameSingleLineHeightLazy.value.toInt()


    @JvmField
    var group: ElvaToProductGroup? = null
    @JvmField
    var listType: ElvaToProductListType = ElvaToProductListType.Grid
    @JvmField
    var listener: ProductListListener? = null

    fun setListener(listener: ProductListListener?) {
        this.listener = listener
    }

    // Type 1 uses isSingleProduct alone. Type 2 also needs a default product with a fixed face
    // value, so a missing default product gives false. Any other type, or no group, gives null.
    fun isSingleProductMode(): Boolean? {
        return group?.let {
            when (it.productTypeId) {
                1 -> {
                    it.isSingleProduct
                }
                2 -> {
                    (it.isSingleProduct && it.defaultProduct?.isFixedFaceValue == true)
                }
                else -> null
            }
        }
    }
}
