/*
 * Receives each new list of cart sections and pushes it, together with the current product list,
 * into the fragment's product adapter.
 */
package app.belnoto

import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import elvato.ElvaToCheckoutFragment

class CartSectionsCollector(
    val fragment: ElvaToCheckoutFragment
) : Function1<List<ElvaToCartProductSection>, Unit> {
    /**
     * Stays false until the first call. Later calls leave the expanded set as it stands, so
     * sections that first appear in a later update are not expanded automatically.
     */
    private var isInitialized = false

    override fun invoke(sections: List<ElvaToCartProductSection>) {
        val productValFull = fragment.cartViewModel.products.value ?: emptyList()
        val adapter = fragment.productAdapter
        val sectionIds = adapter.expandedSectionIds
        // Section ids are recorded only on the first update, so every section starts expanded
        if (!isInitialized) {
            sectionIds.clear()
            for (section in sections) {
                sectionIds.add(section.id)
            }
            isInitialized = true
        }
        // A null product list is passed as empty. Products are set before the sections, and
        // setList gets a copy of the incoming list.
        adapter.setProducts(productValFull)
        adapter.setList(sections.toList())
    }
}
