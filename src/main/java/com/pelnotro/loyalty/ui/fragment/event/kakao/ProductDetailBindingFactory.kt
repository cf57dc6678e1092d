/*
 * Wraps FragmentKakaoProductDetailBinding.bind as a function object so the product detail fragment
 * can build its binding from a view.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import android.view.View
import com.pelnotro.loyalty.databinding.FragmentKakaoProductDetailBinding

object ProductDetailBindingFactory : (View) -> FragmentKakaoProductDetailBinding {

    override fun invoke(view: View): FragmentKakaoProductDetailBinding {
        return FragmentKakaoProductDetailBinding.bind(view)
    }
}
