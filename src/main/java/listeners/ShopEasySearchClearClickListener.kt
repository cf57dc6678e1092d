package listeners

import com.pelnotro.loyalty.databinding.ViewShopEasySearchToolbarBinding

/**
 * The search toolbar's clear button: empties the search text.
 */
class ShopEasySearchClearClickListener(private val binding: ViewShopEasySearchToolbarBinding) : () -> Unit {
    override fun invoke() {
        binding.etSearch.text = null
    }
}
