/*
 * Opens the favourites fragment's sorting helper on every click of the view it is attached to.
 */
package app.ralleno

import android.view.View
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment

class FavouriteClickListener(private val fragment: ElvaToMyFavouriteFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.helperManager.openSortingHelper()
    }
}
