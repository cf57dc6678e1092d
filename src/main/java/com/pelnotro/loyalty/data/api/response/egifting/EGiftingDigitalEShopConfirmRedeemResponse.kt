/*
 * An empty marker type for a redeem confirmation reply, with no fields.
 */
package com.pelnotro.loyalty.data.api.response.egifting

class EGiftingDigitalEShopConfirmRedeemResponse
