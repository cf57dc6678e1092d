/*
 * Opens promo detail for the clicked item in the promotion list, looked up by adapter position.
 */
package ui.promo

import android.view.View
import app.download.NavigationManager
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment

class PromoItemClickHandler(val fragment: PromoFragment) :
    Function2<Any, Int, Unit> {
    override fun invoke(view: Any, position: Int) {
        val promotionModel = fragment.viewModel.promotionList.value
        // A missing list or an out-of-range position, such as -1 during a removal, is ignored.
        if (promotionModel != null && position >= 0 && position < promotionModel.size) {
            // A null entry or a null ID navigates with ID 0.
            NavigationManager.toPromoDetail(promotionModel[position]?.ID ?: 0)
        }
    }
}
