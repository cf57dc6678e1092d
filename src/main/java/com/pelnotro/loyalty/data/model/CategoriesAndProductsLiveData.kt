/*
 * Combines a categories source and a products source into one LiveData that pairs each category
 * with its products. Every emission from either source goes through handleSourceValues. Loading or
 * failure replaces the value at once. Success calls checkBothAPIReady, which emits only when both
 * latest values are successful.
 */
package com.pelnotro.loyalty.data.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.ElvaToCategoriesResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse

class CategoriesAndProductsLiveData(private val categoriesResponse: LiveData<Resources<ElvaToCategoriesResponse>>, private val productsResponse: LiveData<Resources<ElvaToProductsResponse>>) :
    MediatorLiveData<Resources<List<Pair<ElvaToCategoriesResponse.Category, List<ElvaToProductsResponse.Product>>>>>() {

    init {
        addSource(categoriesResponse) { handleSourceValues(it) }
        addSource(productsResponse) { handleSourceValues(it) }
    }

    /**
     * A success from one source is silent until the other also holds success, so the earlier
     * loading or failure value stays.
     */
    private fun checkBothAPIReady() {
        val isCategorySuccess = categoriesResponse.value?.status == Status.SUCCESS
        val isProductSuccess = productsResponse.value?.status == Status.SUCCESS

        if (isCategorySuccess && isProductSuccess) {
            val responseData = mutableListOf<Pair<ElvaToCategoriesResponse.Category, List<ElvaToProductsResponse.Product>>>()

            categoriesResponse.value?.response?.forEach { category ->

                productsResponse.value?.response?.let { products ->
                    val categoryProducts = products.filter { it.categoryIds?.contains(category.id) == true }
                    responseData.add(Pair(category, categoryProducts))
                }
            }
            // A null categories or products response yields an empty successful list rather than a
            // failure.
            value = Resources.success(responseData)
        }
    }

    private fun <T> handleSourceValues(source: Resources<T>) {
        when(source.status) {
            Status.LOADING -> {
                value = Resources.loading()
            }
            Status.SUCCESS -> {
                checkBothAPIReady()
            }
            Status.FAILURE -> {
                value = Resources.failure(source.error)
            }
            else -> {

            }
        }
    }
}
