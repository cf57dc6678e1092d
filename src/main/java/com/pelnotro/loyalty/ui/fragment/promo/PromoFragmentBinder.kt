package com.pelnotro.loyalty.ui.fragment.promo

import android.view.View
import com.pelnotro.loyalty.databinding.FragmentPromoBinding

/**
 * Stands for FragmentPromoBinding.bind(View) and is handed to viewBinding as the view-to-binding
 * factory.
 */
class PromoFragmentBinder : (View) -> FragmentPromoBinding {
    companion object {
        val BINDER = PromoFragmentBinder()
    }

    /**
     * The binding looks up image_summer_seasonal_header, refreshLayout, toolbar and recyclerView
     * and throws NullPointerException naming the first one that is missing.
     */
    override operator fun invoke(view: View): FragmentPromoBinding = FragmentPromoBinding.bind(view)
}
