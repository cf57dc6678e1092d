package ui.promo

import androidx.recyclerview.widget.GridLayoutManager
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment

/**
 * Promotions take one of the two grid columns; the spacer after them spans the whole row.
 */
class PromoSpanSizeLookup(private val fragment: PromoFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (position < fragment.promoAdapter.itemCount) 1 else 2
}
