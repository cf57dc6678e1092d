package paging

import com.pelnotro.loyalty.data.api.model.DrateTecModel

/**
 * Holder of the page callback that the e-stamp paged sources report to.
 */
interface PagingListener {
    /**
     * Receives the items of the first page each time a source loads it; null when the response
     * had no list.
     */
    interface Listener {
        fun onPageLoaded(list: List<DrateTecModel>?)
    }
}
