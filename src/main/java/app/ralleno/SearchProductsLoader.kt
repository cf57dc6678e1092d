/*
 * Returns tasks to run later: one fills the search screen's everyone-is-buying list from the
 * history request's data, or an empty list when that data is null; the other sizes a toolbar
 * placeholder.
 */
package app.ralleno

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView
import com.pelnotro.loyalty.ui.custom.elvato.TabToolbarView
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchFragment

object SearchProductsLoader {

    operator fun invoke(fragment: ElvaToSearchFragment): () -> Unit = {
        ElvaToProductListView.submitList(fragment.binding.viewEveryoneIsBuying.productView,
            fragment.historyViewModel.request.data ?: emptyList()
        )
    }

    // Match the placeholder's width to the container's width
    operator fun invoke(view: TabToolbarView): () -> Unit = {
        view.binding.viewPlaceholder.updateLayoutParams<ViewGroup.LayoutParams> {
            // The width is read when the task runs, and a view reports 0 before layout, so the
            // task needs to run after layout.
            width = view.binding.container.width
        }
    }
}
