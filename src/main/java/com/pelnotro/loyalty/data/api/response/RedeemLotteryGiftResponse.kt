/*
 * Declares no fields of its own, so it holds only what BaseResponse provides.
 */
package com.pelnotro.loyalty.data.api.response

class RedeemLotteryGiftResponse: BaseResponse()
