/*
 * Binds a stamp card item view and passes its parts, with the item id, to
 * ShareBaseFragment.collapseCard.
 */
package dratetec

import android.view.View
import app.base.ShareBaseFragment
import app.binding.StampCardBinding
import app.download.SessionState
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

/**
 * Each binder is tied to one itemId, which is used for whatever view it is invoked with.
 */
class DrateTecItemBinder(
    fragment: DrateTecListFragment,
    private val itemId: Long
) : (View) -> Unit {

    override fun invoke(itemView: View) {
        // Binding is done on each call, so the same binder works on any item view passed in.
        val binding = StampCardBinding.bind(itemView)
        // the favourite icon is only handed over when the check passes
        ShareBaseFragment.collapseCard(
            itemId,
            binding.cardStamp,
            binding.rlCheckbox,
            binding.numberPicker,
            binding.tvMore,
            if (SessionState.isLoggedIn()) binding.ivMyFav else null
        )
    }
}
