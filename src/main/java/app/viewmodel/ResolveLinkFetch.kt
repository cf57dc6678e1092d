package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Asks APIManager to resolve a dynamic link, passing the given string as url.
 */
suspend fun resolveLinkFetch(link: String) = APIManager.resolveDynamicLink(
    url = link
)
