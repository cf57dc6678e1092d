package app.ralleno

import com.pelnotro.loyalty.data.model.enumeration.ScratchCardLayoutType
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import android.util.TypedValue
import app.storelocator.SearchTabFragment
import app.productlist.ProductListListener as GroupSelectionCallback

/**
 * Dispatches on kind: 0 builds a GroupSelectionCallback, 1 clears the store search, and any other value
 * returns a scratch-card offset in pixels. The target must match the cast for that kind, or a
 * ClassCastException is thrown.
 */
class ElvaToProvider(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val f: ElvaToProductDetailFragment = target as ElvaToProductDetailFragment
            GroupSelectionCallback(f.helperManager)
        }
        1 -> {
            val f = target as SearchTabFragment
            // Clears the search keyword and resets the region/district filter when a keyword is set
            if (f.viewModel.keyword != null) {
                f.viewModel.keyword = null
                f.binding.viewRegionDistrict.setSelectedValues(null, null)
                val state = f.viewModel
                state.region = null
                state.branch = null
                f.binding.viewRegionDistrict.setDistricts(emptyList())
                f.onFilterChanged()
            }
            // Returns Unit whether or not anything was cleared.
            Unit
        }
        else -> {
            val v: ScratchCardViewGroup = target as ScratchCardViewGroup
            // Falls back to a fixed offset in dp for each layout type
            val verticalOffset: Int = v.verticalOffsetMap[v.layoutType] ?: when (v.layoutType) {
                ScratchCardLayoutType.Zero -> 0
                ScratchCardLayoutType.Two -> 9
                ScratchCardLayoutType.Three -> 33
                ScratchCardLayoutType.Four -> 60
                ScratchCardLayoutType.Five -> 17
            }

            // Converts dp to pixels with the view's display metrics. For example, 33 dp at density
            // 2.0 gives 66 px, and toInt drops any fraction.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalOffset.toFloat(), v.getResources().getDisplayMetrics()).toInt()
        }
    }
}
