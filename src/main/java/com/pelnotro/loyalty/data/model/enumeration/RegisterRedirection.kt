package com.pelnotro.loyalty.data.model.enumeration

/**
 **Register Redirection key to navigate next page in register screen
 **/
enum class RegisterRedirection {
    /**
     * ordinal() follows declaration order, so reordering the keys changes each key's ordinal.
     */
    DEFAULT,
    LUCKY_DRAW,
    SCRATCH_CARD,
    KAKAO,
    CITI_POINT_CONVERSION
}
