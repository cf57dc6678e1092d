/*
 * Narrows attribute groups to the options still reachable under the current selections and marks
 * options whose products are all out of stock. updateAttributeGroups reads fullAttributeGroups,
 * products and selectionsLiveData and publishes the result on attributeGroupsLiveData, so
 * fullAttributeGroups must be assigned first. Products are held as Any, and the companion
 * extensions read attributes and stock only from ElvaToProduct or DigitalEShopProduct.
 */
package app.sorting

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

/** The attribute's value (its option id). */
private val ElvaToProductGroup.Attribute.value: String?
    get() = getValue()

class ElvaToProductAttributeViewModel : BaseViewModel() {
    companion object {
        fun Any?.getProductAttributes(): List<ElvaToProductGroup.Attribute?>? = when (this) {
            is ElvaToProductGroup.ElvaToProduct -> productAttributes
            is ElvaToProductGroup.DigitalEShopProduct -> productAttributes
            else -> null
        }

        /**
         * A ElvaToProduct also counts as out of stock when its inventory is null or zero or
         * below; other values never count.
         */
        fun Any?.isProductOutOfStock(): Boolean = when (this) {
            is ElvaToProductGroup.ElvaToProduct -> inventory.let { inventoryValue ->
                isOutOfStock == true ||
                        (inventoryValue == null || inventoryValue <= 0)
            }
            is ElvaToProductGroup.DigitalEShopProduct -> isOutOfStock == true
            else -> false
        }

        /**
         * Returns the orderNo of the first attribute, across all products in list order, that
         * matches both attribute id and value; it returns Int.MIN_VALUE when nothing matches or
         * the match has no orderNo.
         */
        fun ElvaToProductAttributeViewModel.findAttributeOrderNo(
            products: List<Any>,
            attributeId: Int,
            value: String
        ): Int {
            val allAttributes = products
                .flatMap { it.getProductAttributes().orEmpty() }

            return allAttributes
                .firstOrNull {
                    it?.attributeId == attributeId
                            && it.value == value
                }?.orderNo ?: Int.MIN_VALUE
        }
    }

    lateinit var fullAttributeGroups: List<ElvaToProductAttributeGroup>
    var products: List<Any> = listOf()
    val selectionsLiveData = MutableLiveData<List<ElvaToProductAttributeSelection>>()
    val attributeGroupsLiveData = MutableLiveData<List<ElvaToProductAttributeGroup>>()

    fun updateAttributeGroups() {
        val fullAttributeGroups = fullAttributeGroups
        val selections = selectionsLiveData.value.orEmpty()
        val products = products

        val newAttributeGroups = fullAttributeGroups
            .sortedWith(AttributeOrderComparator())
            .mapNotNull { group ->
                // only selections of groups ordered after the current group restrict its products
                val currentAttributeOrderNo = group.attributeOrderNo ?: Int.MIN_VALUE
                // Example: with Color (order 1) and Size (order 2) and Size=M selected, Color
                // keeps only products sized M, while Size keeps all products because 2 is not
                // greater than 2. A selection whose attribute matches no group gets Int.MAX_VALUE
                // and so restricts every group ordered below Int.MAX_VALUE.
                val relevantSelections = selections.filter {
                    getGroupOrderNo(it.attributeId) > currentAttributeOrderNo
                }
                val relevantProductsByGroup = products
                    .filter { product ->
                        val productAttributes = product.getProductAttributes().orEmpty()
                        // With no relevant selections, all returns true and every product is kept;
                        // otherwise a product must carry each selected id and value pair.
                        relevantSelections.all { selection ->
                            productAttributes.any {
                                it?.attributeId == selection.attributeId && it?.value == selection.value
                            }
                        }
                    }

                // A group with no remaining products is dropped from the published list rather
                // than shown empty.
                if (relevantProductsByGroup.isEmpty()) return@mapNotNull null
                val attributeValueIds = relevantProductsByGroup
                    .flatMap { product ->
                        val productAttributes = product.getProductAttributes().orEmpty()
                        productAttributes
                            .filter { it?.attributeId == group.id }
                            .mapNotNull { it?.value }
                    }
                    .toSet()
                // Keeps only options that some remaining product carries for this group, so
                // relevantProducts below is never empty and the out-of-stock check cannot be
                // vacuously true.
                val relevantOptions = group.options
                    .filter { option -> attributeValueIds.any { it == option.id } }
                    .map { option ->
                        val relevantProducts = relevantProductsByGroup
                            .filter { product ->
                                product.getProductAttributes()?.any {
                                    it?.attributeId == group.id && it?.value == option.id
                                } ?: false
                            }
                        option.copy(isOutOfStock = isRelevantProductOOF(relevantProducts))
                    }
                group.copy(
                    options = relevantOptions.sortedWith(
                        OptionOrderComparator(this, relevantProductsByGroup, group)
                    ).toList()
                )
            }
        attributeGroupsLiveData.value = newAttributeGroups
    }

    // The option counts as out of stock only when every listed product is; one in-stock product
    // keeps it available.
    private fun isRelevantProductOOF(relevantProductsByGroup: List<Any>) = relevantProductsByGroup
        .all { product -> product.isProductOutOfStock() == true }

    // Gives Int.MAX_VALUE for a null id, an id with no matching group, or a group whose
    // attributeOrderNo is null.
    fun getGroupOrderNo(affectsAttributeId: Int?) = fullAttributeGroups
        .find { affectsAttributeId != null && it.id == affectsAttributeId }?.attributeOrderNo
        ?: Int.MAX_VALUE
}
