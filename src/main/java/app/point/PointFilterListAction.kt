package app.point

import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.download.NavigationManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.point.PointRecordFilter
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment

/**
 * Kind 0 builds one selection item per PointRecordFilter entry, labelled by its string resource.
 * Any other kind needs a ElvaToPaymentResultFragment target. A target of the wrong type throws
 * ClassCastException.
 */
class PointFilterListAction(private val target: BaseFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {

            0 -> {
                val fragment = target as PointRecordFragment
                PointRecordFilter.entries.map {
                SelectionItem(label = fragment.getString(it.labelRes), data = it)
            }
            }

            else -> {
                val fragment = target as ElvaToPaymentResultFragment
                // inclusive = false pops back to frag_shop_easy_home and keeps it on the stack
                // before the gift cart call runs.
                fragment.findNavController().popBackStack(R.id.frag_shop_easy_home, false)
        NavigationManager.toElvaToGiftCartFromNav()
                Unit
            }
        }
    }
}
