/*
 * Suspend request that fetches product groups for the category id given at construction.
 */
package elvato.category.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class GetProductGroupsRequest(

    private val categoryId: Int

) {

    suspend operator fun invoke() =
        ElvaToApiManager.getProductGroupsFromCategories(categoryId)

}
