/*
 * Turns an inflated pre-order fragment view into its generated binding, as a function object
 * passed to viewBindingOf.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import android.view.View
import com.pelnotro.loyalty.databinding.FragmentKakaoPreorderBinding

object KakaoPreOrderBindingFactory : (View) -> FragmentKakaoPreorderBinding {

    override fun invoke(view: View): FragmentKakaoPreorderBinding {
        return FragmentKakaoPreorderBinding.bind(view)
    }
}
