package app.elvato.mapping

import com.pelnotro.loyalty.data.api.ElvaToApiManager

/**
 * Search call wrapped as a suspend lambda. A null term is sent as an empty one.
 */
class SearchProductGroupCoroutine(private val searchTerm: String?) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        ElvaToApiManager.searchProductGroup(searchTerm.orEmpty())
}
