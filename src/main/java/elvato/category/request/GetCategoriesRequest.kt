/*
 * Wraps the category fetch on ElvaToApiManager as a callable suspend request.
 */
package elvato.category.request

import com.pelnotro.loyalty.data.api.ElvaToApiManager

class GetCategoriesRequest {

    suspend operator fun invoke() =
        ElvaToApiManager.getCategories()

}
