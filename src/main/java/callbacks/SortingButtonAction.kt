package callbacks

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

/** The sorting button of the search result screen (kind 1): opens the sorting dialog. */
class SortingButtonAction(
    val fragment: ElvaToSearchResultFragment,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        fragment.helperManager.openSortingHelper()
    }
}
