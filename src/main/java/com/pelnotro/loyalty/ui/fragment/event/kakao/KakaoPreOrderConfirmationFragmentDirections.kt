package com.pelnotro.loyalty.ui.fragment.event.kakao

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R

/** Where the Kakao pre-order summary leads: back to the option screen (KakaoPreOrderDetailFragment). */
class KakaoPreOrderConfirmationFragmentDirections private constructor() {
    companion object {
        fun actionKakaoPreOrderOptionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.frag_kakao_preorder_detail)
    }
}
