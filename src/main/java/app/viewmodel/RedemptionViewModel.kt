package app.viewmodel

/** The Kakao redemption/pre-order state shared by the nested Kakao graph's screens. */
typealias RedemptionViewModel = KakaoPreOrderViewModel
