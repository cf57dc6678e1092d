package app.ralleno

import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

class ElvaToSortingListener(
    val fragment: ElvaToSearchResultFragment
) : Function1<Any?, Unit> {

    /**
     * An argument that is not a ElvaToSorting throws here, before applySorting runs.
     */
    override fun invoke(p1: Any?) {
        val sorting = p1 as ElvaToSorting
        fragment.applySorting()
    }
}
