package app.elvato.mapping

import com.pelnotro.loyalty.data.api.ElvaToApiManager

/**
 * Search call wrapped as a suspend lambda. The term is forwarded as is, even when null.
 */
class SearchProductGroupCoroutine(private val searchTerm: String?) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        ElvaToApiManager.searchProductGroup(searchTerm)
}
