/*
 * Wraps a login result whose Data carries an ePoint value and optional member, token and
 * redeem-link models.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.data.api.model.MemberTokenModel
import com.pelnotro.loyalty.data.api.model.RedeemDynamicLinkResponseModel

class LoginResponse(
    val Data : LoginData
): BaseResponse() {
    @get:JvmName("data") val data get() = Data
    /**
     * Only ePoint is a non-null Int, and it has no lowercase getter; the three model fields may
     * each be null.
     */
    data class LoginData(
        val ePoint : Int,
        val Member : MemberModel?,
        val MemberToken : MemberTokenModel?,
        val RedeemDynamicLinkResponse : RedeemDynamicLinkResponseModel?
    ) {
        @get:JvmName("member") val member get() = Member
        @get:JvmName("memberToken") val memberToken get() = MemberToken
        @get:JvmName("redeemDynamicLinkResponse") val redeemDynamicLinkResponse get() = RedeemDynamicLinkResponse
    }
}
